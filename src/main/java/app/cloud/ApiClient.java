/*
 * Sends HTTP requests to the app's REST backend and returns each response body as a string.
 * buildRequest maps an ApiEndpoint to a URL, a verb, a body and whether to attach the session's
 * authorization header. It then hands these to sendRequest, which opens the connection, writes any
 * body and reads the reply. The status of the latest exchange is kept in responseCode, so callers
 * read getResponseCode right after buildRequest on the same instance. A 401 triggers one token
 * refresh through the session and a single retry with the header read again.
 */
package app.cloud;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;

import javax.net.ssl.HttpsURLConnection;

public class ApiClient {
    private String tag;
    /**
     * Status of the latest exchange made by this instance, or 0 before any request and after one
     * that threw. Every sendRequest call overwrites it, including the refresh call made inside
     * buildRequest.
     */
    private int responseCode;
    private boolean jsonContent;

    public ApiClient() {
        tag = ApiClient.class.getSimpleName();
        responseCode = 0;
        jsonContent = true;
    }

    public enum HttpMethod {
        /**
         * Each value carries the verb string that sendRequest passes to setRequestMethod.
         */
        GET("GET"), PUT("PUT"), POST("POST"), DELETE("DELETE");

        private String value;

        private HttpMethod(String value) {
            this.value = value;
        }

        String getValue() {
            return this.value;
        }
    }

    /**
     * Exchanges the stored refresh token for a new token with a form-encoded POST to the token
     * URL, sent without an authorization header. The session token is replaced and saved only on a
     * 200 with a non-empty body. On any other outcome the old token stays, and responseCode holds
     * the refresh call's status.
     */
    private void refreshToken() {
        String path = ApiEndpoints.tokenUrl;
        String query = MessageFormat.format(
                "grant_type=refresh_token&refresh_token={0}&client_id={1}&client_secret={2}&redirect_uri={3}",
                SessionManager.getInstance().getRefreshToken(),
                ApiEndpoints.clientId,
                ApiEndpoints.clientSecret,
                ApiEndpoints.baseUrl);
        String result = sendRequest(path, "", query, HttpMethod.POST, false);
        if (responseCode == HttpURLConnection.HTTP_OK && !AppUtils.isEmpty(result)) {
            SessionManager.getInstance().setTokenFromJson(result);
            SessionManager.getInstance().saveToken();
        }
    }

    /**
     * Returns the body for statuses below 400, the status text for 400 and above, and an empty
     * string if anything throws. Body lines are joined without line breaks, so a reply with the
     * two lines a and b yields ab.
     */
    private String sendRequest(String path, String authorization, String query, HttpMethod method,
            boolean jsonContent) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            // Only HTTPS paths containing this host string take their sockets from the session's
            // SSL context; every other host uses the default factory.
            if (connection instanceof HttpsURLConnection && path.contains("fleet.example"))
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(SessionManager.getInstance().getSslContext().getSocketFactory());
            connection.setRequestMethod(method.getValue());
            // jsonContent chooses between a JSON body and a form-encoded body, such as the token
            // grants use.
            connection.addRequestProperty("Content-type", jsonContent ? "application/json; charset=utf-8"
                    : "application/x-www-form-urlencoded");
            if (!AppUtils.isEmpty(authorization))
                connection.addRequestProperty("Authorization", authorization);

            // A body is written only when query is non-empty. The writer is flushed and closed
            // before the response is read, so the whole body goes out first.
            if (null != query && !query.isEmpty()) {
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                Writer writer = new BufferedWriter(new OutputStreamWriter(wr, "UTF-8"));
                writer.write(query);
                writer.flush();

                writer.close();
                wr.flush();
                wr.close();
            }

            // responseCode is set only once the server has answered. On an exception it is reset
            // to 0, and the method returns an empty string.
            responseCode = connection.getResponseCode();

