package com.dorletro.onlinedvr.Login.View;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.backend.FleetBackend;

/**
 * The README's start command (mvn -B test -Dtest=SignInRun): starts the app's launcher under
 * Robolectric against the backend stand-in and prints what each screen it reaches shows. It plays
 * the user: with -Didvr.user (and -Didvr.password) it signs in with that account; else it first
 * signs up with a free DVR (-Didvr.imei, -Didvr.phone, -Didvr.password) and signs in with the new
 * phone number. The sign-in page is fetched and posted over HTTP as the WebView would, and its
 * redirect handed to the WebView's client. The run stops at a screen that shows a message instead
 * of moving on.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRun {
    int toasts;

    void show(Activity activity) {
        System.out.print(Screens.describe(activity));
        for (; toasts < ShadowToast.shownToastCount(); toasts++)
            System.out.println("  message: " + ShadowToast.getTextOfLatestToast());
        System.out.println();
    }

    /** The screen the app opens next, shown; null (with the message shown) when it opens none. */
    Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        Screens.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || ShadowToast.shownToastCount() > toasts);
        if (started[0] == null) {
            show(from);
            return null;
        }
        Activity screen = Screens.start(started[0]);
        show(screen);
        return screen;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        System.out.println("> types " + text);
    }

    static void click(Activity activity, int id) {
        System.out.println("> taps " + ((TextView) activity.findViewById(id)).getText());
        activity.findViewById(id).performClick();
    }

    @Test
    public void run() throws Exception {
        FleetBackend.start();
        String user = System.getProperty("idvr.user"), password = System.getProperty("idvr.password", "secret1");
        Context app = RuntimeEnvironment.getApplication();
        // The system's sticky connectivity broadcast, which tells the screens' banner the network is up.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity screen = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen);
        if (user == null) {
            user = System.getProperty("idvr.phone", "0903000003");
            click(screen, R.id.sign_up);
            if ((screen = next(screen)) == null) return;
            type(screen, R.id.imei, System.getProperty("idvr.imei", "862000000000003"));
            click(screen, R.id.sq_verify);
            if ((screen = next(screen)) == null) return;
            type(screen, R.id.su_phone, user);
            type(screen, R.id.su_password, password);
            type(screen, R.id.su_confirm_password, password);
            click(screen, R.id.su_sign_up);
            if ((screen = next(screen)) == null) return;
        }
        WebView web = screen.findViewById(R.id.wv_webview);
        String page = web.getUrl();
        System.out.println("  the page shows: " + text(request(page, null)) + "\n");
        System.out.println("> signs in on the page as " + user);
        Uri at = Uri.parse(page);
        String form = "redirect_uri=" + enc(at.getQueryParameter("redirect_uri")) + "&state=" + enc(at.getQueryParameter("state"))
                + "&username=" + enc(user) + "&password=" + enc(password);
        String to = request(page.substring(0, page.indexOf('?')), form);
        System.out.println("  the page goes to " + to + "\n");
        if (to.startsWith("<") || !shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, to))
            return;
        if ((screen = next(screen)) == null) return;
        // The map's own loading (user, vehicles) runs on; what it shows a moment later:
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
        show(screen);
    }

    /** GET (form null) or POST form: the redirect's address, else the page. */
    static String request(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        String location = c.getHeaderField("Location");
        return location != null ? location : new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A page's text, its fields shown by their placeholders in brackets. */
    static String text(String html) {
        return html.replaceAll("(?s)<title>.*</title>", "").replaceAll("<input[^>]*placeholder=\"([^\"]*)\"[^>]*>", " [$1] ")
                .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
    }

    static String enc(String s) throws Exception {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }
}
