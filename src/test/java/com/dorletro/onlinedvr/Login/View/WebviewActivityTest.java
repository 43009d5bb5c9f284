/*
 * Tests the sign-in WebView screen. It checks the authorize address the screen loads, how its
 * WebViewClient treats a redirect to baseUrl that carries a code, and how a stored token skips the
 * page. setUp starts and resets FleetBackend so that codes and tokens from other tests do not
 * carry over. issueCode provides a code that the backend will exchange. Started screens are read
 * from Robolectric's queue, through Screens.nextStarted or the shadow.
 */
package com.dorletro.onlinedvr.Login.View;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import app.cloud.ApiEndpoints;
import app.cloud.SessionManager;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Map.View.MapActivity;
import com.dorletro.onlinedvr.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubs.backend.FleetBackend;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    /**
     * Compared as a class name against each started Intent's component.
     */
    static final String MAP = "com.dorletro.onlinedvr.Map.View.MapActivity";
    FleetBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FleetBackend.start();
        backend.reset();
    }

    WebViewClient client(WebviewActivity activity) {
        // Read through the shadow, because the client is the one the activity installed on its
        // WebView.
        return shadowOf(activity.webView).getWebViewClient();
    }

    @Test
    public void theCodeOfTheSignInRedirectSavesTheTokenAndOpensTheMapAsANewTask() throws Exception {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        String page = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(ApiEndpoints.authorizeUrl + "?client_id="));
        assertFalse(page, page.contains("client_secret")); // the secret stays off the front channel
        // The redirect goes back to the encoded baseUrl with response_type=code, so the page
        // answers with a code instead of a token.
        assertTrue(page, page.contains("&redirect_uri=" + URLEncoder.encode(ApiEndpoints.baseUrl, "UTF-8") + "&response_type=code&"));
        // Pages other than the redirect to baseUrl load as they are.
        assertFalse(client(activity).shouldOverrideUrlLoading(activity.webView, ApiEndpoints.authorizeUrl + "?code=1"));

        String code = backend.issueCode("u1");
        // true means the client took over the redirect and exchanges the code.
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, ApiEndpoints.baseUrl + "?code=" + code + "&state=-5"));
        Intent map = Screens.nextStarted();
        assertEquals(MAP, map.getComponent().getClassName());
        // Both flags exactly, so the map starts a fresh task with no sign-in screen beneath it.
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, map.getFlags());
        assertTrue(SessionManager.getInstance().restoreToken());
        // The exchanged token is restored as a Bearer header with 32 word characters.
        assertTrue(SessionManager.getInstance().getAuthorizationHeader().matches("Bearer \\w{32}"));

        // Back on the map ends the task; the process lives on, and a launch goes to the map again.
        ActivityController<?> shown = Robolectric.buildActivity(MapActivity.class, map).setup();
        shown.get().finish();
        shown.pause().stop().destroy();
        WebviewActivity again = Robolectric.setupActivity(WebviewActivity.class);
        assertEquals(MAP, Screens.nextStarted().getComponent().getClassName());
        // With a saved token the screen goes straight to the map and never creates its WebView.
        assertNull(again.webView);
        // After a log out (the token cleared) a launch shows the page.
        SessionManager.getInstance().clearToken();
        assertTrue(Robolectric.setupActivity(WebviewActivity.class).webView != null);
    }

    @Test
    public void aRefusedCodeShowsTheFailureAndThePageAgain() {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        // Loading a blank page first means a later authorize address proves the page was loaded
        // again after the failure.
        activity.webView.loadUrl("about:blank");
        client(activity).shouldOverrideUrlLoading(activity.webView, ApiEndpoints.baseUrl + "?code=spent");
        assertEquals(activity.getString(R.string.signin_failed), Screens.await(ShadowToast::getTextOfLatestToast));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith(ApiEndpoints.authorizeUrl));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aStoredTokenGoesStraightToTheMap() {
        Context app = RuntimeEnvironment.getApplication();
        // The file and the key are both "SessionManager.DEVICE_ID". The token JSON is written
        // before the activity is created, so it is found at start.
        app.getSharedPreferences("SessionManager.DEVICE_ID", 0).edit()
                .putString("SessionManager.DEVICE_ID", "{\"access_token\":\"a\",\"token_type\":\"Bearer\"}").commit();
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        assertEquals(MAP, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.webView);
    }

    @Test
    public void theSignUpEntryOpensTheImeiCheck() {
        WebviewActivity activity = Robolectric.setupActivity(WebviewActivity.class);
        // Tapping sign-up opens the IMEI check screen rather than the web page.
        activity.findViewById(R.id.sign_up).performClick();
        assertEquals("com.dorletro.onlinedvr.SignUp.ScanQR.View.ScanQRActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
