/*
 * Drives GLMediaPlayer with no native engine. event() calls the private onEvent by reflection as
 * the engine would, then idles the main looper so posted callbacks run, and the registered
 * ViewCallback records each call as a short string. The tests cover frame-size reports, buffering
 * and info sub-codes, drags that turn a SphereVideoRenderer, and that renderer's stereo drawing
 * and animation end states. Private fields are read through reflection.
 */
package com.media.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.media.tool.callbacks.HitTarget;
import com.media.tool.callbacks.ViewCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The engine's events reach a registered ViewCallback by GLMediaPlayer's rules. */
@RunWith(RobolectricTestRunner.class)
public class GLMediaPlayerTest {
    /**
     * Each callback appends one tag. onInfo is tagged as "kind:a,b", so size and info reports can
     * be compared as plain strings.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private GLMediaPlayer player;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // A new player and callback are made for each test. The activity only serves as their
        // context.
        player = new GLMediaPlayer(activity);
        player.registerCallback(new ViewCallback() {
            public void onPrepared() { calls.add("start"); }
            public void onFirstFrame() { calls.add("firstFrame"); }
            public void onDoubleTap() { calls.add("doubleTap"); }
            public void onInfo(int kind, int a, int b, Object payload) { calls.add(kind + ":" + a + "," + b); }
            public void onSeekComplete() { calls.add("seek"); }
            public void onPlaybackComplete() { calls.add("complete"); }
            public void onSingleTap() { calls.add("tap"); }
            public void onBuffering(boolean buffering, int type) { calls.add("buffering " + buffering + "," + type); }
        });
    }

    /** As the engine calls it; the callbacks run on the main looper. */
    private List<String> event(int type, int arg1, int arg2) throws Exception {
        // Clearing first means each event returns only its own callbacks. The copy keeps the
        // result unchanged when later events clear calls again.
        calls.clear();
        Method onEvent = GLMediaPlayer.class.getDeclaredMethod("onEvent", int.class, int.class, int.class, byte[].class);
        onEvent.setAccessible(true);
        onEvent.invoke(player, type, arg1, arg2, null);
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(calls);
    }

    private static List<String> list(String... items) {
        return Arrays.asList(items);
    }

    @Test
    public void framesCarryTheirSizeInArg2AndTheFirstOneIsToldOnce() throws Exception {
        // A frame that arrives before onSurfaceChanged reports nothing.
        assertEquals(list(), event(GLMediaPlayer.VIDEO_FRAME_COME, 0, 0x5A2D));  // no surface yet
        player.onSurfaceChanged(null, 1280, 720);
        // After a 1280 by 720 surface, the first frame must be reported as info kind 1 with
        // 720,360, followed by firstFrame. The same value sent again is silent, and swapping its
        // two bytes reports 360,720.
        assertEquals(list("1:720,360", "firstFrame"), event(GLMediaPlayer.VIDEO_FRAME_COME, 0, 0x5A2D));
        assertEquals(list(), event(GLMediaPlayer.VIDEO_FRAME_COME, 0, 0x5A2D));
        assertEquals(list("1:360,720"), event(GLMediaPlayer.VIDEO_FRAME_COME, 0, 0x2D5A));
        assertEquals(list(), event(GLMediaPlayer.VIDEO_FRAME_COME, 0, 0x5A00));  // a zero side keeps the size
        // The zero-byte frame left the width at 360.
        assertEquals(360, player.getVideoWidth());
        // The count is 4, although five frame events were sent.
        assertEquals(4, player.getVideoShowNumber());
    }

    @Test
    public void bufferingAndMediaInfoSubCodes() throws Exception {
        // MEDIA_PREPARED reaches onPrepared. Buffering begin and end become true and false, with
        // the type taken from arg2.
        assertEquals(list("start"), event(GLMediaPlayer.MEDIA_PREPARED, 0, 0));
        assertEquals(list("buffering true,1"), event(GLMediaPlayer.MEDIA_BUFFERING, GLMediaPlayer.BUFFERING_BEGIN, 1));
        assertEquals(list("buffering false,1"), event(GLMediaPlayer.MEDIA_BUFFERING, GLMediaPlayer.BUFFERING_END, 1));
        // Each MEDIA_INFO sub-code in arg1 must become onInfo with the paired MEDIAPLAYER_INFO
        // kind, arg2 as a and 0 as b.
        int[][] infoToFrame = {
                {GLMediaPlayer.MEDIA_INFO_STARTTIME, GLMediaPlayer.MEDIAPLAYER_INFO_STREAM_START_UNIX_TIME},
                {GLMediaPlayer.MEDIA_INFO_DOWNLOAD_SIZE, GLMediaPlayer.MEDIAPLAYER_INFO_STREAM_DOWNLOAD_DATA_SIZE},
                {GLMediaPlayer.MEDIA_INFO_STREAM_MODE, GLMediaPlayer.MEDIAPLAYER_INFO_STREAM_MODE},
                {GLMediaPlayer.MEDIA_INFO_GPS_DATA, GLMediaPlayer.MEDIAPLAYER_INFO_LOCATION},
                {GLMediaPlayer.MEDIA_INFO_RECORD_PROGRESS, GLMediaPlayer.MEDIAPLAYER_INFO_RECORDER_PROGRESS}};
        for (int[] pair : infoToFrame) {
            assertEquals(list(pair[1] + ":77,0"), event(GLMediaPlayer.MEDIA_INFO, pair[0], 77));
        }
        // RECORD_FINISH is reported as kind 31 with both values 0, so the 77 is not passed on. An
        // unknown sub-code such as 99 gives no callback at all.
        assertEquals(list("31:0,0"), event(GLMediaPlayer.MEDIA_INFO, GLMediaPlayer.MEDIA_INFO_RECORD_FINISH, 77));
        assertEquals(list(), event(GLMediaPlayer.MEDIA_INFO, 99, 77));
        // MEDIA_EOF becomes info kind 2, carrying arg2 as a.
        assertEquals(list("2:5,0"), event(GLMediaPlayer.MEDIA_EOF, 0, 5));
        assertEquals(list("complete"), event(GLMediaPlayer.MEDIA_PLAYBACK_COMPLETE, 0, 0));
    }

