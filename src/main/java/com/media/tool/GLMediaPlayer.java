/*
 * Plays media through native methods and shows the frames on a GLSurfaceView that acts as its own
 * renderer, handing the actual drawing to a pluggable TouchListener renderer. Native code reports
 * events through onEvent, which either requests a redraw or posts the event to the registered
 * ViewCallback listeners through mHandler. When a frame is drawn, the renderer calls back through
 * the HitTarget, whose updateTextures asks the native layer to fill the Y, U and V textures. Touch
 * gestures, and rotation-vector readings while the sensor is on, become renderer calls followed by
 * requestRender. Frame events are ignored until a surface callback sets mIsSurfaceReady.
 */
package com.media.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.media.tool.callbacks.DeferredList;
import com.media.tool.callbacks.HitTarget;
import com.media.tool.callbacks.TouchListener;
import com.media.tool.callbacks.ViewCallback;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Render mode starts as when-dirty, so a frame is drawn only after requestRender, or continuously
 * while the renderer has switched modes through HitTarget.invalidate.
 */
public class GLMediaPlayer extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = "GLMediaPlayer";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_ORIENTATION = false;

    /**
     * The first argument to TouchListener.onRotate: ON when the listener is registered, CHANGED
     * with each reading, OFF on unregister, the last two always with zero angles.
     */
    public static final int SENSOR_OFF = -1;
    public static final int SENSOR_ON = 1;
    public static final int SENSOR_CHANGED = 0;

    /**
     * Sub-codes that native code puts in arg1 of a MEDIA_INFO event; onEvent maps each one to a
     * MEDIAPLAYER_INFO_* code before calling onInfo.
     */
    public static final int MEDIA_INFO_STARTTIME = 0;
    public static final int MEDIA_INFO_DOWNLOAD_SIZE = 1;
    public static final int MEDIA_INFO_STREAM_MODE = 3;
    public static final int MEDIA_INFO_GPS_DATA = 4;
    public static final int MEDIA_INFO_RECORD_PROGRESS = 10;
    public static final int MEDIA_INFO_RECORD_FINISH = 2;

    /**
     * Event types native code passes as event_type to onEvent.
     */
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;

    public static final int MEDIA_BUFFERING = 3;

    /**
     * VIDEO_FRAME_FAKE is also sent by this class from its own surface callbacks, only to force a
     * redraw.
     */
    public static final int VIDEO_FRAME_FAKE = 999;
    public static final int VIDEO_FRAME_COME = 1000;
    public static final int VIDEO_RECORD_FILE_TOO_BIG = 1001;
    public static final int MEDIA_EOF = 201;

    /**
     * Arrive in arg1 of MEDIA_BUFFERING; onBuffering gets true only for BUFFERING_BEGIN, so any
     * other value reads as end.
     */
    public static final int BUFFERING_BEGIN = 1;
    public static final int BUFFERING_END = 0;

    public static final int BUFFERING_TYPE_AUDIO = 0;
    public static final int BUFFERING_TYPE_VIDEO = 1;
    /**
     * The what codes handed to ViewCallback.onInfo.
     */
    public static final int MEDIAPLAYER_INFO_LOCATION = 20;
    public static final int MEDIAPLAYER_INFO_VIDEO_SIZE = 1;
    public static final int MEDIAPLAYER_INFO_STREAM_MODE = 10;
    public static final int MEDIAPLAYER_INFO_STREAM_START_UNIX_TIME = 11;
    public static final int MEDIAPLAYER_INFO_STREAM_DOWNLOAD_DATA_SIZE = 12;
    public static final int MEDIAPLAYER_INFO_END_OF_FILE = 2;
    public static final int MEDIAPLAYER_INFO_DURATION = 3;
    public static final int MEDIAPLAYER_INFO_RECORDER_DONE = 31;//send when recorder is been done.
    public static final int MEDIAPLAYER_INFO_RECORDER_PROGRESS = 30;//send when recorder progress data call back.

    /**
     * Result codes: zero means success and failures are negative.
     */
    public static final int ERROR_CODE_NO_ERROR = 0;
    public static final int ERROR_CODE_NO_DATA = -1;
    public static final int ERROR_CODE_INVALID_PARAMETER = -2;
    public static final int ERROR_CODE_INVALID_DATA = -3;
    public static final int ERROR_CODE_OPEN_FILE_FAILED = -4;


    /**
     * Keys for setParameter, passed as they are to native code.
     */
    public static final String OSS_ACCESS_KEY_ID = "oss-access-key-id";
    public static final String OSS_ACCESS_KEY_SECRET = "oss-access-key-secret";
    public static final String OSS_END_POINT = "oss-end-point-domain";
    public static final String OSS_END_POINT_IP = "oss-end-point-ip";
    public static final String OSS_BUCKET = "oss-bucket";
    public static final String OSS_FILE_URL = "oss-file-url";

    public static final String P2P_CLIENT_ID = "p2p-client-id";
    public static final String P2P_SERVER_HOST_PORT = "p2p-server-host-port";
    public static final String P2P_SERVER_HOST_IP = "p2p-server-host-ip";
    public static final String P2P_PEER_DEVICE_ID = "p2p-peer-device-id";
    public static final String P2P_PEER_DEVICE_PORT = "p2p-peer-device-port";
    public static final String P2P_PEER_DEVICE_IP = "p2p-peer-device-ip";
    public static final String MEDIA_DECREYPT_KEY = "media-decrypt-key";
    public static final String MEDIA_VIDEO_NEEDBUFFER = "video-need-buffer";

    /**
     * Set only by setDataSource(long) and only logged, in surfaceCreated, when positive.
     */
    private long mDataSourceHandle;
    /**
     * Cleared on the first frame that arrives with the surface ready, so onFirstFrame is posted at
     * most once for the life of the view.
     */
    private boolean mFirstFrameCome = true;

    /**
     * Set by onSurfaceCreated and onSurfaceChanged; frame events before then request no redraw and
     * change neither the video size nor the frame count.
     */
    private boolean mIsSurfaceReady = false;
    private int mVideoShowFrameNumber;
    /**
     * Handler() binds to the looper of the thread that builds the view, so listener calls run
     * there rather than on the native or GL thread.
     */
    private final Handler mHandler = new Handler();
    private DeferredList<ViewCallback> mCallbacks = new DeferredList<>();
    /**
     * Mode 1 blocks scroll, fling and pinch; modes 1 and 3 turn the rotation sensor on.
     */
    private int mInteractiveMode;
    /**
     * Stays -1 until a frame arrives with both size bytes nonzero.
     */
    private int mVideoW = -1;
    private int mVideoH = -1;

    static {
        // Libraries load in this order; the first failure is logged and the rest are skipped, so
        // native calls later throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("mediaapi");
            System.loadLibrary("mediautil");
            System.loadLibrary("turbojpeg");
            System.loadLibrary("MediaToolJNI");
        } catch (Throwable e) {
            Log.e(TAG, "can't load libMediaToolJNI.so library:" + e.toString());
        }
    }

    /**
     * Media type 0 turns on the native surface calls in onSurfaceCreated and onSurfaceChanged;
     * renderer type 0 selects PlaneVideoRenderer and any other value selects SphereVideoRenderer.
     */
    private int mMediaType = 0;
    private int mRendererType = 0;

    public GLMediaPlayer(Context context) {
        super(context);
        init(context);
    }

    public GLMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public GLMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setEGLContextClientVersion(2); /* Pick an OpenGL ES 2.0 context. */
        this.setFocusable(true);
        // setRenderer must come before setRenderMode, because GLSurfaceView creates the GL thread
        // that the render mode is applied to in setRenderer.
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The context must be an Activity or this cast fails; the rotation is read again on every
        // surface change.
        mDeviceRotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        // Builds the default plane renderer, so mRenderer is set before any gesture or sensor
        // event can use it.
        setPlayerType(mMediaType, mRendererType);
        setWLOGLevel("=i");
        mGestureDetector = new GestureDetector(context, mDragListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleListner);
    }

    /** Each touch goes to the pinch detector, then to the drag and tap one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector's result is ignored; only the drag and tap detector or the superclass
        // decides whether the event is consumed.
        mScaleGestureDetector.onTouchEvent(event);
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Called from native code.
     * For VIDEO_FRAME_COME, arg2 packs the frame size in units of 8 pixels:
     * width in bits 8-15, height in bits 0-7.
     */
    private void onEvent(final int event_type, final int arg1, final int arg2, final byte[] data) {
        // May run on a native thread, and runs on the GL thread from the surface callbacks;
        // listener work is always posted to mHandler, while requestRender is called directly.
        switch (event_type) {
            case MEDIA_PREPARED:
                mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                    public void accept(ViewCallback callback) {
                        callback.onPrepared();
                    }
                });
                break;
            case MEDIA_PLAYBACK_COMPLETE:
                mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                    public void accept(ViewCallback callback) {
                        callback.onPlaybackComplete();
                    }
                });
                break;
            case MEDIA_SEEK_COMPLETE:
                mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                    public void accept(ViewCallback callback) {
                        callback.onSeekComplete();
                    }
                });
                break;
            case MEDIA_SET_VIDEO_SIZE:
                // The size is taken from VIDEO_FRAME_COME instead.
                break;
            case MEDIA_BUFFERING:
                mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                    public void accept(ViewCallback callback) {
                        callback.onBuffering(arg1 == BUFFERING_BEGIN, arg2);
                    }
                });
                break;
            case MEDIA_INFO:
                mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                    public void accept(ViewCallback callback) {
                        // MEDIA_INFO sub-codes are translated into MEDIAPLAYER_INFO_* codes for
                        // onInfo. Sub-codes not listed are dropped.
                        switch (arg1) {
                            case MEDIA_INFO_STARTTIME:
                                callback.onInfo(MEDIAPLAYER_INFO_STREAM_START_UNIX_TIME, arg2, 0, null);
                                break;
                            case MEDIA_INFO_DOWNLOAD_SIZE:
                                callback.onInfo(MEDIAPLAYER_INFO_STREAM_DOWNLOAD_DATA_SIZE, arg2, 0, null);
                                break;
                            case MEDIA_INFO_STREAM_MODE:
                                callback.onInfo(MEDIAPLAYER_INFO_STREAM_MODE, arg2, 0, null);
                                break;
                            case MEDIA_INFO_GPS_DATA:
                                // Only the GPS sub-code forwards the byte array; the others pass
                                // null.
                                callback.onInfo(MEDIAPLAYER_INFO_LOCATION, arg2, 0, data);
                                break;
                            case MEDIA_INFO_RECORD_PROGRESS:
                                callback.onInfo(MEDIAPLAYER_INFO_RECORDER_PROGRESS, arg2, 0, null);
                                break;
                            case MEDIA_INFO_RECORD_FINISH:
                                // The arg2 of a finish event is dropped and 0 is sent.
                                callback.onInfo(MEDIAPLAYER_INFO_RECORDER_DONE, 0, 0, null);
                                break;
                        }
                    }
                });
                break;
            case VIDEO_FRAME_FAKE:
                if (mIsSurfaceReady) {
                    requestRender();
                }
                break;
            case VIDEO_FRAME_COME:
                if (mIsSurfaceReady) {
                    requestRender();
                    // Example: arg2 0x5A2D gives a low byte of 45, so h = 360, and a high byte of
                    // 90, so w = 720; each side tops out at 255 * 8 = 2040, and bits above 15 are
                    // ignored.
                    int h = (arg2 & 0xFF) << 3;
                    int w = ((arg2 >> 8) & 0xFF) << 3;
                    // If either byte is zero the size update is skipped, but the frame is still
                    // counted and can still trigger onFirstFrame.
                    if (h > 0 && w > 0) {
                        if (w != mVideoW || h != mVideoH) {
                            mVideoW = w;
                            mVideoH = h;
                            // The renderer is resized on the calling thread at once, while
                            // listeners read mVideoW and mVideoH when the posted task runs, so
                            // they see the latest size rather than the size at posting time.
                            mRenderer.onResize(w, h);
                            mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                                public void accept(ViewCallback callback) {
                                    callback.onInfo(MEDIAPLAYER_INFO_VIDEO_SIZE, mVideoW, mVideoH, null);
                                }
                            });
                        }
                    }

                    // onFirstFrame is posted only once per instance, for the first frame that arrives
                    // while the surface is ready.
                    if (mFirstFrameCome) {
                        mFirstFrameCome = false;
                        mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                            public void accept(ViewCallback callback) {
                                callback.onFirstFrame();
                            }
                        });
                    }
                    // The count since the last setDataSource, read by getVideoShowNumber.
                    mVideoShowFrameNumber++;
                }
                break;
            case VIDEO_RECORD_FILE_TOO_BIG:
                // Nothing else is done on the Java side.
                Log.w(TAG, "video reached max file size, force top record!");
                break;
            case MEDIA_EOF:
                mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                    public void accept(ViewCallback callback) {
                        callback.onInfo(MEDIAPLAYER_INFO_END_OF_FILE, arg2, 0, null);
                    }
                });
                break;
            default:
                // Only event_type and arg1 are logged.
                Log.w(TAG, "unsupported video event, type:" + event_type + ",param:" + arg1);
        }
    }

    /**
     * Replaced on every setPlayerType; most methods below dereference it without a null check.
     */
    private TouchListener mRenderer;
    /**
     * The renderer calls invalidate to switch to continuous drawing and release to return to
     * on-demand drawing.
     */
    HitTarget mRendererCallback = new HitTarget() {
        @Override
        public void invalidate() {
            setRenderMode(RENDERMODE_CONTINUOUSLY);
        }

        @Override
        public void release() {
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        }

        @Override
        public int updateTextures(int textureY, int textureU, int textureV) {
            // The native layer fills the three textures with the current frame.
            return onDrawFrameNative(textureY, textureU, textureV);
        }
    };

    public void registerCallback(ViewCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterCallback(ViewCallback callback) {
        mCallbacks.remove(callback);
    }

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Static, so they are shared by every instance of this view; mDeviceRotation is written in
     * init and in onSurfaceChanged.
     */
    private static int mAbsWidth, mAbsHeight;
    private static int mDeviceRotation;

    /**
     * Touch gestures become renderer updates, each followed by requestRender; taps only notify
     * listeners.
     */
    private GestureDetector.SimpleOnGestureListener mDragListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mHandler == null) {
                return false;
            }
            PointF point = new PointF(e.getX(), e.getY());
            mRenderer.onPointSelected(point);
            requestRender();
            mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                @Override
                public void accept(ViewCallback callback) {
                    callback.onDoubleTap();
                }
            });
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector keeps receiving the events it
            // needs for scroll, fling and taps.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mHandler == null || mInteractiveMode == 1) {
                return false;
            }
            if (mRenderer == null) {
                return false;
            }
            if (mSensorRegistered) {
                // Rotates the velocity vector by the pitch angle. Example: at pitch pi/2, cos is 0
                // and sin is 1, so (100, 0) becomes (0, -100), and the renderer then gets (0, 100)
                // after the Y negation below.
                float zx = (float) (velocityX * Math.cos(mOrientation[1]) + velocityY * Math.sin(mOrientation[1]));
                velocityY = (float) (velocityY * Math.cos(mOrientation[1]) - velocityX * Math.sin(mOrientation[1]));
                velocityX = zx;
            }
            // Negating Y gives it the same sign as onScroll's distanceY for the same finger
            // motion, both positive when the finger moves up; X keeps GestureDetector's opposite
            // signs for velocity and distance.
            mRenderer.onFling(velocityX, -velocityY);
            requestRender();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mHandler == null || mInteractiveMode == 1) {
                return false;
            }
            if (mRenderer == null) {
                return false;
            }
            if (mSensorRegistered) {
                // The same pitch rotation as in onFling, using the most recent sensor reading.
                float zx = (float) (distanceX * Math.cos(mOrientation[1]) + distanceY * Math.sin(mOrientation[1]));
                distanceY = (float) (distanceY * Math.cos(mOrientation[1]) - distanceX * Math.sin(mOrientation[1]));
                distanceX = zx;
            }
            mRenderer.onScroll(distanceX, distanceY);
            requestRender();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            mCallbacks.postForEach(mHandler, new DeferredList.ItemConsumer<ViewCallback>() {
                @Override
                public void accept(ViewCallback callback) {
                    callback.onSingleTap();
                }
            });
            return true;
        }
    };

    private ScaleGestureDetector.SimpleOnScaleGestureListener mScaleListner = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mHandler == null || mInteractiveMode == 1) {
                return false;
            }

            PointF point = new PointF(detector.getFocusX(), detector.getFocusY());
            // getScaleFactor is the ratio since the previous scale event, so the renderer receives
            // small steps, not the total pinch.
            mRenderer.onZoom(detector.getScaleFactor(), point);
            requestRender();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to deliver onScale for this pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };

    private boolean mSensorRegistered = false;
    /**
     * mTmp is a static scratch matrix shared across instances; mOrientation holds azimuth, pitch
     * and roll in radians as filled by getOrientation, and its pitch is also read by onScroll and
     * onFling.
     */
    private static float[] mTmp = new float[16];
    private float[] mRotationMatrix = new float[16];
    private float[] mOrientation = new float[3];
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Unreliable readings are dropped before any matrix work.
            if (mHandler == null || event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                return;
            }
            if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
                return;
            }

            // Remap the device axes according to the current display rotation
            if (mDeviceRotation == Surface.ROTATION_0 /* 0 */
                    || mDeviceRotation == Surface.ROTATION_180 /* 2 */) {
                // ROTATION_0 and ROTATION_180 share one remap, in which the new X axis is device
                // -Y and the new Y axis is device X; ROTATION_90 uses the raw matrix, and 270 uses
                // -X and -Y.
                SensorManager.getRotationMatrixFromVector(mTmp, event.values);
                SensorManager.remapCoordinateSystem(mTmp, SensorManager.AXIS_MINUS_Y,
                        SensorManager.AXIS_X, mRotationMatrix);
            } else if (mDeviceRotation == Surface.ROTATION_90 /* 1 */) {
                SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
            } else {
                SensorManager.getRotationMatrixFromVector(mTmp, event.values);
                SensorManager.remapCoordinateSystem(mTmp, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y,
                        mRotationMatrix);
            }
            SensorManager.getOrientation(mRotationMatrix, mOrientation);
            // The renderer's argument order is azimuth, roll, pitch, so indices 0, 2, 1.
            mRenderer.onRotate(SENSOR_CHANGED, mOrientation[0], mOrientation[2], mOrientation[1]);
            requestRender();
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setAbsoluteSize(mAbsWidth, mAbsHeight);
    }

    /**
     * In mode 3 touch and sensor are both active, and drag directions are then turned by the
     * pitch.
     */
    public void setInteractiveMode(int mode) {
        this.mInteractiveMode = mode;
        switch (mode) {
            case 3:
            case 1:
                registerSensor();
                break;
            default:
                unregisterSensor();
                break;
        }

    }

    /**
     * Does nothing when the sensor is not registered; otherwise it tells the renderer SENSOR_OFF
     * with zero angles.
     */
    public void unregisterSensor() {
        if (!mSensorRegistered) {
            return;
        }
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(sensorListener);
        mRenderer.onRotate(SENSOR_OFF, 0f, 0f, 0f);
        mSensorRegistered = false;
    }

    public void registerSensor() {
        if (mSensorRegistered) {
            return;
        }
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotVecSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Without a rotation-vector sensor this logs and returns, leaving mSensorRegistered false
        // and the renderer never told SENSOR_ON.
        if (rotVecSensor != null) {
            sensorManager.registerListener(sensorListener, rotVecSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        } else {
            Log.e(TAG, "TYPE_ROTATION_VECTOR sensor not support!");
            return;
        }
        mRenderer.onRotate(SENSOR_ON, 0f, 0f, 0f);
        mSensorRegistered = true;
    }

    /**
     * Valid only after setPlayerType with a nonzero renderer type; with the plane renderer the
     * cast throws ClassCastException.
     */
    public void onMode(int mode) {
        ((SphereVideoRenderer) mRenderer).setDisplayMode(mode);
    }

    public void setAbsoluteSize(int width, int height) {
        this.mAbsWidth = width;
        this.mAbsHeight = height;
    }

    public void setBig() {
        mRenderer.onResetView();
    }

    /**
     * The bitmap goes straight to the renderer, with no native involvement, and a single redraw is
     * requested.
     */
    public void setPhoto(Bitmap bitmap) {
        mRenderer.onBitmapLoaded(bitmap);
        requestRender();
    }

    /**
     * Needs a SphereVideoRenderer, as onMode does.
     */
    public void setVR(boolean stereo) {
        ((SphereVideoRenderer) mRenderer).setStereo(stereo);
    }

    /**
     * Builds a fresh renderer, attaches the shared HitTarget and starts it in mode 1; a nonzero
     * mediaType also turns off the native surface calls.
     */
    public void setPlayerType(int mediaType, int rendererType) {
        mMediaType = mediaType;
        mRendererType = rendererType;
        if (mRendererType == 0) {
            mRenderer = new PlaneVideoRenderer(getContext(), mMediaType);
        } else {
            mRenderer = new SphereVideoRenderer(getContext(), mMediaType);
        }
        mRenderer.onAttached(mRendererCallback);
        mRenderer.onModeChanged(1);
    }

    /**
     * Ends only the renderer; native playback is controlled separately through stop.
     */
    public void destroy() {
        mRenderer.onEnd();
    }

    /**
     * Reached only through HitTarget.updateTextures while the renderer draws.
     */
    private native int onDrawFrameNative(int textureY, int textureU, int textureV);

    @Override
    public void onDrawFrame(GL10 gl) {
        // Runs on the GL thread; the renderer draws and, through updateTextures, pulls the frame
        // from native code.
        if (mRenderer != null) {
            mRenderer.onDrawFrame();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The rotation is refreshed so the sensor remap follows the display after a device
        // rotation.
        mDeviceRotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        if (mRenderer != null)
            mRenderer.onSizeChanged(width, height);
        if (mMediaType == 0) {
            onSurfaceChangedNative(width, height);
        }
        // By now onSurfaceCreated has set mIsSurfaceReady, so this fake frame does request a
        // redraw.
        onEvent(VIDEO_FRAME_FAKE, 0, 0, null);
        mIsSurfaceReady = true;
    }

    public int getVideoWidth() {
        return mVideoW;
    }

    public int getVideoHeight() {
        return mVideoH;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The view's current size is passed; onSurfaceChanged follows with the final size.
        if (mRenderer != null)
            mRenderer.onSurfaceCreated(getWidth(), getHeight());
        if (mMediaType == 0) {
            onSurfaceCreatedNative();
        }
        // On the first creation mIsSurfaceReady is still false, so this fake event requests no
        // redraw; the flag is set just after.
        onEvent(VIDEO_FRAME_FAKE, 0, 0, null);
        mIsSurfaceReady = true;
        Log.i(TAG, "onSurfaceCreated1");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        super.surfaceCreated(holder);
        // Only the handle is logged; nothing is restarted here.
        if (mDataSourceHandle > 0)
            Log.i(TAG, "datasource = " + mDataSourceHandle);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        // The sensor is stopped before GLSurfaceView tears the GL thread down.
        unregisterSensor();
        super.surfaceDestroyed(holder);
    }

    public native boolean setDataSourceUrl(String url, boolean startNow);

    public void setDataSource(String url, boolean startNow) {
        // Only the frame count is reset: mFirstFrameCome and the video size are kept, so a new
        // source of the same size posts no size info. The native result is discarded.
        mVideoShowFrameNumber = 0;
        setDataSourceUrl(url, startNow);
    }

    public void setDataSource(long datasource, boolean startNow) {
        // The handle is kept only for the log line in surfaceCreated.
        mDataSourceHandle = datasource;
        mVideoShowFrameNumber = 0;
        setDataSourceHandle(datasource, startNow);
    }

    private native boolean setDataSourceHandle(long source, boolean startNow);

    private native void onSurfaceCreatedNative();

    private native void onSurfaceChangedNative(int width, int height);

    private native void onSurfaceDestroyedNative();

    public int getVideoShowNumber() {
        return mVideoShowFrameNumber;
    }

    public native void mute(boolean mute);

    public native boolean stop();

    public native void pause();

    public native void start();

    public native void seekTo(int ms);

    public native int getCurrentPosition();

    public native int getDuration();

    public native boolean isPlaying();

    /**
     * Keys are the OSS_*, P2P_* and MEDIA_* string constants above.
     */
    public native void setParameter(String key, String value);

    public native int snapshot(String path);

    /**
     * onEvent maps MEDIA_INFO_RECORD_PROGRESS and MEDIA_INFO_RECORD_FINISH to RECORDER_PROGRESS
     * and RECORDER_DONE.
     */
    public native int startRecord(String path, int c, int err);

    public native int writeBuffer(byte[] data);

    public native void stopRecord();

    /**
     * Called once, from init.
     */
    private native void setWLOGLevel(String data);
}
