/*
 * Static helpers that let Robolectric tests run flows that pass through background work: await
 * polls a condition while idling the main looper, and nextStarted and start pass the intents the
 * app fires on to new activities. emptyAnswers swaps the stub backend's root handler for one that
 * answers without a body, and describe renders a screen as text. Most helpers rely on await's 10 s
 * deadline to fail a test instead of hanging it.
 */
package com.dorletro.onlinedvr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.function.Supplier;

import stubs.backend.FleetBackend;

/**
 * Drives screens under Robolectric as the system would: waits out the app's background requests,
 * starts the activities the app asked for and tells what a screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /** What get gives once it is neither null nor false, running the main looper meanwhile. */
    public static <T> T await(Supplier<T> get) {
        // The deadline is measured in wall-clock time, because background threads do real work
        // while the looper idles.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = get.get();
            // A Boolean supplier therefore waits until it gives true, and any other supplier until
            // it gives a non-null value.
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and falls through to the failure.
                break;
            }
        }
        fail("waited 10 s in vain");
        // fail throws, so this line is never reached; it is only there so the method compiles.
        return null;
    }

    /** Until closed, every request to the backend is answered 200 with no body. */
    public static AutoCloseable emptyAnswers() {
        // The stub server is looked up in the system properties under its port, taken from the
        // idvr.baseUrl address.
        int port = URI.create(System.getProperty("idvr.baseUrl")).getPort();
        HttpServer server = (HttpServer) System.getProperties().get("idvr.backend.server." + port);
        server.removeContext("/");
        server.createContext("/", exchange -> {
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // Closing the returned handle runs FleetBackend.start().
        return FleetBackend::start;
    }

    /** The next activity the app started (waiting for it). */
    public static Intent nextStarted() {
        // Reads the application's queue rather than an activity's, so it catches starts made from
        // any context.
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The title, then each shown view's text (or hint, or page address) and map marker, one a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "] " + activity.getTitle() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        if (activity instanceof FragmentActivity)
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
                if (fragment instanceof SupportMapFragment) {
                    ((SupportMapFragment) fragment).getMapAsync(map -> {
                        for (Marker marker : map.getMarkers())
                            out.append("  map marker: ").append(marker.getPosition()).append('\n');
                    });
                    shadowOf(Looper.getMainLooper()).idle();
                }
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // Skips GONE and INVISIBLE views together with all their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // WebView is checked first because it is also a ViewGroup, and only its address should be
        // shown, not its children.
        if (view instanceof WebView)
            out.append("  page: ").append(((WebView) view).getUrl()).append('\n');
        else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Falls back to the hint when the text is empty; a view with neither is left out.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0)
                out.append("  ").append(view.getClass().getSimpleName()).append(": ").append(shown).append('\n');
        } else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), out);
    }
}
