/*
 * Tests AlbumActivity against the Firebase tree data/c1/1 and the stub FleetBackend. setUp signs
 * in u1 with a token the backend issued and writes files under images and videos, keyed by day
 * timestamp. It then opens the screen for device 1 and waits for the day list's adapter. The
 * screen's results are read from the static lists in ImageSelection. grid(i) forces a layout so
 * the nested rows exist, and find walks the view tree to press items in the action mode's bar.
 */
package com.dorletro.onlinedvr.Album.View;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.cloud.SessionManager;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Map.View.VehicleBottomSheet;
import com.dorletro.onlinedvr.models.User;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubs.backend.FleetBackend;

import static com.dorletro.onlinedvr.Screens.await;
import static com.dorletro.onlinedvr.Map.View.MapActivityTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /**
     * DAY2 - DAY1 = 86_400_000 ms, one day apart. They are strings because they are database child
     * keys.
     */
    static final String DAY1 = "1717200000000", DAY2 = "1717286400000";
    FleetBackend backend;
    AlbumActivity activity;
    RecyclerView albums;

    /** User u1 (company c1) signed in; its DVR 1 holds two images on DAY2, one on DAY1 and a video. */
    @Before
    public void setUp() throws Exception {
        backend = FleetBackend.start();
        backend.reset();
        // The stub backend issues the token, so its later requests are accepted as u1.
        SessionManager.getInstance().setTokenFromJson(GsonProvider.getGson().toJson(backend.issueToken("u1")));
        User user = new User();
        user.Id = "u1";
        user.CompanyId = "c1";
        SessionManager.getInstance().setUser(user);
        AppUtils.initImageLoader(RuntimeEnvironment.getApplication());
        DatabaseReference device = FirebaseDatabase.getInstance().getReference("data/c1/1");
        // Clears the device's tree first, so only the four files written here exist.
        device.removeValue();
        put(device.child("images").child(DAY1).child("f1"), "a.jpg", R.drawable.car);
        put(device.child("images").child(DAY2).child("f2"), "b.jpg", R.drawable.thumbnail_default);
        put(device.child("images").child(DAY2).child("f3"), "c.jpg", R.drawable.ic_marker_start);
        // Only the videos tab lists this file.
        put(device.child("videos").child(DAY1).child("f4"), "d.mp4", 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra(VehicleBottomSheet.EXTRA_DEVICE_ID, "1");
        activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        albums = activity.findViewById(R.id.ab_recycleview);
        await(() -> albums.getAdapter() != null);
    }

    /** A file as the DVR writes it. */
    static void put(DatabaseReference ref, String name, int drawable) {
        Map<String, Object> file = new HashMap<>();
        file.put("name", name);
        file.put("size", 2048);
        file.put("duration", 65);
        file.put("link", "drawable://" + drawable);
        ref.setValue(file);
    }



    /** The grid of album (day) i. */
    RecyclerView grid(int i) {
        // A RecyclerView creates no children until it is measured and laid out. 1080 by 4000 gives
        // room for both day rows, so getChildAt(i) exists.
        albums.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 1080, 4000);
        return albums.getChildAt(i).findViewById(R.id.grid);
    }

    /** Long press on the first file, tap on the second: both selected, the action mode open. */
    void selectTwo(View first, View second) {
        // The long press starts selection mode and the tap adds a second file. The assert reads
        // the static selectedPairs list.
        first.findViewById(R.id.image).performLongClick();
        second.findViewById(R.id.image).performClick();
        assertEquals(2, ImageSelection.selectedPairs.size());
    }

    /** Clicks an item of the action mode's bar. */
    void clickAction(int id) {
        // This fails the test when no bar offers the item or the item is not performed.
        assertTrue(find(activity.getWindow().getDecorView(), id));
    }

    /**
     * Depth first; the first ActionMenuView whose menu holds the id performs it and ends the
     * search.
     */
    static boolean find(View view, int id) {
        if (view instanceof ActionMenuView && ((ActionMenuView) view).getMenu().findItem(id) != null) {
            return ((ActionMenuView) view).getMenu().performIdentifierAction(id, 0);
        }
        // The instanceof check is part of the loop condition, so a leaf view skips the loop and
        // returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (find(((ViewGroup) view).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }

    /** Two days of images, newest first, each with its files. */
    @Test
    public void imagesGroupedByDayNewestFirst() {
        assertEquals(2, albums.getAdapter().getItemCount());
        // DAY2 is newer, so it is group 0; within a day, files follow their keys, f2 then f3.
        assertEquals(DAY2, ImageSelection.imageGroups.get(0).key);
        assertEquals(Arrays.asList("f2", "f3"), Arrays.asList(ImageSelection.imageGroups.get(0).images.get(0).key,
                ImageSelection.imageGroups.get(0).images.get(1).key));
        assertEquals("b.jpg", ImageSelection.imageGroups.get(0).images.get(0).name);
        assertEquals(DAY1, ImageSelection.imageGroups.get(1).key);
        assertEquals("a.jpg", ImageSelection.imageGroups.get(1).images.get(0).name);
        // The newer day's grid holds its two images.
        assertEquals(2, grid(0).getAdapter().getItemCount());
    }

    @Test
    public void videosTabLoadsTheVideo() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.ab_tabs);
        tabs.getTabAt(1).select();
        // Selecting the videos tab reloads imageGroups with the one day that has a video.
        await(() -> ImageSelection.imageGroups.size() == 1);
        assertEquals("d.mp4", ImageSelection.imageGroups.get(0).images.get(0).name);
        assertFalse(((AlbumAdapter) albums.getAdapter()).isImageMode());
    }

    /** Two selected and deleted: their paths to the backend, gone from the tree, the screen reloaded. */
    @Test
    public void deleteSendsPathsRemovesAndReloads() throws Exception {
        RecyclerView newer = grid(0);
        // Selects c.jpg, the second file of DAY2, then a.jpg in DAY1.
        selectTwo(newer.getChildAt(1), grid(1).getChildAt(0));
        clickAction(R.id.albb_selected_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> backend.deletedPaths.size() == 2);
        // Paths are built from the file name, not the key, in the order the files were selected.
        assertEquals(Arrays.asList("data/c1/1/images/" + DAY2 + "/c.jpg", "data/c1/1/images/" + DAY1 + "/a.jpg"),
                backend.deletedPaths);
        // DAY1's only file is gone, so its node is gone; DAY2 keeps b.jpg, and the list shrinks to
        // one day.
        assertNull(read("data/c1/1/images/" + DAY1));
        assertEquals(1, ((Map<?, ?>) read("data/c1/1/images/" + DAY2)).size());
        assertEquals(1, albums.getAdapter().getItemCount());
        await(() -> grid(0).getAdapter().getItemCount() == 1);
    }

    /** The selected images' loaded bitmaps go to the gallery, one picture each. */
    @Test
    public void saveToGalleryInsertsSelectedBitmaps() throws Exception {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Inserts get ids 1 and 2. An output stream registered at each of those URIs captures the
        // bytes written for that picture.
        resolver.setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream[] pictures = {new ByteArrayOutputStream(), new ByteArrayOutputStream()};
        for (int i = 0; i < 2; i++) {
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), pictures[i]);
        }
        RecyclerView newer = grid(0);
        // Saving writes the loaded bitmaps, so the test waits until every image of the newer day
        // has one.
        await(() -> ImageSelection.imageGroups.get(0).images.stream().allMatch(f -> f.bitmap != null));
        selectTwo(newer.getChildAt(0), newer.getChildAt(1));
        clickAction(R.id.albb_save_gallery);

        assertEquals(2, resolver.getInsertStatements().size());
        assertTrue(pictures[0].size() > 0 && pictures[1].size() > 0);
        // No insert was deleted again, so both saves count as done.
        assertTrue(resolver.getDeleteStatements().isEmpty());
    }
}
