/*
 * Keeps one shared session for the app: the signed-in user, the OAuth token, the cloud config and
 * a TLS context. A login first opens buildAuthorizeUrl; the returned code goes to
 * requestAccessTokenAsync, which swaps it through ApiClient for a token and saves it. initialize
 * then loads the user, signs in to Firebase with that user's token and loads the cloud config,
 * emitting true only if all three succeed. setContext must come before restoreToken, saveToken or
 * clearToken, which all read the stored context.
 */
package app.cloud;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorletro.onlinedvr.models.CloudConfig;
import com.dorletro.onlinedvr.models.Result;
import com.dorletro.onlinedvr.models.Token;
import com.dorletro.onlinedvr.models.User;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.Random;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static app.cloud.ApiClient.ApiEndpoint.ACCESS_TOKEN;
import static app.cloud.ApiClient.ApiEndpoint.CLOUD_CONFIG;
import static app.cloud.ApiClient.ApiEndpoint.USER;
import static app.cloud.ApiEndpoints.authorizeUrl;
import static app.cloud.ApiEndpoints.baseUrl;
import static app.cloud.ApiEndpoints.clientId;
import static app.cloud.AppUtils.isEmpty;

public class SessionManager {
    User user;
    Token token;
    CloudConfig cloudConfig;
    Context context;
    private X509Certificate certificate;

    final String tag = SessionManager.class.getSimpleName();
    final String tokenKey = tag+".DEVICE_ID";

    /**
     * Built eagerly, and the constructor fills empty User, Token and CloudConfig objects, so the
     * getters return objects rather than null before anything loads.
     */
    static SessionManager instance = new SessionManager();
    SessionManager(){
        user = new User();
        token = new Token();
        cloudConfig = new CloudConfig();
    }

    public static SessionManager getInstance(){
        return instance;
    }

    /**
     * Emits exactly one value and then completes. A non-200 reply gives false and no error, and
     * the stored token is left unchanged.
     */
    private void requestAccessToken(String code, ObservableEmitter<Boolean> emitter)  {
        Boolean result = false;
        ApiClient client = new ApiClient();
        String resp = client.buildRequest(ACCESS_TOKEN, code);
        if(client.getResponseCode() == HttpURLConnection.HTTP_OK){
            setTokenFromJson(resp);
            // Persisting right after parsing lets restoreToken recover this token on a later
            // launch.
            saveToken();
            result = true;
        }
        emitter.onNext(result);
        emitter.onComplete();
    }
    private void loadUser(ObservableEmitter<Boolean> emitter){
        Boolean result = false;
        ApiClient client = new ApiClient();
        String resp = client.buildRequest(USER, "");
        if(client.getResponseCode() == HttpURLConnection.HTTP_OK){
            Type type = new TypeToken<Result<User>>() {}.getType();
            Result<User> userResult = GsonProvider.getGson().fromJson(resp, type);
            // An empty Code marks success. Only then does Data replace the singleton's user;
            // otherwise the old user stays.
            if(isEmpty(userResult.Code)){
                getInstance().user = userResult.Data;
                result = true;
            }
        }
        emitter.onNext(result);
        emitter.onComplete();
    }
    private void signInFirebase(ObservableEmitter<Boolean> emitter){
        // With no FirebaseToken, false is emitted without calling Firebase. Otherwise exactly one
        // of the two listeners emits and completes.
        if(!isEmpty(this.user.FirebaseToken)){
            FirebaseAuth.getInstance().signInWithCustomToken(this.user.FirebaseToken)
                    .addOnFailureListener(e->{
                        emitter.onNext(false);
                        emitter.onComplete();
                    })
                    .addOnSuccessListener(authResult->{
                        emitter.onNext(true);
                        emitter.onComplete();
                    });
        }
        else{
            emitter.onNext(false);
            emitter.onComplete();
        }
    }

