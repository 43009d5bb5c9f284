/*
 * Robolectric tests run ApiClient and SessionManager against a FleetBackend started in setUp. They
 * read back the backend's request log, which records the method, path, status and Authorization
 * header of each request. Each test installs a new SessionManager as SessionManager.instance and
 * sets session.token directly. The tests cover the 401 refresh-and-retry path, response codes on
 * success and on connection failure, token persistence across instances, and when initialize
 * reports success.
 */
package app.cloud;

import static android.os.Looper.getMainLooper;
import static app.cloud.ApiClient.ApiEndpoint.CLOUD_CONFIG;
import static app.cloud.ApiClient.ApiEndpoint.REVERSE;
import static app.cloud.ApiClient.ApiEndpoint.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorletro.onlinedvr.models.Token;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.FleetBackend;

/** ApiClient's and SessionManager's token and start-up rules against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    FleetBackend backend;
    SessionManager session;

    @Before
    public void setUp() throws Exception {
        backend = FleetBackend.start();
        // Each test starts from a reset backend, so the exact request logs asserted below begin
        // empty.
        backend.reset();
        session = SessionManager.instance = new SessionManager();
        session.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void a401RefreshesTheTokenAndRetriesOnceWithTheNewHeader() {
        Token first = session.token = backend.issueToken("u1");
        String stale = session.getAuthorizationHeader();
        // Expiring access tokens makes the stale header get a 401, so the three-entry log below
        // shows exactly one refresh and one retry.
        backend.expireAccessTokens();
        ApiClient client = new ApiClient();
        String answer = client.buildRequest(USER, "");
        String fresh = session.getAuthorizationHeader();
        assertEquals(200, client.getResponseCode());
        assertTrue(answer, answer.contains("\"Id\":\"u1\""));
        assertNotEquals(stale, fresh);
        // The token POST carries no Authorization header, which is logged as null.
        assertEquals(List.of("GET /api/user 401 " + stale, "POST /connect/token 200 null",
                "GET /api/user 200 " + fresh), backend.requests);
        // A new instance on the same application context must restore the refreshed header, not
        // the first one.
        SessionManager restarted = new SessionManager(); // the refreshed token was saved
        restarted.setContext(RuntimeEnvironment.getApplication());
        assertTrue(restarted.restoreToken());
        assertEquals(fresh, restarted.getAuthorizationHeader());

        // A refused refresh (its refresh token was used): the one retry carries the old header,
        // and its 401 is what the caller gets.
        backend.requests.clear();
        backend.expireAccessTokens();
        // Setting the first token again brings back the refresh token already spent above, so this
        // time the POST gets a 400.
        session.token = first;
        client.buildRequest(USER, "");
        assertEquals(401, client.getResponseCode());
        assertEquals(List.of("GET /api/user 401 " + stale, "POST /connect/token 400 null",
                "GET /api/user 401 " + stale), backend.requests);
        assertEquals(stale, session.getAuthorizationHeader());
    }

    @Test
    public void cloudConfigSendsNoBodyAndARequestThatFailsKeepsNoOldStatus() {
        session.token = backend.issueToken("u1");
        ApiClient client = new ApiClient();
        assertTrue(client.buildRequest(CLOUD_CONFIG, "x").contains("idvr-media"));
        assertEquals(200, client.getResponseCode());
        // A refused connection gives an empty string and code 0, not the 200 left from the call
        // before.
        assertEquals("", client.buildRequest(REVERSE, "http://127.0.0.1:1/")); // nothing listens there
        assertEquals(0, client.getResponseCode());
    }

    @Test
    public void tokenIsSavedRestoredAndCleared() {
        // Nothing is saved yet; the header is then a single space.
        assertFalse(session.restoreToken());
        assertEquals(" ", session.getAuthorizationHeader());
        // The sign-in exchange saves the token it gets; a used code keeps it.
        String code = backend.issueCode("u1");
        // test() subscribes and records the single Boolean emitted; assertValue checks it.
        session.requestAccessTokenAsync(code).test().assertValue(true);
        String header = session.getAuthorizationHeader();
        assertTrue(header, header.startsWith("Bearer "));
        session.requestAccessTokenAsync(code).test().assertValue(false);
        assertEquals(header, session.getAuthorizationHeader());

        SessionManager restarted = new SessionManager();
        restarted.setContext(RuntimeEnvironment.getApplication());
        assertTrue(restarted.restoreToken());
        assertEquals(header, restarted.getAuthorizationHeader());
        assertEquals(session.getRefreshToken(), restarted.getRefreshToken());

        // clearToken removes only the saved copy: the instance that cleared it keeps its header. A
        // restoreToken that fails leaves getRefreshToken empty, even on an instance that had one.
        restarted.clearToken();
        assertEquals(header, restarted.getAuthorizationHeader()); // memory is left as it was
        assertFalse(session.restoreToken());
        assertEquals("", session.getRefreshToken());
    }

    @Test
    public void initializeIsTrueOnlyWhenUserFirebaseAndCloudConfigAllSucceed() {
        session.token = backend.issueToken("u1");
        assertTrue(initialize());
        // The user, the Firebase uid and the cloud config are each checked, one for each source
        // that initialize combines.
        assertEquals("Minh Tran", session.getUser().FullName);
        assertEquals("u1", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("idvr-media", session.cloudConfig.Aliyun.BucketName);

        // User load refused (the Firebase token of the user kept from before still signs in).
        backend.refusals.put("GET /api/user", "ERR_ACCOUNT_LOCKED");
        assertFalse(initialize());
        assertEquals("Minh Tran", session.getUser().FullName);
        backend.refusals.clear();
        backend.refusals.put("GET /api/CloudConfig", "ERR_NOT_FOUND");
        assertFalse(initialize());
        backend.refusals.clear();

        // Firebase sign-in with an empty and with an unknown token.
        backend.load("{\"users\": [{\"Id\": \"u8\", \"FirebaseToken\": null},"
                + " {\"Id\": \"u9\", \"FirebaseToken\": \"forged\"}]}");
        for (String id : List.of("u8", "u9")) {
            session.token = backend.issueToken(id);
            assertFalse(id, initialize());
            assertEquals(id, session.getUser().Id);
        }
        // Every logged request returned 200, so the false results for u8 and u9 come from the
        // Firebase step and not from the backend.
        assertTrue(backend.requests.stream().allMatch(r -> r.contains(" 200 ")));
    }

    /** Sign-in listeners run on the main thread, so it is idled before the zip can answer. */
    private boolean initialize() {
        TestObserver<Boolean> result = session.initialize().test();
        // idle runs the tasks queued on the main looper. assertComplete then checks that the zip
        // finished, and values().get(0) is its single result.
        shadowOf(getMainLooper()).idle();
        result.assertComplete();
        return result.values().get(0);
    }
}
