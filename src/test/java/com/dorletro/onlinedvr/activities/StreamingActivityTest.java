/*
 * Follows one path from the map to live video. The live button on vehicle 1's bottom sheet starts
 * StreamingActivity, which must write a new LIVE request under the device's request entry. It then
 * sets the cloud storage settings and the DVR serial on the GLMediaPlayer and starts playing.
 * Leaving the screen must stop the player and, in the background, remove the backend's live temp
 * for that serial.
 */
package com.dorletro.onlinedvr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorletro.dvr_assist.ResourceIds;
import com.dorletro.idvr.R;
import com.dorletro.onlinedvr.Map.View.MapActivity;
import com.dorletro.onlinedvr.Map.View.MapActivityTest;
import com.google.gson.Gson;
import com.media.tool.GLMediaPlayer;
import com.media.tool.ShadowGLMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.Map;

import stubs.backend.FleetBackend;

/** The live view of vehicle 1 (serial DVR0001) of user u1, from the map's vehicle sheet. */
@RunWith(RobolectricTestRunner.class)
public class StreamingActivityTest {
    @Test
    public void theSheetsLiveButtonAsksForLivePlaysWithTheCloudConfigAndRemovesTheLiveTempOnLeaving() throws Exception {
        new MapActivityTest().setUp();
        // openMap(2) shows the map, and tapping marker "1" returns the view that holds vehicle 1's
        // sheet.
        MapActivity map = MapActivityTest.openMap(2);
        MapActivityTest.tap(map, "1").findViewById(R.id.bottom_sheet_main_live).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(StreamingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<StreamingActivity> live = Robolectric.buildActivity(StreamingActivity.class, intent).setup();

        // The DVR's requests of the device: one new LIVE action.
        Map<String, List<Object>> requests = (Map<String, List<Object>>) MapActivityTest.read("request/u1/1");
        assertEquals(1, requests.size());
        String action = new Gson().toJson(requests.values().iterator().next().get(0));
        assertTrue(action, action.contains("\"name\":\"LIVE\"") && action.contains("\"status\":\"NEW\""));

        GLMediaPlayer player = live.get().findViewById(ResourceIds.videoView);
        // The shadow records each parameter the activity set on the engine, so they can be
        // compared one by one.
        ShadowGLMediaPlayer engine = Shadow.extract(player);
        assertEquals("stand-in-key-id", engine.getParameter(GLMediaPlayer.OSS_ACCESS_KEY_ID));
        assertEquals("stand-in-secret", engine.getParameter(GLMediaPlayer.OSS_ACCESS_KEY_SECRET));
        assertEquals("https://oss.example", engine.getParameter(GLMediaPlayer.OSS_END_POINT));
        assertEquals("idvr-media", engine.getParameter(GLMediaPlayer.OSS_BUCKET));
        assertEquals("DVR0001", engine.getParameter(GLMediaPlayer.P2P_PEER_DEVICE_ID));
        assertTrue(player.isPlaying());

        // Pause, stop and destroy run in lifecycle order, after which the engine must be STOPPED.
        live.pause().stop().destroy();
        assertEquals(ShadowGLMediaPlayer.State.STOPPED, engine.getState());
        FleetBackend backend = FleetBackend.start();
        // The removal runs asynchronously. The test waits up to about three seconds for the list
        // to fill, then requires exactly the one serial.
        for (int i = 0; i < 300 && backend.removedLiveTemps.isEmpty(); i++) Thread.sleep(10);
        assertEquals(List.of("DVR0001"), backend.removedLiveTemps);
    }
}