    /** Touches on the player: a drag turns the sphere view (0.15 degrees a pixel), a double tap is told as onDoubleTap. */
    @Test
    public void touchesReachTheSphereRendererAndTheCallbacks() throws Exception {
        // setPlayerType(0, 1) makes mRenderer a SphereVideoRenderer, whose angleZ the drag turns.
        player.setPlayerType(0, 1);
        long t = SystemClock.uptimeMillis();
        // Each row holds an action and an x, while y stays at 100. The pointer travels from 100 to
        // 300, which is 200 pixels at 0.15 degrees each, giving angleZ 30.
        float[][] drag = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (float[] step : drag)
            player.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, (int) step[0], step[1], 100, 0));
        Field renderer = GLMediaPlayer.class.getDeclaredField("mRenderer");
        renderer.setAccessible(true);
        Field angle = SphereVideoRenderer.class.getDeclaredField("angleZ");
        angle.setAccessible(true);
        assertEquals(30f, angle.getFloat(renderer.get(player)), 1e-3);

        calls.clear();
        long down = t += 1000;
        // Each DOWN sets a new down time that its UP reuses. Each press lasts 20 ms, and the
        // second press starts 120 ms after the first release, well inside the platform's
        // double-tap timeout.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            player.dispatchTouchEvent(MotionEvent.obtain(action == MotionEvent.ACTION_DOWN ? (down = t += 100) : down, t += 20, action, 50, 50, 0));
        // The tap callback is posted to the looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list("doubleTap"), calls);
    }

    @Test
    public void sphereRendererTakesDisplayModeAndStereo() {
        player.setPlayerType(0, 1);
        player.onMode(1);
        // The mode change animates: the view draws continuously until it ends.
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, player.getRenderMode());

        final List<String> target = new ArrayList<>();
        // This renderer is driven directly, with a HitTarget that records which calls reach it.
        SphereVideoRenderer sphere = new SphereVideoRenderer(activity, 0);
        sphere.onAttached(new HitTarget() {
            public int updateTextures(int textureY, int textureU, int textureV) { target.add("eye"); return 0; }
            public void release() { target.add("release"); }
            public void invalidate() { target.add("invalidate"); }
        });
        sphere.onSurfaceCreated(1920, 1080);
        // In mono mode a frame draws one eye. After setStereo(true), each frame draws two.
        sphere.onDrawFrame();
        assertEquals(list("eye"), target);
        sphere.setStereo(true);
        target.clear();
        sphere.onDrawFrame();
        assertEquals(list("eye", "eye"), target);

        target.clear();
        sphere.setDisplayMode(1);
        // After setDisplayMode(1) and 600 ms, the next frame must first invalidate and release the
        // target, then still draw both eyes.
        SystemClock.sleep(600);
        sphere.onDrawFrame();
        assertEquals(list("invalidate", "release", "eye", "eye"), target);
    }

    /** A last frame drawn late still ends a mode change on its end values and a fling at its stop point. */
    @Test
    public void lateLastFramesEndAnimationsWhereTheyStop() throws Exception {
        SphereVideoRenderer sphere = new SphereVideoRenderer(activity, 0);
        sphere.onAttached(new HitTarget() {
            public int updateTextures(int textureY, int textureU, int textureV) { return 0; }
            public void release() { }
            public void invalidate() { }
        });
        sphere.onSurfaceCreated(1920, 1080);
        sphere.setDisplayMode(1);
        // One second is past the whole mode animation, so this single late frame must place zoom
        // and angleY on their end values.
        SystemClock.sleep(1000);
        sphere.onDrawFrame();
        assertEquals(1f, (float) MediaDecodersTest.get(sphere, "zoom"), 1e-3);
        assertEquals(85f, (float) MediaDecodersTest.get(sphere, "angleY"), 1e-3);

        sphere.onFling(1000, 0);
        // Five seconds is past the fling's stop. At density 1, friction is 160 × 386.0878 × 0.15 ≈
        // 9266 px/s², so the distance is 1000² / (2 × 9266) ≈ 54 pixels, or about 8.09 degrees.
        SystemClock.sleep(5000);
        sphere.onDrawFrame();
        // v² / 2·friction pixels, 0.15 degrees each
        float friction = activity.getResources().getDisplayMetrics().density * 160f * 386.0878f * 0.15f;
        assertEquals(0.15f * 1000 * 1000 / 2 / friction, (float) MediaDecodersTest.get(sphere, "angleZ"), 1e-2);
    }
}