    private void loadCloudConfig(ObservableEmitter<Boolean> emitter){
        Boolean result = false;
        ApiClient client = new ApiClient();
        String resp = client.buildRequest(CLOUD_CONFIG, "");
        if(client.getResponseCode() == HttpURLConnection.HTTP_OK){
            Type type = new TypeToken<Result<CloudConfig>>() {}.getType();
            Result<CloudConfig> configResult = GsonProvider.getGson().fromJson(resp, type);
            if(isEmpty(configResult.Code)){
                getInstance().cloudConfig = configResult.Data;
                result = true;
            }
        }
        emitter.onNext(result);
        emitter.onComplete();
    }
    public Observable<Boolean> initialize(){

     // zip subscribes to the sources in the order listed, and each create body runs as it is
     // subscribed, so loadUser has set the user before signInFirebase reads its FirebaseToken.
     // Each source emits once, so zip emits one AND of the three results.
     return Observable.zip(
            Observable.<Boolean>create(e->loadUser(e)),
            Observable.<Boolean>create(e->signInFirebase(e)),
            Observable.<Boolean>create(e->loadCloudConfig(e)),
            (userLoaded, signedIn, configLoaded) -> userLoaded && signedIn && configLoaded);
    }
    public String getAuthorizationHeader(){
        // For example, token_type "Bearer" and access_token "abc" give "Bearer abc".
        return MessageFormat.format("{0} {1}",
                this.token.token_type, this.token.access_token);
    }
    public X509Certificate getCertificate(){
        return certificate;
    }
    public String getRefreshToken(){
        // A missing refresh token becomes "" so callers can put it straight into a request.
        return this.token.refresh_token == null ? "" : this.token.refresh_token;
    }
    private SSLContext sslContext;
    public SSLContext getSslContext(){
        // Stays null until loadCertificate succeeds.
        return sslContext;
    }
    public Observable<Boolean> requestAccessTokenAsync(String code){
        // Nothing is sent until subscription, and the request then runs on the subscribing thread.
        return  Observable.create(e -> requestAccessToken(code, e));
    }
    public String buildAuthorizeUrl(){
        String url = authorizeUrl;
        // state and nonce are fresh random ints on each call and are not kept here. For example,
        // nextInt() returning -42 gives "-42".
        Random random = new SecureRandom();
        try {
            url += "?client_id=" + URLEncoder.encode(clientId, "UTF-8");
            url += "&redirect_uri=" + URLEncoder.encode(baseUrl, "UTF-8");
            url += "&response_type=" + URLEncoder.encode("code", "UTF-8");
            url += "&scope=" + URLEncoder.encode("openid profile offline_access vm", "UTF-8");
            url += "&state=" + URLEncoder.encode(String.format("%d", random.nextInt()), "UTF-8");
            url += "&nonce=" + URLEncoder.encode(String.format("%d", random.nextInt()), "UTF-8");
        }
        catch (Exception e){
        }
        finally {
            // Returning from finally means an encoding exception still yields a URL, holding only
            // the parameters appended before it.
            return url;
        }
    }

    public User getUser() {
        return user;
    }

    /**
     * tokenKey names both the preferences file and the entry. An empty entry, as left by
     * clearToken, parses to null, so a fresh Token is set and false returned.
     */
    public boolean restoreToken(){
        // Throws if setContext has not been called.
        SharedPreferences preferences = context.getSharedPreferences(tokenKey, Context.MODE_PRIVATE);
        String json =  preferences.getString(tokenKey,"");
        token = new GsonBuilder().create().fromJson(json, Token.class);
        if(token == null){
            token = new Token();
            return false;
        }
        else return  true;
    }

    public void loadCertificate(Context ctx){
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The certificate is read from the app asset "load.cer", and the stream is closed even
            // if parsing fails.
            InputStream caInput = new BufferedInputStream(ctx.getAssets().open("load.cer"));
            try {
                certificate = (X509Certificate) cf.generateCertificate(caInput);
                System.out.println("ca=" +  certificate.getSubjectDN());
            } finally {
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null creates an empty keystore, so "load.cer" becomes its only trusted
            // entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca",  certificate);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate, and the null random source selects the
            // default. Any exception above is swallowed, leaving sslContext as it was, null on a
            // first failure.
            sslContext.init(null, tmf.getTrustManagers(), null);

        } catch (Exception e){
        }
    }
    public void clearToken(){
        SharedPreferences.Editor editor =
                context.getSharedPreferences(tokenKey, Context.MODE_PRIVATE).edit();
        // Writing "" rather than removing the entry makes restoreToken parse it to null and report
        // no token. The in-memory token is not reset.
        editor.putString(tokenKey,"");
        // commit writes synchronously, so the change is on disk when this returns.
        editor.commit();
    }

    public void saveToken(){
        SharedPreferences.Editor editor =
                context.getSharedPreferences(tokenKey, Context.MODE_PRIVATE).edit();
        Gson gson = new GsonBuilder().create();
        // The whole Token is stored as JSON with a default Gson, the same form restoreToken
        // parses.
        editor.putString(tokenKey, gson.toJson(token));
        editor.commit();
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public void setTokenFromJson(String jsonStr){
        // Uses the shared GsonProvider instance and does not persist; requestAccessToken calls
        // saveToken afterwards.
        token = GsonProvider.getGson().fromJson(jsonStr, Token.class);
    }
    public void setUser(User user) {
        this.user = user;
    }
}
