/*
 * Tests the vehicle edit screen, opened by tapping the list's first row. A changed plate and
 * remark must be saved to the backend and show in the list once the result comes back. An empty
 * plate must be stopped before any request is sent. setUp keeps the backend, the list, its started
 * intent and the edit screen in fields, so each test can complete the round trip.
 */
package com.dorletro.onlinedvr.Vehicle.Edit.View;

import com.dorletro.onlinedvr.Screens;
import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Vehicle.All.Entity.VehicleAdapter;
import com.dorletro.onlinedvr.Vehicle.All.View.ManageVehicleActivity;
import com.dorletro.onlinedvr.Vehicle.VehicleTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.FleetBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditVehicleActivityTest {
    FleetBackend backend;
    ManageVehicleActivity list;
    ShadowActivity.IntentForResult started;
    EditVehicleActivity edit;

    /** Tapping the first vehicle of the list opens it for editing. */
    @Before
    public void setUp() throws Exception {
        list = VehicleTests.openList();
        backend = FleetBackend.start();
        ListView view = list.findViewById(R.id.md_listview);
        // Clicking position 0 starts EditVehicleActivity for a result. The screen built from that
        // intent must show the first vehicle's plate.
        view.performItemClick(null, 0, 0);
        started = shadowOf(list).getNextStartedActivityForResult();
        edit = Robolectric.buildActivity(EditVehicleActivity.class, started.intent).setup().get();
        assertEquals("51A-123.45", ((EditText) edit.findViewById(R.id.ev_plate)).getText().toString());
    }

    /** A new plate and remark reach the backend, the cache and the list. */
    @Test
    public void newPlateReachesBackendAndList() throws Exception {
        ((EditText) edit.findViewById(R.id.ev_plate)).setText("51A-999.99");
        ((EditText) edit.findViewById(R.id.ev_remark)).setText("Night van");
        edit.findViewById(R.id.ev_update).performClick();

        // Saving is answered in the background. The screen finishes only after that, and it must
        // finish with RESULT_OK.
        Screens.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The backend's first vehicle is the one being edited, so it must carry both new values.
        assertEquals("51A-999.99", backend.data.vehicles.get(0).Plate);
        assertEquals("Night van", backend.data.vehicles.get(0).Remark);

        // No wait follows, so row 0 must show the new plate as soon as the result is handled.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
        ListView view = list.findViewById(R.id.md_listview);
        assertEquals("51A-999.99", ((VehicleAdapter) view.getAdapter()).getVehicles().get(0).m_Item1.Plate);
    }

    /**
     * Checks that an empty plate is refused on the spot: a fill_error toast, the screen stays
     * open, and no request is sent.
     */
    @Test
    public void emptyPlateIsRefused() {
        ((EditText) edit.findViewById(R.id.ev_plate)).setText("");
        edit.findViewById(R.id.ev_update).performClick();

        assertEquals(edit.getString(R.string.fill_error), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // backend.requests holds method-and-path strings. None starting with PUT means no update
        // left the screen.
        assertTrue(backend.requests.stream().noneMatch(r -> r.startsWith("PUT")));
    }
}
