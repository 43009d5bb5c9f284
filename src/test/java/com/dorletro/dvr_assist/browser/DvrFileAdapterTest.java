/*
 * Robolectric tests of how DvrFileAdapter fills a row for remote and local lists: the size or
 * child count, the time, the type icon, the download bar and its text, and the select box and
 * highlight colour. A recycled row is passed back into getView, so each field has to be reset for
 * the new file and not left over from the last one. FileNameUtil's parsing of a time from a file
 * name is tested separately.
 */
package com.dorletro.dvr_assist.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorletro.dvr_assist.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DvrFileAdapterTest {

    /**
     * Every file gets the same path prefix and modified time, so only name and size differ. Rows
     * whose name holds no time show modifiedTime formatted in the device zone, which is why one
     * assert formats it the same way.
     */
    private static DvrFile file(String name, long size) {
        DvrFile f = new DvrFile();
        f.name = name;
        f.path = "/SD/Normal/" + name;
        f.size = size;
        f.modifiedTime = 1_527_000_000_000L;
        return f;
    }

    /**
     * Casts to TextView, so id must name a text view in the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void rowsShowSizeCountProgressTimeSelectionAndHighlight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 1_600_000 / 1024 / 1024 is about 1.53, shown as 1.5MB; the name's 153012 part gives
        // 15:30.
        DvrFile video = file("2018_0523_153012_001.MOV", 1_600_000);
        DvrFile local = file("photo.jpg", 1000);
        DvrFile folder = file("Event", 0);
        folder.isFolder = true;
        folder.childCount = 7;
        // 3L keeps the product in long: 3 * 1024^3 overflows int. Halved it is exactly 1.5 GiB,
        // shown as 1.5GB, and the name's 081500 gives 08:15.
        DvrFile downloading = file("FILE180523-081500F.MP4", 3L * 1024 * 1024 * 1024 / 2);
        downloading.downloading = true;
        downloading.progress = 42;
        // Downloading with progress still 0, so its row shows the Waiting text instead of a
        // percent.
        local.downloading = true;
        // Marked selected, but its box stays GONE until select mode is on.
        video.selected = true;
        List<DvrFile> files = Arrays.asList(video, local, folder, downloading);

        // Both adapter kinds must give the same rows.
        for (boolean remote : new boolean[]{true, false}) {
            DvrFileAdapter adapter = new DvrFileAdapter(activity, files, remote);
            FrameLayout parent = new FrameLayout(activity);
            View row = adapter.getView(0, null, parent);
            assertEquals("1.5MB", text(row, ResourceIds.item_size));
            assertEquals("15:30", text(row, ResourceIds.item_date));
            assertEquals(View.VISIBLE, visibility(row, ResourceIds.item_type));
            assertEquals(View.GONE, visibility(row, ResourceIds.download_progressbar));
            assertEquals(View.GONE, visibility(row, ResourceIds.select_box));

            row = adapter.getView(1, row, parent); // recycled view
            assertEquals("1000B", text(row, ResourceIds.item_size));
            assertEquals(new SimpleDateFormat("HH:mm").format(new Date(local.modifiedTime)),
                    text(row, ResourceIds.item_date));
            assertEquals(View.GONE, visibility(row, ResourceIds.item_type));
            assertEquals(View.VISIBLE, visibility(row, ResourceIds.download_progressbar));
            assertEquals("Waiting", text(row, ResourceIds.download_progress));

            row = adapter.getView(2, null, parent);
            // A folder shows its childCount in the size slot, with no progress bar and no type
            // icon.
            assertEquals("7", text(row, ResourceIds.item_size));
            assertEquals(View.GONE, visibility(row, ResourceIds.download_progressbar));
            assertEquals(View.GONE, visibility(row, ResourceIds.item_type));

            row = adapter.getView(3, null, parent);
            assertEquals("1.5GB", text(row, ResourceIds.item_size));
            assertEquals("08:15", text(row, ResourceIds.item_date));
            assertEquals("42%", text(row, ResourceIds.download_progress));
            assertEquals(42, ((SquareProgressBar) row.findViewById(ResourceIds.download_progressbar)).getProgress());
            // Row 3's view, which shows 42%, is reused for the folder; its progress text must be
            // hidden.
            assertEquals(View.GONE, visibility(adapter.getView(2, row, parent), ResourceIds.download_progress));

            adapter.setSelectMode(true);
            // Position 0 is checked and drawn in the highlight colour; position 1 stays unchecked
            // with the normal text colour.
            adapter.setSelectedPosition(0);
            row = adapter.getView(0, null, parent);
            CheckBox box = row.findViewById(ResourceIds.select_box);
            assertEquals(View.VISIBLE, box.getVisibility());
            assertEquals(true, box.isChecked());
            assertEquals(0xff5677fc, ((TextView) row.findViewById(ResourceIds.item_size)).getCurrentTextColor());
            row = adapter.getView(1, row, parent);
            assertEquals(false, ((CheckBox) row.findViewById(ResourceIds.select_box)).isChecked());
            assertEquals(0xff333333, ((TextView) row.findViewById(ResourceIds.item_date)).getCurrentTextColor());
        }
    }

    @Test
    public void sizeIsCutNotRounded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 2047 / 1024 = 1.999, and the shown value is cut to 1.9KB rather than rounded to 2.0KB.
        DvrFileAdapter adapter = new DvrFileAdapter(activity, Arrays.asList(file("a.jpg", 2047)), false);
        assertEquals("1.9KB", text(adapter.getView(0, null, new FrameLayout(activity)), ResourceIds.item_size));
    }

    @Test
    public void timeFromName() {
        assertEquals("15:30", FileNameUtil.getTimeFromName("20180523153012.mp4"));
        // Digits separated by underscores are found too; 235901 gives 23:59.
        assertEquals("23:59", FileNameUtil.getTimeFromName("REC_20180523_235901.TS"));
        assertNull(FileNameUtil.getTimeFromName("IMG_0001.JPG"));
        // A date that cannot exist gives null, as do names without digits and a null name.
        assertNull(FileNameUtil.getTimeFromName("20181399123000.MP4")); // month 13
        assertNull(FileNameUtil.getTimeFromName(null));
    }
}
