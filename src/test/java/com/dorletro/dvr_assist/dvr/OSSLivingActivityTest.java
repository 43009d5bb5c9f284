/*
 * Fills the six fields of OSSLivingActivity and presses start. It then builds VideoActivity by
 * hand from the intent the form recorded, because Robolectric only records started activities and
 * does not launch them. ShadowGLMediaPlayer stands in for the native player and records the
 * parameters, data source and state the screen gave it. The test covers the player's whole run:
 * parameters set, playing, prepared handled after the looper idles, and stopped on destroy.
 */
package com.dorletro.dvr_assist.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorletro.dvr_assist.ResourceIds;
import com.dorletro.dvr_assist.browser.VideoActivity;
import com.media.tool.GLMediaPlayer;
import com.media.tool.ShadowGLMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/** The fields typed on the OSS living screen reach the player that VideoActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class OSSLivingActivityTest {
    @Test
    public void typedFieldsReachThePlayerInLivingMode() {
        OSSLivingActivity form = Robolectric.setupActivity(OSSLivingActivity.class);
        type(form, ResourceIds.Living_oss_accesskey, "AK");
        type(form, ResourceIds.Living_oss_secretkey, "SK");
        type(form, ResourceIds.Living_oss_endpoint, "oss.example.com");
        type(form, ResourceIds.Living_oss_bucket, "dvr-bucket");
        type(form, ResourceIds.Living_oss_streamingfile, "live/cam.ts");
        type(form, ResourceIds.Living_oss_serialnum, "SN123");
        form.findViewById(ResourceIds.start_living).performClick();

        // Taking the real intent means the extras go through the same path as on a device.
        Intent intent = shadowOf(form).getNextStartedActivity();
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        GLMediaPlayer player = video.get().findViewById(ResourceIds.videoView);
        // The shadow is where parameters, data source and state are recorded.
        ShadowGLMediaPlayer engine = Shadow.extract(player);
        assertEquals("AK", engine.getParameter(GLMediaPlayer.OSS_ACCESS_KEY_ID));
        assertEquals("SK", engine.getParameter(GLMediaPlayer.OSS_ACCESS_KEY_SECRET));
        assertEquals("oss.example.com", engine.getParameter(GLMediaPlayer.OSS_END_POINT));
        assertEquals("dvr-bucket", engine.getParameter(GLMediaPlayer.OSS_BUCKET));
        assertEquals("live/cam.ts", engine.getParameter(GLMediaPlayer.OSS_FILE_URL));
        assertEquals("SN123", engine.getParameter(GLMediaPlayer.P2P_PEER_DEVICE_ID));
        // The data source is a fixed string; the typed values reach the player only as parameters.
        assertEquals("p2p://living", engine.getDataSource());
        assertTrue(player.isPlaying());

        // Prepared comes back through the player's events: the buffering text goes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, video.get().findViewById(ResourceIds.loading_video_text).getVisibility());

        // Destroying the video screen must stop the engine.
        video.destroy();
        assertEquals(ShadowGLMediaPlayer.State.STOPPED, engine.getState());
    }

    /**
     * setText sets the final text directly, with no key events.
     */
    private static void type(OSSLivingActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
