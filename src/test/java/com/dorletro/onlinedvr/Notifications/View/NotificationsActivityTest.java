/*
 * Checks the notifications screen against the stub backend: after sign-in the list adapter shows
 * the backend's entries, and when the backend fails a toast appears and no adapter is ever set.
 * Both tests wait on the main looper through Screens.await, because loading happens in the
 * background.
 */
package com.dorletro.onlinedvr.Notifications.View;

import com.dorletro.onlinedvr.Screens;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.cloud.AppUtils;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.UserTests;
import com.dorletro.onlinedvr.models.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.FleetBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    /** The user's notifications from the backend, newest first, with title, content and date. */
    @Test
    public void listsTheBackendsNotifications() throws Exception {
        UserTests.signIn();
        NotificationsActivity activity = Robolectric.setupActivity(NotificationsActivity.class);
        ListView list = activity.findViewById(R.id.nf_listview);
        // The adapter is only set once the response arrives, so its presence signals that loading
        // has finished.
        Screens.await(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Photo allowance", ((Notification) list.getAdapter().getItem(0)).Title);
        // A null convertView makes the adapter inflate a fresh row for position 1.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Welcome to iDVR", ((TextView) row.findViewById(R.id.nf_item_title)).getText().toString());
        assertEquals("Your two vehicles are online.", ((TextView) row.findViewById(R.id.nf_item_content)).getText().toString());
        // The expected text comes from the app's own formatter, so the check does not depend on
        // the locale or time zone of the machine.
        assertEquals(AppUtils.formatDateTime(1714550400000L), ((TextView) row.findViewById(R.id.nf_item_time)).getText().toString());
    }

    @Test
    public void failingBackendShowsTheMessage() throws Exception {
        FleetBackend backend = UserTests.signIn();
        backend.data.notifications = null; // the server fails on the request (500)
        NotificationsActivity activity = Robolectric.setupActivity(NotificationsActivity.class);

        Screens.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.load_notifications_fail), ShadowToast.getTextOfLatestToast());
        // On failure no adapter is set, not even an empty one.
        assertNull(((ListView) activity.findViewById(R.id.nf_listview)).getAdapter());
    }
}