            // Codes below 400 count as success and their stream is read. For 400 and above
            // getInputStream would throw, so the reason phrase is returned instead.
            if (responseCode < 400) {
                BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer res = new StringBuffer();
                String line;
                while ((line = input.readLine()) != null) {
                    res.append(line);
                }
                input.close();

                return res.toString();
            }
            return connection.getResponseMessage();
        } catch (Exception exp) {
            responseCode = 0;
        } finally {
            // The connection is released on every path, including the early returns above.
            if (connection != null)
                connection.disconnect();
        }
        return "";
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Looks up the request shape for apiEndpoint, sends it, and returns the body or status text as
     * sendRequest does. The meaning of param depends on the endpoint: a JSON body, an ID placed in
     * the URL, an authorization code, or a complete URL. Callers check getResponseCode afterwards.
     */
    public String buildRequest(ApiEndpoint apiEndpoint, String param) {
        String path = "";
        String query = "";
        HttpMethod method = HttpMethod.GET;
        String token = "";
        // Together these defaults give a GET with no header, no body and form encoding; each case
        // overrides only what differs.
        boolean jsonContent = false;
        switch (apiEndpoint) {
            case USER:
                path = ApiEndpoints.userUrl;
                token = SessionManager.getInstance().getAuthorizationHeader();
                break;
            case USER_UPDATE:
                // The user's Id from the session fills the {0} slot of the URL template.
                path = MessageFormat.format(ApiEndpoints.updateAccountUrl, SessionManager.getInstance().getUser().Id);
                query = param;
                method = HttpMethod.PUT;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case USER_UPDATE_PASSWORD:
                path = MessageFormat.format(ApiEndpoints.changePasswordUrl, SessionManager.getInstance().getUser().Id);
                query = param;
                method = HttpMethod.PUT;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case VERIFY:
                path = MessageFormat.format(ApiEndpoints.verifyDeviceUrl, param);
                query = "";
                method = HttpMethod.GET;
                break;
            case VEHICLE_WITH_DEVICE:
                path = MessageFormat.format(ApiEndpoints.userVehiclesUrl, param);
                query = "";
                method = HttpMethod.GET;
                token = SessionManager.getInstance().getAuthorizationHeader();
                break;
            case VEHICLE_EDIT:
                path = ApiEndpoints.vehicleUrl;
                query = param;
                method = HttpMethod.PUT;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case DEVICE_REGISTER:
                path = ApiEndpoints.registerDeviceUrl;
                // Quoted braces are literal in MessageFormat, so a param of 12345 yields the body
                // {Imei:12345}.
                query = MessageFormat.format("'{'Imei:{0}'}'", param);
                method = HttpMethod.POST;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case REGISTER:
                path = ApiEndpoints.registerAccountUrl;
                query = param;
                method = HttpMethod.POST;
                jsonContent = true;
                break;
            case WAYPOINTS:
                path = ApiEndpoints.waypointsUrl;
                query = "";
                method = HttpMethod.GET;
                token = SessionManager.getInstance().getAuthorizationHeader();
                break;
            case VEHICLE_REMOVE:
                path = ApiEndpoints.removeDevicesUrl;
                query = param;
                method = HttpMethod.DELETE;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case REMOVE_LIVE_TEMP:
                path = MessageFormat.format(ApiEndpoints.removeLivePreviewTempUrl, param);
                method = HttpMethod.DELETE;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case CLOUD_LIMIT:
                path = MessageFormat.format(ApiEndpoints.verifyCapturePhotoUrl, param);
                method = HttpMethod.GET;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case CLOUD_CONFIG:
                path = ApiEndpoints.cloudConfigUrl;
                query = "";
                method = HttpMethod.GET;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case DELETE_ALBUM:
                path = ApiEndpoints.deleteAlbumUrl;
                query = param;
                method = HttpMethod.DELETE;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case ACCESS_TOKEN:
                path = ApiEndpoints.tokenUrl;
                method = HttpMethod.POST;
                // Exchanges an authorization code for tokens with a form-encoded grant; no
                // authorization header is sent.
                query = MessageFormat.format(
                        "grant_type=authorization_code&code={0}&client_id={1}&client_secret={2}&redirect_uri={3}",
                        param,
                        ApiEndpoints.clientId,
                        ApiEndpoints.clientSecret,
                        ApiEndpoints.baseUrl);
                break;
            case NOTIFICATIONS:
                // The base URL comes from the idvr.apiUrl system property and falls back to a
                // built-in default, so this endpoint can point elsewhere without a code change.
                path = System.getProperty("idvr.apiUrl", "https://api.example/") + "api/notification";
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case HISTORY:
                // HISTORY and REVERSE take a complete URL in param; REVERSE is sent without an
                // authorization header.
                path = param;
                token = SessionManager.getInstance().getAuthorizationHeader();
                jsonContent = true;
                break;
            case REVERSE:
                path = param;
                jsonContent = true;
                break;
        }
        String result = sendRequest(path, token, query, method, jsonContent);
        // There is only one retry. The header is read again from the session after refreshToken,
        // so it holds the new token if the refresh succeeded and the old one otherwise. Endpoints
        // first sent without a header, such as REGISTER, carry one on the retry.
        if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            refreshToken();
            result = sendRequest(path, SessionManager.getInstance().getAuthorizationHeader(), query, method,
                    jsonContent);
        }
        return result;
    }

    /**
     * Each value picks one case in the switch of buildRequest.
     */
    public enum ApiEndpoint {
        ACCESS_TOKEN("ACCESS_TOKEN"), VEHICLE_EDIT("VEHICLE_EDIT"), VEHICLE_REMOVE("VEHICLE_REMOVE"),
        VEHICLE_WITH_DEVICE("VEHICLE_WITH_DEVICE"), WAYPOINTS("WAYPOINTS"),
        REVERSE("REVERSE"), DEVICE_REGISTER("DEVICE_REGISTER"), USER("USER"),
        USER_UPDATE("USER_UPDATE"), USER_UPDATE_PASSWORD("USER_UPDATE_PASSWORD"),
        DELETE_ALBUM("DELETE_ALBUM"), CLOUD_LIMIT("CLOUD_LIMIT"),
        REMOVE_LIVE_TEMP("REMOVE_LIVE_TEMP"), REGISTER("REGISTER"),
        VERIFY("VERIFY"), CLOUD_CONFIG("CLOUD_CONFIG"), NOTIFICATIONS("NOTIFICATIONS"),
        HISTORY("HISTORY");

        String value;

        ApiEndpoint(String value) {
            this.value = value;
        }
    }
}
