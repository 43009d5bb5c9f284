package com.dorletro.onlinedvr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.cloud.AppUtils;
import app.cloud.GsonProvider;
import app.cloud.SessionManager;

import com.dorletro.dvr_assist.ResourceIds;
import com.dorletro.onlinedvr.models.Action;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.media.tool.GLMediaPlayer;
import com.media.tool.ShadowGLMediaPlayer;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.FleetBackend;

/** J5: the live view of vehicle 1 (serial DVR0001) of user u1, signed in as the app does. */
@RunWith(RobolectricTestRunner.class)
public class StreamingActivityTest {
    @Test
    public void asksForLivePlaysWithTheCloudConfigAndRemovesTheLiveTempOnLeaving() throws Exception {
        FleetBackend backend = FleetBackend.start();
        backend.reset();
        SessionManager session = SessionManager.getInstance();
        session.setContext(RuntimeEnvironment.getApplication());
        session.setTokenFromJson(GsonProvider.getGson().toJson(backend.issueToken("u1")));
        TestObserver<Boolean> signedIn = session.initialize().test();
        shadowOf(Looper.getMainLooper()).idle();
        signedIn.assertValue(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamingActivity.class)
                .putExtra(StreamingActivity.EXTRA_DEVICE_ID, "1")
                .putExtra(StreamingActivity.EXTRA_SERIAL, "DVR0001");
        ActivityController<StreamingActivity> live = Robolectric.buildActivity(StreamingActivity.class, intent).setup();

        // The DVR's requests of the device: the newest is a new LIVE action.
        List<Action> actions = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference("request/u1/1").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot request : snapshot.getChildren()) actions.add(AppUtils.parseAction(request));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Action last = actions.get(actions.size() - 1);
        assertEquals(Action.ActionMode.LIVE, last.name);
        assertEquals(Action.Status.NEW, last.status);

        GLMediaPlayer player = live.get().findViewById(ResourceIds.videoView);
        ShadowGLMediaPlayer engine = Shadow.extract(player);
        assertEquals("stand-in-key-id", engine.getParameter(GLMediaPlayer.OSS_ACCESS_KEY_ID));
        assertEquals("stand-in-secret", engine.getParameter(GLMediaPlayer.OSS_ACCESS_KEY_SECRET));
        assertEquals("https://oss.example", engine.getParameter(GLMediaPlayer.OSS_END_POINT));
        assertEquals("idvr-media", engine.getParameter(GLMediaPlayer.OSS_BUCKET));
        assertEquals("DVR0001", engine.getParameter(GLMediaPlayer.P2P_PEER_DEVICE_ID));
        assertTrue(player.isPlaying());

        live.pause().stop().destroy();
        assertEquals(ShadowGLMediaPlayer.State.STOPPED, engine.getState());
        for (int i = 0; i < 300 && backend.removedLiveTemps.isEmpty(); i++) Thread.sleep(10);
        assertEquals(List.of("DVR0001"), backend.removedLiveTemps);
    }
}
