/*
 * Stands in for the iDVR fleet backend: the REST host of ApiEndpoints.baseUrl, the OAuth host of
 * authorizeUrl/tokenUrl and the notifications host of ApiClient, none of which can be reached from
 * here. A JDK HTTP server on 127.0.0.1 answering every request the app sends, from in-memory data
 * seeded from fleet.json beside this file (or the file named by -Didvr.backendData).
 *
 * Tests: FleetBackend.start() (idempotent; the port of -Didvr.baseUrl, else 18765), reset(), add data
 * with load(json) in the data file's shape, issueToken/issueCode/expireAccessTokens, and refusals
 * (a request refused with a Code, as a server may refuse any call). A run: main(port). Rules kept
 * from the app's code:
 * - answers are Result {Code, Message, Data}; Code "" is success, except the device removal,
 *   whose success carries no Code at all (the vehicle list's Interactor tests Code == null);
 * - a device and its vehicle share their number (removal sends vehicle ids as DeviceIds);
 * - history times: FromTime/ToTime are Unix seconds (HistoryActivity sends millis / 1000), the
 *   stored points' Time is seconds since 2010-01-01 UTC, X longitude and Y latitude in millionths
 *   of a degree; a Time of 0 or less in loaded data counts back from the moment it is loaded; a
 *   range without points is answered with a Code (HistoryLoader's "empty");
 * - the FirebaseToken of GET api/user goes into FirebaseAuth.issuedTokens (token to user id) of the
 *   Auth stand-in, when that class is on the class path; a user whose data gives a FirebaseToken
 *   gets that one instead, which the Auth stand-in does not know (null: an empty token).
 */
package stubs.backend;

