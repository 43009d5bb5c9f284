/*
 * Runs the players and the frame buffer against Robolectric's shadow codec, audio track and
 * loopers, and checks state that only their private members show. Fields are read through get and
 * decodeFrame is invoked by reflection, so renaming either makes these tests fail at run time
 * rather than at compile time. Decoded bytes are counted by a listener registered on
 * ShadowAudioTrack. Work queued on each HandlerThread is finished by idling its looper before the
 * assertions run.
 */
package com.media.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.HandlerThread;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/** The media player's decoders and frame buffer on the host's codec and audio track (Robolectric's). */
@RunWith(RobolectricTestRunner.class)
public class MediaDecodersTest {
    /**
     * Reads a field declared on the object's own class, bypassing access checks; an inherited or
     * renamed field throws NoSuchFieldException.
     */
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void audioTrackTakesTheConfiguredRateAndTheDecoderKeepsUp() throws Exception {
        AudioPlayer player = new AudioPlayer();
        player.applyConfig("codec_id:65536,samplerate:44100,channel:1".getBytes());
        assertEquals(44100, ((AudioTrack) get(player, "audioTrack")).getSampleRate());

        // A one-element array, because the lambda can only capture an effectively final local,
        // though it may change that array's contents.
        int[] written = {0};
        // Registered on the class rather than on one track, it adds data.length, the size of each
        // write, to the count.
        ShadowAudioTrack.OnAudioDataWrittenListener count = (track, data, format) -> written[0] += data.length;
        ShadowAudioTrack.addAudioDataListener(count);
        player.pushFrame(new byte[100], 0);  // sets up the decoder
        // Invoked directly on the test thread, so the count checked just after each call already
        // includes that call's output.
        Method decode = AudioPlayer.class.getDeclaredMethod("decodeFrame", byte[].class);
        decode.setAccessible(true);
        for (int i = 0; i < 3; i++) decode.invoke(player, (Object) new byte[100]);
        // Only the three direct decodes count, 3 × 100 = 300; the frame given to pushFrame adds
        // nothing here.
        assertEquals(300, written[0]);  // every frame's output reached the track

        // Frames too big for the codec's 512-byte input buffers, more of them than it has buffers
        Thread feeder = new Thread(() -> {
            // Runs on its own thread so that a decodeFrame waiting forever for a free input buffer
            // hangs only this thread, and the join below gives up after five seconds.
            try {
                for (int i = 0; i < 12; i++) decode.invoke(player, (Object) new byte[600]);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        // A daemon thread, so a feeder that is still stuck cannot keep the JVM from exiting.
        feeder.setDaemon(true);
        feeder.start();
        feeder.join(5000);
        assertFalse("the decoder ran out of input buffers", feeder.isAlive());
        decode.invoke(player, (Object) new byte[100]);
        // 300 plus the 100-byte frame just decoded, so the twelve 600-byte frames wrote nothing to
        // the track.
        assertEquals(400, written[0]);
        // The registration is static and would otherwise keep counting writes in later tests.
        ShadowAudioTrack.removeAudioDataListener(count);
        player.stop();
    }

    @Test
    public void decoderThreadsNotTheCallerTakeAudioPriority() throws Exception {
        AudioPlayer audio = new AudioPlayer();
        VideoPlayer video = new VideoPlayer(null, audio);
        // The test thread stays at the default priority, so the raise has to happen on the
        // players' own threads.
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
        for (HandlerThread thread : new HandlerThread[]{(HandlerThread) get(audio, "handlerThread"), (HandlerThread) get(video, "workerThread")}) {
            // Runs the tasks queued on that thread before its priority is read.
            shadowOf(thread.getLooper()).idle();
            assertEquals(Process.THREAD_PRIORITY_AUDIO, Process.getThreadPriority(thread.getThreadId()));
        }
        video.stop();
        audio.stop();
    }

    @Test
    public void afterAFlushUnitsWaitForAKeyFrame() throws Exception {
        VideoPlayer video = new VideoPlayer(null, null);
        // The NAL type is the low five bits of the byte after the start code: 0x67 & 0x1F = 7,
        // 0x41 & 0x1F = 1, 0x65 & 0x1F = 5, the key frame.
        video.feedStream(new byte[]{0, 0, 0, 1, 0x67, 1, 2}, 0);  // SPS
        video.flush();
        video.feedStream(new byte[]{0, 0, 0, 1, 0x41, 1, 2}, 40);  // a slice: skipped
        // Still 0, since neither the SPS fed before the flush nor the slice after it counted; the
        // field must be an int, because assertEquals compares it boxed against Integer 0.
        assertEquals(0, get(video, "frameCount"));
        video.feedStream(new byte[]{0, 0, 0, 1, 0x65, 1, 2}, 80);  // IDR
        assertEquals(1, get(video, "frameCount"));
        shadowOf(((HandlerThread) get(video, "workerThread")).getLooper()).idle(); // the decoder is made before stop
        video.stop();
    }

    @Test
    public void theFirstKeyFrameKeepsOnlyItsOwnBytes() throws Exception {
        FrameBuffer buffer = new FrameBuffer();
        byte[] data = {0, 0, 0, 1, 0x65, 7, 7, 9, 9};
        // With offset 0 the bytes kept are indices 0 to 6, so the trailing 9, 9 beyond the given
        // length must not be stored.
        buffer.addFrame(data, 0, 7);
        assertArrayEquals(Arrays.copyOf(data, 7), (byte[]) get(buffer, "firstKeyFrame"));
    }
}
