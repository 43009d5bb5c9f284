/*
 * Tests the preview screen, which reads ImageSelection.selectedImages. setUp fills that list with
 * three files backed by drawables, and open starts the screen with a fragment index and an image
 * position as extras. The tests check the pager's starting page, saving the shown image through
 * the content resolver, the snackbar's Open action, and the video grid. ImageSelection is static,
 * so setUp clears it before every test.
 */
package com.dorletro.onlinedvr.activities;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import app.cloud.AppUtils;

import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.models.MyFile;
import com.dorletro.onlinedvr.uis.custom.ImageSelection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {
    /**
     * Both extras are keyed by this prefix plus FRAGMENT_INDEX or IMAGE_POSITION. A key that
     * doesn't match leaves the screen on its defaults, as the no-extras test shows.
     */
    static final String EXTRA = "com.dorletro.camera.uis.imageloader.example.universalimageloader.";

    /** Three files, as a capture or an album puts them. */
    @Before
    public void setUp() {
        AppUtils.initImageLoader(RuntimeEnvironment.getApplication());
        ImageSelection.clear();
        for (int drawable : new int[]{R.drawable.car, R.drawable.thumbnail_default, R.drawable.ic_marker_start}) {
            MyFile file = new MyFile();
            // Each name is the drawable id plus .jpg, and each link points the loader at that app
            // resource.
            file.name = drawable + ".jpg";
            file.link = "drawable://" + drawable;
            ImageSelection.selectedImages.add(file);
        }
    }

    PreviewImageActivity open(int fragmentIndex, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
                .putExtra(EXTRA + "FRAGMENT_INDEX", fragmentIndex).putExtra(EXTRA + "IMAGE_POSITION", position);
        return Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
    }

    /** The pager opens at the position given; after a swipe its menu saves the image shown to the gallery. */
    @Test
    public void pagerOpensAtPositionAndSavesTheImageShown() throws Exception {
        // Fragment index 2 gives the pager, while index 1 gives the grid used in
        // videoGridOpensTheLink. The pager starts on page 1, so the swipe goes to page 0.
        PreviewImageActivity activity = open(2, 1);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        MyFile shown = ImageSelection.selectedImages.get(0);
        // Bitmaps load off the main thread. The loop idles the main looper and sleeps 10 ms, for
        // at most 500 rounds, until the shown file's bitmap is set.
        for (int i = 0; i < 500 && shown.bitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shown.bitmap != null);

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The next insert gets id 1, and the stream for that row's URI is captured so the written
        // bytes can be decoded.
        resolver.setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
        shadowOf(activity).clickMenuItem(R.id.gallery_preview);
        // Saving must insert exactly one row, and the decoded width must equal the width of the
        // image currently shown.
        assertEquals(1, resolver.getInsertStatements().size());
        Bitmap saved = BitmapFactory.decodeByteArray(picture.toByteArray(), 0, picture.size());
        assertEquals(shown.bitmap.getWidth(), saved.getWidth()); // 24 px; the one first opened has 16

        // The snackbar's Open shows the saved image.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"), app("com.example.gallery"));
        // Idling lets the snackbar appear so its action view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(uri, shadowOf(activity).getNextStartedActivity().getData());
    }

    /** Opened with no extras, the pager shows the first image. */
    @Test
    public void withoutExtrasThePagerStartsAtTheFirst() {
        PreviewImageActivity activity = Robolectric.setupActivity(PreviewImageActivity.class);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    /**
     * Builds a minimal ResolveInfo whose activity and application share one package name, which is
     * enough for the shadow package manager to resolve an intent.
     */
    static ResolveInfo app(String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.packageName = app.activityInfo.applicationInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Show";
        return app;
    }

    /** Videos come as a grid; a tap opens the file's link for viewing. */
    @Test
    public void videoGridOpensTheLink() {
        ImageSelection.selectedImages.get(2).link = "https://media.example/d.mp4";
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("https://media.example/d.mp4"), "video/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, app("com.example.player"));
        PreviewImageActivity activity = open(1, 0);
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 2 is the third file, the one given the video link.
        grid.performItemClick(null, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://media.example/d.mp4"), started.getData());
        // Opening the link must not have loaded a bitmap for that file.
        assertNull(ImageSelection.selectedImages.get(2).bitmap);
    }
}