import com.dorletro.onlinedvr.models.Device;
import com.dorletro.onlinedvr.models.History;
import com.dorletro.onlinedvr.models.Notification;
import com.dorletro.onlinedvr.models.Register;
import com.dorletro.onlinedvr.models.Result;
import com.dorletro.onlinedvr.models.Token;
import com.dorletro.onlinedvr.models.User;
import com.dorletro.onlinedvr.models.Vehicle;
import com.dorletro.onlinedvr.models.VehicleDeviceWaypoint;
import com.dorletro.onlinedvr.models.WaypointData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class FleetBackend implements HttpHandler {
    /** 2010-01-01 00:00 UTC in Unix seconds: the origin of WaypointData.Time. */
    public static final long EPOCH_2010 = 1262304000L;
    static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    static FleetBackend instance;

    public static class Account extends User { public String Password; }
    /** A DVR; UserId is its owner (null: free), Photos the photos it may still capture. */
    public static class Unit extends Device { public String UserId; public int Photos; }
    public static class Place { public String Name; public double Lat, Lng; }
    public static class Note extends Notification { public String UserId; }
    /** The data file's shape; points are keyed by the device's IMEI. */
    public static class Data {
        public List<Account> users = new ArrayList<>();
        public List<Unit> devices = new ArrayList<>();
        public List<Vehicle> vehicles = new ArrayList<>();
        public Map<String, List<WaypointData>> points = new HashMap<>();
        public List<Place> places = new ArrayList<>();
        public List<Note> notifications = new ArrayList<>();
        public JsonObject cloudConfig;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public Data data;
    /** "METHOD path status Authorization" of every request, in order, logged before it is answered. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** What the app asked to remove: album paths, live-preview serials. */
    public final List<String> deletedPaths = new CopyOnWriteArrayList<>(), removedLiveTemps = new CopyOnWriteArrayList<>();
    /** "METHOD /path" (any case, no query) to the Code such requests are answered with, Data null. */
    public final Map<String, String> refusals = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, String> codes = new HashMap<>(), refreshTokens = new HashMap<>(), accessTokens = new HashMap<>();
    final Map<String, Long> expiries = new HashMap<>();
    String logged, loggedAuth;
    int serial = 100;

    public static synchronized FleetBackend start() throws IOException {
        return start(URI.create(System.getProperty("idvr.baseUrl", "http://127.0.0.1:18765/")).getPort());
    }

    /**
     * One server per port in the JVM, kept in the system properties: each call makes this class
     * loader's instance (Robolectric's or JUnit's copy of this class) the one that answers.
     */
    public static synchronized FleetBackend start(int port) throws IOException {
        if (instance == null) {
            instance = new FleetBackend();
            instance.reset();
        }
        String key = "idvr.backend.server." + port;
        HttpServer s = (HttpServer) System.getProperties().get(key);
        if (s != null) s.removeContext("/");
        else {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "fleet-backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            System.getProperties().put(key, s);
        }
        s.createContext("/", instance);
        return instance;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("Fleet backend stand-in on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    /** Drops everything (data, codes, tokens, logs) and seeds the data file again. */
    public synchronized void reset() throws IOException {
        data = new Data();
        for (Map<?, ?> m : List.of(codes, refreshTokens, accessTokens, expiries, refusals)) m.clear();
        for (List<?> l : List.of(requests, deletedPaths, removedLiveTemps)) l.clear();
        Path file = Path.of(System.getProperty("idvr.backendData", "stubs/stubs/backend/fleet.json"));
        try (InputStream in = Files.exists(file) ? Files.newInputStream(file)
                : FleetBackend.class.getResourceAsStream("fleet.json")) {
            if (in == null) throw new IOException("no backend data file " + file.toAbsolutePath());
            load(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** Adds the data in json, which has the data file's shape; a cloudConfig replaces the old one. */
    public synchronized void load(String json) {
        Data d = gson.fromJson(json, Data.class);
        int now = (int) (System.currentTimeMillis() / 1000 - EPOCH_2010);
        data.users.addAll(d.users);
        data.devices.addAll(d.devices);
        data.vehicles.addAll(d.vehicles);
        data.places.addAll(d.places);
        data.notifications.addAll(d.notifications);
        d.points.forEach((imei, list) -> list.forEach(p -> {
            if (p.Time <= 0) p.Time += now;
            data.points.computeIfAbsent(imei, k -> new ArrayList<>()).add(p);
        }));
        if (d.cloudConfig != null) data.cloudConfig = d.cloudConfig;
    }

    /** A code for connect/token, as a sign-in on the authorize page gives. */
    public synchronized String issueCode(String userId) {
        String c = newId();
        codes.put(c, userId);
        return c;
    }

    public synchronized Token issueToken(String userId) {
        Token t = new Token();
        t.token_type = "Bearer";
        t.access_token = newId();
        t.refresh_token = newId();
        accessTokens.put(t.access_token, userId);
        expiries.put(t.access_token, System.currentTimeMillis() + 1000 * Long.getLong("idvr.tokenSeconds", 3600));
        refreshTokens.put(t.refresh_token, userId);
        return t;
    }

    /** Makes every access token stale, as if their hour had passed; refresh tokens still work. */
    public synchronized void expireAccessTokens() {
        expiries.replaceAll((t, until) -> 0L);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        URI u = ex.getRequestURI();
        String m = ex.getRequestMethod(), p = u.getPath().replaceAll("/+", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        logged = m + " " + p;
        loggedAuth = auth;
        try {
            if (refusals.containsKey(logged)) reply(ex, refusals.get(logged), null);
            else answer(ex, logged, form(u.getRawQuery()),
                    new String(ex.getRequestBody().readAllBytes(), UTF_8), auth);
        } catch (RuntimeException e) {
            send(ex, 500, JSON, gson.toJson(result("ERR_SERVER", e.toString(), null)));
        }
    }

    void answer(HttpExchange ex, String req, Map<String, String> q, String body, String auth) throws IOException {
        Matcher r;
        if (is(req, "(GET|POST) /connect/authorize")) authorize(ex, req.startsWith("POST") ? form(body) : q);
        else if (is(req, "POST /connect/token")) token(ex, form(body));
        else if (is(req, "GET /")) send(ex, 200, HTML, page("Signed in", "<p>You can close this page.</p>"));
        else if (is(req, "GET /api/account/verifydevice")) {
            String code = imeiCode(q.get("imei"));
            reply(ex, code, q.get("imei"));
        } else if (is(req, "POST /api/account/register")) register(ex, gson.fromJson(body, Register.class));
        else if (is(req, "GET /api/googlemap/reversegeocode"))
            reply(ex, "", address(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))));
        else {
            Account u = bearer(auth);
            if (u == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
                send(ex, 401, JSON, "");
            } else if (is(req, "GET /api/user")) {
                User out = as(u, User.class);
                if ("".equals(u.FirebaseToken)) out.FirebaseToken = firebaseToken(u.Id);
                reply(ex, "", out);
            } else if ((r = match(req, "PUT /api/user/([^/]+)/updateaccount")) != null) {
                User in = gson.fromJson(body, User.class);
                if (!u.Id.equals(r.group(1)) || in == null) reply(ex, "ERR_INVALID_INPUT_DATA", null);
                else {
                    if (in.FullName != null) u.FullName = in.FullName;
                    if (in.Email != null) u.Email = in.Email;
                    if (in.Phone != null) u.Phone = in.Phone;
                    if (in.Address != null) u.Address = in.Address;
                    reply(ex, "", as(u, User.class));
                }
            } else if ((r = match(req, "PUT /api/user/([^/]+)/changepassword")) != null) {
                JsonObject in = gson.fromJson(body, JsonObject.class);
                String old = str(in, "OldPassword"), fresh = str(in, "NewPassword");
                boolean ok = u.Id.equals(r.group(1)) && old.equals(u.Password) && !fresh.isEmpty();
                if (ok) u.Password = fresh;
                reply(ex, ok ? "" : "ERR_INVALID_INPUT_DATA", ok);
            } else if ((r = match(req, "GET /api/user/([^/]+)/vehicles/withdevice")) != null) {
                if (!u.Id.equals(r.group(1))) reply(ex, "ERR_INVALID_INPUT_DATA", null);
                else reply(ex, "", data.devices.stream().filter(d -> u.Id.equals(d.UserId) && vehicleOf(d) != null)
                        .map(d -> new VehicleDeviceWaypoint(vehicleOf(d), as(d, Device.class), null))
                        .collect(Collectors.toList()));
            } else if (is(req, "PUT /api/vehicle")) {
                Vehicle in = gson.fromJson(body, Vehicle.class);
                Unit d = in == null ? null : owned(u, String.valueOf(in.Id));
                if (d == null) reply(ex, "ERR_VEHICLE_NOT_EXISTED", null);
                else {
                    vehicleOf(d).set(in);
                    reply(ex, "", vehicleOf(d));
                }
            } else if (is(req, "DELETE /api/vehicle/removedevices")) {
                List<Unit> mine = new ArrayList<>();
                for (JsonElement id : gson.fromJson(body, JsonObject.class).getAsJsonArray("DeviceIds"))
                    mine.add(owned(u, id.getAsString()));
                if (mine.contains(null)) reply(ex, "ERR_DEVICE_NOT_EXISTED", null);
                else {
                    for (Unit d : mine) {
                        data.vehicles.remove(vehicleOf(d));
                        d.UserId = null;
                    }
                    send(ex, 200, JSON, gson.toJson(result(null, "removed " + mine.size(), null)));
                }
            } else if (is(req, "POST /api/devices/register")) {
                String imei = str(gson.fromJson(body, JsonObject.class), "Imei"), code = imeiCode(imei);
                if (code.isEmpty()) attach(device(imei), u);
                reply(ex, code, code.isEmpty() ? as(device(imei), Device.class) : null);
            } else if (is(req, "GET /api/vehicle/verifycapturephoto")) {
                Unit d = owned(u, q.get("deviceid"));
                boolean may = d != null && d.Photos > 0;
                if (may) d.Photos--;
                reply(ex, d == null ? "ERR_DEVICE_NOT_EXISTED" : "", may);
            } else if (is(req, "DELETE /api/vehicle/removelivepreviewtemp")) {
                String sn = q.get("sn");
                boolean mine = data.devices.stream().anyMatch(d -> u.Id.equals(d.UserId) && Objects.equals(sn, d.SN));
                if (mine) removedLiveTemps.add(sn);
                reply(ex, mine ? "" : "ERR_DEVICE_NOT_EXISTED", mine);
            } else if (is(req, "GET /api/cloudconfig")) reply(ex, "", data.cloudConfig);
            else if (is(req, "DELETE /api/album/deletes")) {
                List<String> paths = new ArrayList<>();
                gson.fromJson(body, JsonObject.class).getAsJsonArray("a").forEach(e -> paths.add(e.getAsString()));
                boolean ok = paths.stream().allMatch(s -> s.startsWith("data/" + u.CompanyId + "/"));
                if (ok) deletedPaths.addAll(paths);
                reply(ex, ok ? "" : "ERR_INVALID_INPUT_DATA", ok);
            } else if (is(req, "GET /api/vehicle/historypoints2")) history(ex, u, q);
            else if (is(req, "GET /api/notification"))
                reply(ex, "", data.notifications.stream().filter(n -> u.Id.equals(n.UserId))
                        .sorted(Comparator.comparing((Note n) -> n.CreateDate == null ? 0 : n.CreateDate).reversed())
                        .map(n -> as(n, Notification.class)).collect(Collectors.toList()));
            else send(ex, 404, JSON, gson.toJson(result("ERR_NOT_FOUND", req, null)));
        }
    }

    /** The sign-in page; a right user (name or phone) and password redirect with a fresh code. */
    void authorize(HttpExchange ex, Map<String, String> f) throws IOException {
        String to = f.get("redirect_uri"), state = f.get("state"), name = f.get("username");
        if (to == null) {
            send(ex, 400, HTML, page("Sign in", "<p>redirect_uri is missing.</p>"));
            return;
        }
        Account u = name == null ? null : data.users.stream()
                .filter(a -> (name.equals(a.Username) || name.equals(a.Phone))
                        && f.getOrDefault("password", "").equals(a.Password))
                .findFirst().orElse(null);
        if (u != null) {
            ex.getResponseHeaders().set("Location", to + (to.contains("?") ? "&" : "?") + "code=" + issueCode(u.Id)
                    + (state == null ? "" : "&state=" + URLEncoder.encode(state, UTF_8)));
            send(ex, 302, HTML, "");
            return;
        }
        send(ex, 200, HTML, page("Sign in", (name == null ? "" : "<p>Wrong user name or password.</p>")
                + "<form method=\"post\" action=\"authorize\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(to) + "\">"
                + (state == null ? "" : "<input type=\"hidden\" name=\"state\" value=\"" + esc(state) + "\">")
                + "<p><input name=\"username\" placeholder=\"Phone or user name\"></p>"
                + "<p><input name=\"password\" type=\"password\" placeholder=\"Password\"></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form>"));
    }

    /** authorization_code and refresh_token grants; each code and refresh token works once. */
    void token(HttpExchange ex, Map<String, String> f) throws IOException {
        String grant = f.get("grant_type"), user = null;
        if ("authorization_code".equals(grant)) user = codes.remove(f.getOrDefault("code", ""));
        else if ("refresh_token".equals(grant)) user = refreshTokens.remove(f.getOrDefault("refresh_token", ""));
        if (user == null) {
            send(ex, 400, JSON, "{\"error\":\"invalid_grant\"}");
            return;
        }
        JsonObject t = gson.toJsonTree(issueToken(user)).getAsJsonObject();
        t.addProperty("expires_in", Long.getLong("idvr.tokenSeconds", 3600));
        send(ex, 200, JSON, gson.toJson(t));
    }

    /** A new account owning the free device it was made with. */
    void register(HttpExchange ex, Register in) throws IOException {
        String code = in == null || blank(in.Phone) || blank(in.Password) ? "ERR_INVALID_INPUT_DATA"
                : imeiCode(in.Imei);
        if (code.isEmpty()
                && data.users.stream().anyMatch(a -> in.Phone.equals(a.Phone) || in.Phone.equals(a.Username)))
            code = "ERR_PHONE_BEEN_USED";
        if (!code.isEmpty()) {
            reply(ex, code, null);
            return;
        }
        Account a = new Account();
        a.Id = "u" + ++serial;
        a.Username = a.Phone = in.Phone;
        a.Password = in.Password;
        a.CompanyId = a.Id;
        data.users.add(a);
        attach(device(in.Imei), a);
        reply(ex, "", a.Id);
    }

    /** VehicleId is the device's IMEI (as HistoryActivity sends it) or its number. */
    void history(HttpExchange ex, Account u, Map<String, String> q) throws IOException {
        Unit d = owned(u, q.get("vehicleid"));
        if (d == null) {
            reply(ex, "ERR_VEHICLE_NOT_EXISTED", null);
            return;
        }
        long from = Long.parseLong(q.get("fromtime")) - EPOCH_2010, to = Long.parseLong(q.get("totime")) - EPOCH_2010;
        History h = new History();
        h.points = data.points.getOrDefault(d.Imei, List.of()).stream().filter(p -> p.Time >= from && p.Time <= to)
                .sorted(Comparator.comparingInt(p -> p.Time)).collect(Collectors.toCollection(ArrayList::new));
        if (h.points.isEmpty()) {
            reply(ex, "ERR_HISTORY_NOT_EXISTED", null);
            return;
        }
        double km = 0;
        for (int i = 1; i < h.points.size(); i++) {
            WaypointData a = h.points.get(i - 1), b = h.points.get(i);
            km += km(a.Y / 1e6, a.X / 1e6, b.Y / 1e6, b.X / 1e6);
        }
        h.totalkm = Math.round(km * 100) / 100.0;
        reply(ex, "", h);
    }

    /** The coordinates, after the nearest place within 5 km (its name alone within 50 m) if any. */
    String address(double lat, double lng) {
        String at = String.format(Locale.ROOT, "%.5f, %.5f", lat, lng);
        return data.places.stream().min(Comparator.comparingDouble(p -> km(lat, lng, p.Lat, p.Lng)))
                .filter(p -> km(lat, lng, p.Lat, p.Lng) <= 5)
                .map(p -> km(lat, lng, p.Lat, p.Lng) < 0.05 ? p.Name + ", " + at
                        : String.format(Locale.ROOT, "%.1f km from %s, %s", km(lat, lng, p.Lat, p.Lng), p.Name, at))
                .orElse(at);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    Account bearer(String auth) {
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String t = auth.substring(7).trim();
        if (expiries.getOrDefault(t, 0L) < System.currentTimeMillis()) return null;
        return data.users.stream().filter(a -> a.Id.equals(accessTokens.get(t))).findFirst().orElse(null);
    }

    String imeiCode(String imei) {
        Unit d = device(imei);
        return d == null ? "ERR_IMEI_NOT_EXISTED" : d.UserId != null ? "ERR_IMEI_BEEN_USED" : "";
    }

    Unit device(String imei) {
        return data.devices.stream().filter(d -> Objects.equals(imei, d.Imei)).findFirst().orElse(null);
    }

    /** The user's device whose number or IMEI is idOrImei. */
    Unit owned(Account u, String idOrImei) {
        return data.devices.stream().filter(d -> u.Id.equals(d.UserId)
                        && (Objects.equals(idOrImei, d.Id) || Objects.equals(idOrImei, d.Imei)))
                .findFirst().orElse(null);
    }

    Vehicle vehicleOf(Unit d) {
        return data.vehicles.stream().filter(v -> d.Id.equals(String.valueOf(v.Id))).findFirst().orElse(null);
    }

    /** Gives the device to the user, with a vehicle of its number named after its serial. */
    void attach(Unit d, Account u) {
        d.UserId = u.Id;
        if (vehicleOf(d) == null) {
            Vehicle v = new Vehicle();
            v.Id = Integer.valueOf(d.Id);
            v.Plate = d.SN;
            v.Remark = "";
            data.vehicles.add(v);
        }
    }

    String firebaseToken(String uid) {
        String t = "fb-" + newId();
        try {
            @SuppressWarnings("unchecked")
            Map<String, String> issued = (Map<String, String>) Class.forName("com.google.firebase.auth.FirebaseAuth")
                    .getField("issuedTokens").get(null);
            issued.put(t, uid);
        } catch (ReflectiveOperationException | LinkageError e) {
            // No Auth stand-in here (the server running on its own): the token is only handed out.
        }
        return t;
    }

    void reply(HttpExchange ex, String code, Object data) throws IOException {
        String message = code.isEmpty() ? "" : code.toLowerCase(Locale.ROOT).replace('_', ' ');
        send(ex, 200, JSON, gson.toJson(result(code, message, data)));
    }

    static Result<Object> result(String code, String message, Object data) {
        Result<Object> r = new Result<>();
        r.Code = code;
        r.Message = message;
        r.Data = data;
        return r;
    }

    void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        requests.add(logged + " " + status + " " + loggedAuth);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** Copies the fields the model has, e.g. an Account as a User without its password. */
    <T> T as(Object o, Class<T> c) {
        return gson.fromJson(gson.toJsonTree(o), c);
    }

    static boolean is(String req, String re) {
        return match(req, re) != null;
    }

    static Matcher match(String req, String re) {
        Matcher m = Pattern.compile(re, Pattern.CASE_INSENSITIVE).matcher(req);
        return m.matches() ? m : null;
    }

    /** Form or query fields, names in lower case. */
    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8).toLowerCase(Locale.ROOT),
                    URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h2>iDVR</h2>" + body + "</body></html>";
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
