/*
 * Each open sets STOPPED, unprepared and position 0, even one with neither URL nor handle that
 * returns false. The first start after an open or a stop moves to PLAYING and sends
 * MEDIA_PREPARED, and later starts only set PLAYING. seekTo sends MEDIA_SEEK_COMPLETE inside the
 * call itself through the reflective event helper.
 */
package com.media.tool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the native media engine behind GLMediaPlayer's native methods (libMediaToolJNI
 * with ffmpeg, mediaapi, mediautil and turbojpeg), a decoder and renderer no host here has. It is
 * a Robolectric shadow, named in src/test/resources/robolectric.properties. It keeps the player's
 * state (parameters, source, playing, paused or stopped, position, mute) and answers as the Java
 * side expects; it decodes nothing, so no frames come and snapshots and recordings fail with
 * ERROR_CODE_NO_DATA. A source that starts is reported prepared once through the player's own
 * event path (onEvent, as the engine calls it), and a seek as complete.
 */
@Implements(GLMediaPlayer.class)
public class ShadowGLMediaPlayer extends ShadowGLSurfaceView {
    public enum State {IDLE, PLAYING, PAUSED, STOPPED}

    @RealObject
    private GLMediaPlayer player;
    private final Map<String, String> parameters = new HashMap<>();
    private String source;
    private long sourceHandle;
    private State state = State.IDLE;
    private boolean prepared;
    private int position;
    private boolean muted;

    @Implementation
    public boolean setDataSourceUrl(String url, boolean startNow) {
        return open(url, 0, startNow);
    }

    @Implementation
    protected boolean setDataSourceHandle(long handle, boolean startNow) {
        return open(null, handle, startNow);
    }

    private boolean open(String url, long handle, boolean startNow) {
        source = url;
        sourceHandle = handle;
        state = State.STOPPED;
        prepared = false;
        position = 0;
        if (url == null && handle == 0) {
            return false;
        }
        if (startNow) {
            start();
        }
        return true;
    }

    /** Without a source nothing starts. */
    @Implementation
    public void start() {
        if (source == null && sourceHandle == 0) {
            return;
        }
        state = State.PLAYING;
        if (!prepared) {
            prepared = true;
            event(GLMediaPlayer.MEDIA_PREPARED, 0, 0);
        }
    }

    @Implementation
    public void pause() {
        if (state == State.PLAYING) {
            state = State.PAUSED;
        }
    }

    /** The next start prepares the source again. */
    @Implementation
    public boolean stop() {
        state = State.STOPPED;
        prepared = false;
        return true;
    }

    @Implementation
    public void seekTo(int ms) {
        position = ms;
        event(GLMediaPlayer.MEDIA_SEEK_COMPLETE, ms, 0);
    }

    @Implementation
    public int getCurrentPosition() {
        return position;
    }

    /** A live stream has no length. */
    @Implementation
    public int getDuration() {
        return 0;
    }

    @Implementation
    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    @Implementation
    public void mute(boolean mute) {
        muted = mute;
    }

    @Implementation
    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    @Implementation
    public int snapshot(String path) {
        return GLMediaPlayer.ERROR_CODE_NO_DATA;
    }

    @Implementation
    public int startRecord(String path, int c, int err) {
        return GLMediaPlayer.ERROR_CODE_NO_DATA;
    }

    /** No decoded frame is ever there to draw. */
    @Implementation
    protected int onDrawFrameNative(int x, int y, int mode) {
        return 0;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public String getDataSource() {
        return source;
    }

    public State getState() {
        return state;
    }

    public boolean isMuted() {
        return muted;
    }

    private void event(int type, int arg1, int arg2) {
        try {
            Method onEvent = GLMediaPlayer.class.getDeclaredMethod("onEvent", int.class, int.class, int.class, byte[].class);
            onEvent.setAccessible(true);
            onEvent.invoke(player, type, arg1, arg2, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
