/*
 * Checks the vehicle list opened from the map. It covers how a plate search narrows the adapter,
 * and removal through a long press, the delete menu item and the dialog's positive button. Removal
 * is checked both against the backend's data and against an answer without a body.
 */
package com.dorletro.onlinedvr.Vehicle.All.View;

import com.dorletro.onlinedvr.Screens;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Vehicle.All.Entity.VehicleAdapter;
import com.dorletro.onlinedvr.Vehicle.VehicleTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.FleetBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ManageVehicleActivityTest {

    /** Two vehicles listed; a part of a plate filters to one; it is selected and removed; the other stays. */
    @Test
    public void listsFiltersAndRemovesTheSelectedVehicle() throws Exception {
        ManageVehicleActivity activity = VehicleTests.openList();
        FleetBackend backend = FleetBackend.start();
        ListView list = activity.findViewById(R.id.md_listview);
        assertEquals(2, list.getAdapter().getCount());

        ((SearchView) activity.findViewById(R.id.search_plate)).setQuery("B-678", false);
        assertEquals(1, list.getAdapter().getCount());

        // The shown row 0 is the second vehicle of the full list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.device_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Removal is answered in the background. The test waits until the adapter holds one
        // vehicle, which must be the first plate, while vehicle 2 must be gone from the backend.
        Screens.await(() -> ((VehicleAdapter) list.getAdapter()).getVehicles().size() == 1);
        assertEquals("51A-123.45", ((VehicleAdapter) list.getAdapter()).getVehicles().get(0).m_Item1.Plate);
        assertFalse(backend.data.vehicles.stream().anyMatch(v -> v.Id == 2));
    }

    /** A removal answered without a body is told as failed; the list stays whole. */
    @Test
    public void emptyAnswerToRemovalKeepsTheList() throws Exception {
        ManageVehicleActivity activity = VehicleTests.openList();
        ListView list = activity.findViewById(R.id.md_listview);
        // With no filter, row 0 is the first vehicle.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.device_delete));
        // Try-with-resources restores normal answers afterwards. The toast wait stays inside the
        // block so the removal's answer is the empty one.
        try (AutoCloseable empty = Screens.emptyAnswers()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.await(() -> ShadowToast.getLatestToast() != null);
        }
        assertEquals(activity.getString(R.string.remove_vehicle_fail), ShadowToast.getTextOfLatestToast());
        // Both rows must remain after the failed removal.
        assertEquals(2, list.getAdapter().getCount());
    }
}
