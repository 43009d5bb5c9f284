/*
 * Draws a textured sphere with OpenGL ES 2.0, seen from a camera that orbits the origin. The
 * texture is either three single-channel Y, U and V textures filled by the attached HitTarget
 * (mediaType 0) or an RGBA bitmap texture (any other mediaType). onSurfaceCreated must run first,
 * since it builds the shader programs, textures and meshes that drawing uses. Touch, fling, zoom,
 * gyro and display-mode callbacks only change angle, zoom and animation fields. Each onDrawFrame
 * then advances the mode animation and the fling, rebuilds the matrices, and draws one viewport,
 * or two side by side in stereo.
 */
package com.media.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.media.tool.callbacks.HitTarget;
import com.media.tool.callbacks.TouchListener;

import java.nio.Buffer;

public class SphereVideoRenderer implements TouchListener {
    private final float stereoOffsetDeg = 1.5f;
    HitTarget listener;
    private ShaderProgram yuvProgram;
    private ShaderProgram rgbProgram;
    private SphereMesh leftEyeMesh;
    private float dragStartYaw;
    private float dragStartPitch;

    public SphereVideoRenderer(Context context, int mediaType) {
        // With the inline comments marking density × 160 as dots per inch and 386.0878 as gravity
        // in inches per second squared, the product is a fling deceleration in pixels per second
        // squared at 0.15 g; at density 2 it is about 320 × 386.0878 × 0.15 ≈ 18532.
        friction = context.getResources().getDisplayMetrics().density * 160.0F // dpi
                * 386.0878F // Earth's gravity
                * 0.15F
        ;
        this.mediaType = mediaType;
    }

    /**
     * 0 selects the YUV program and the listener's textures in drawEye; any other value selects
     * the RGB program and the loaded bitmap.
     */
    private int mediaType = 0;
    private int videoWidth;
    private int videoHeight;

    @Override
    public void onBitmapLoaded(Bitmap bitmap){
        // Only stored here. drawEye uploads it on a draw that finds no bitmap texture, then
        // recycles it and clears this field.
        pendingBitmap = bitmap;
    }

    private int displayMode = 0;
    private boolean stereo = false;
    private int eyeCount = 1;
    /**
     * Yaw in degrees of the left (or only) eye's camera: -1.5 in stereo, 0 otherwise.
     */
    private float stereoYawOffset = 0;
    private float pitch = 0;
    private float rightEyeYaw = 1.5f;
    private float baseYaw = 0;
    /**
     * Equals 180 / π. Gyro and tilt values arrive in radians and are converted with it before they
     * are mixed with the angles, which are in degrees.
     */
    private final float radiansToDegrees = 57.29578f;

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private boolean animating = false;
    private boolean tiltAnimating = false;
    private float maxZoom = 1.5f;
    private float minZoom = 0.2f;
    private float doubleTapZoom = 2.0f;
    private float zoomStep = 0.1f;
    private float fov = 100f;

    /**
     * -1 marks a texture name that has not been created yet or was deleted in onEnd.
     */
    private int textureY = -1;
    private int textureU = -1;
    private int textureV = -1;
    private int bitmapTexture = -1;

    private void initPrograms(){

        // The vec4(1, -1, 1, 1) factor multiplies componentwise after the MVP transform, which
        // negates clip-space y. The texture matrix set in onSurfaceCreated separately flips the t
        // coordinate.
        String vertexYUVShader =
                "uniform mat4 uMVPMatrix;" +
                        "uniform mat4 uTextureMatrix;" +

                        "attribute vec4 aPosition;" +
                        "attribute vec4 aTextureCoord;" +

                        "varying mediump vec2 vTextureCoord;" +

                        "void main () {" +
                        "gl_Position = uMVPMatrix * aPosition * vec4(1, -1, 1, 1);" +
                        "vTextureCoord = (uTextureMatrix * aTextureCoord).xy;" +
                        "}";
        // Each offset is half its coefficient (1.4022 × 0.5 = 0.7011, 0.3456 × 0.5 + 0.7145 × 0.5
        // = 0.53005, 1.771 × 0.5 = 0.8855), so u and v are centred on 0.5: y = 0.5 with u = v =
        // 0.5 gives grey (0.5, 0.5, 0.5). Each channel is clamped to 0..1.
        String fragmentYUVShader =
                "varying mediump vec2 vTextureCoord;" +
                        "uniform sampler2D SamplerY;" +
                        "uniform sampler2D SamplerU;" +
                        "uniform sampler2D SamplerV;" +

                        "void main () {" +
                        "highp float y = texture2D(SamplerY, vTextureCoord).r;" +
                        "highp float u = texture2D(SamplerU, vTextureCoord).r;" +
                        "highp float v = texture2D(SamplerV, vTextureCoord).r;" +
                        "highp float r = clamp(y + 1.4022 * v - 0.7011, 0.0, 1.0);" +
                        "highp float g = clamp(y - 0.3456 * u - 0.7145 * v + 0.53005, 0.0, 1.0);" +
                        "highp float b = clamp(y + 1.771 * u - 0.8855, 0.0, 1.0);" +
                        "gl_FragColor = vec4(r,g,b,1.0);" +
                        "}";

        yuvProgram = new ShaderProgram(vertexYUVShader, fragmentYUVShader);

        String vertexShader =
                "uniform mat4 uMVPMatrix;" +
                        "uniform mat4 uTextureMatrix;" +

                        "attribute vec4 aPosition;" +
                        "attribute vec4 aTextureCoord;" +

                        "varying mediump vec2 vTextureCoord;" +

                        "void main () {" +
                        "gl_Position = uMVPMatrix * aPosition * vec4(1, -1, 1, 1);" +
                        "vTextureCoord = (uTextureMatrix * aTextureCoord).xy;" +
                        "}";
        String fragmentShader =
                "precision mediump float;" +
                        "varying mediump vec2 vTextureCoord;" +
                        "uniform sampler2D sTexture;" +
                        "void main () {" +
                        "vec4 color = texture2D(sTexture, vTextureCoord);" +
                        "gl_FragColor = color;" +
                        "}";

        rgbProgram = new ShaderProgram(vertexShader, fragmentShader);

        yuvPositionHandle = yuvProgram.getAttribLocation("aPosition");
        yuvTexCoordHandle = yuvProgram.getAttribLocation("aTextureCoord");
        yuvTexMatrixHandle = yuvProgram.getUniformLocation("uTextureMatrix");
        yuvMvpHandle = yuvProgram.getUniformLocation("uMVPMatrix");
        samplerYHandle = yuvProgram.getUniformLocation("SamplerY");
        samplerUHandle = yuvProgram.getUniformLocation("SamplerU");
        samplerVHandle = yuvProgram.getUniformLocation("SamplerV");

        // Units 0, 1 and 2 match the sampler values that drawEye assigns to SamplerY, SamplerU and
        // SamplerV.
        textureY = GlUtil.createTexture(GLES20.GL_TEXTURE0);
        textureU = GlUtil.createTexture(GLES20.GL_TEXTURE1);
        textureV = GlUtil.createTexture(GLES20.GL_TEXTURE2);

        rgbPositionHandle = rgbProgram.getAttribLocation("aPosition");
        rgbTexCoordHandle = rgbProgram.getAttribLocation("aTextureCoord");
        rgbTexMatrixHandle = rgbProgram.getUniformLocation("uTextureMatrix");
        rgbMvpHandle = rgbProgram.getUniformLocation("uMVPMatrix");
        rgbSamplerHandle = rgbProgram.getUniformLocation("sTexture");

        // Culling is on with clockwise front faces. drawEye sets GL_CW again before each sphere
        // draw, since drawOverlay leaves GL_CCW set after drawing the right-eye mesh.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glFrontFace(GLES20.GL_CW);
        // The three meshes differ only in their last argument. drawEye draws the first, and
        // drawOverlay draws the two eye meshes.
        sphereMesh = new SphereMesh(180, 0, 0, 0, 500f, 1, 1f);
        leftEyeMesh = new SphereMesh(180, 0, 0, 0, 500f, 1, .075f);
        rightEyeMesh = new SphereMesh(180, 0, 0, 0, 500f, 1, -.075f);
    }

    private int yuvPositionHandle;
    private int yuvTexCoordHandle;

    private int yuvTexMatrixHandle;

    private int yuvMvpHandle;

    private int samplerYHandle;

    private int samplerUHandle;

    private int samplerVHandle;

    private int rgbPositionHandle;
    private int rgbTexCoordHandle;

    private int rgbTexMatrixHandle;

    private int rgbMvpHandle;

    private int rgbSamplerHandle;

    private float[] textureMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] viewMatrixRight = new float[16];
    private float[] projectionMatrix = new float[16];
    private float[] eyePosition = new float[3];

    /**
     * angleZ is the yaw and angleY the pitch, both in degrees and both without the gyro part,
     * which updateMatrices adds on top.
     */
    private float angleZ;
    private float angleY;
    private float startFov;
    private float endFov;
    private float zoom = 0.5f;
    private float startZoom;
    private float endZoom;
    private float startYaw;
    private float endYaw;
    private float startPitch;
    private float endPitch;
    /**
     * Latest gyro readings in radians from onRotate; reset to 0 when onRotate gets a state other
     * than SENSOR_ON or SENSOR_CHANGED.
     */
    private float gyroX;
    private float gyroY;
    private float tiltX;
    private float startTiltX;
    private float endTiltX;
    private long animStartTime;

    private boolean needsReset;
    private boolean needsRender = true;
    private boolean needsUpdate = true;
    private float aspectRatio;

    private SphereMesh sphereMesh;
    private SphereMesh rightEyeMesh;

    private float[] tempMatrix = new float[16];
    private float[] mvpMatrix = new float[16];

    private int surfaceWidth;
    private int surfaceHeight;

    private Bitmap pendingBitmap;
    /**
     * Creates a new texture name and uploads the bitmap to it as level 0 RGBA. It needs a current
     * GL context, which is why drawEye calls it during a draw.
     */
    public void uploadBitmap(Bitmap bitmap){
        bitmapTexture = GlUtil.createTexture(GLES20.GL_TEXTURE0);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, GLES20.GL_UNSIGNED_BYTE, 0);
        GlUtil.checkGlError("glTexImage2D");
    }

    /**
     * Picks the target view and zoom limits for the mode, then starts a 500 ms animation from the
     * current values, which updateZoomAnimation advances each frame. Mode 0 is the default view.
     * Mode 1 raises the pitch to 85 and caps zoom at 1. Any other value moves the camera out to
     * zoom 2 within 1.75..2.5.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        endFov = computeFov(surfaceWidth, surfaceHeight);

        switch (displayMode) {
            case 0:
                endZoom = 0.5f;
                endYaw = 0;
                endPitch = 0;
                maxZoom = 1.5f;
                minZoom = 0.2f;
                doubleTapZoom = 2.0f;
                zoomStep = 0.1f;
                break;
            case 1:
                endZoom = 1;
                endYaw = 0;
                endPitch = 85;
                maxZoom = 1f;
                minZoom = 0.2f;
                doubleTapZoom = 1.05f;
                zoomStep = 0.1f;
                break;
            default:
                endZoom = 2;
                endYaw = 0;
                endPitch = 0;
                maxZoom = 2.5f;
                minZoom = 1.75f;
                doubleTapZoom = 3;
                zoomStep = 1.5f;
                break;
        }

        // Java's % keeps the sign, so -400 becomes -40. This bounds the start angles to (-360,
        // 360), so the animation towards 0 turns less than a full circle.
        angleZ = angleZ % 360f;
        angleY = angleY % 360f;

        animating = true;
        if (listener != null) {
            listener.invalidate();
        }
        startFov = fov;
        startZoom = zoom;
        // The gyro part is taken out of the start angles because updateZoomAnimation adds it back.
        // At fraction 0 the angles are unchanged, so the view does not jump when the animation
        // starts.
        startYaw = angleZ - gyroX * radiansToDegrees;
        startPitch = angleY + gyroY * radiansToDegrees;
        animStartTime = AnimationUtils.currentAnimationTimeMillis();

        needsUpdate = true;
        // Setting flingIdle stops a running fling, so it cannot overwrite the animated angles.
        flingIdle = true;
    }

    /**
     * The thresholds are 1.2 and about 1/1.2. For a 1920 × 1080 surface the ratio is about 1.78,
     * which gives 70 degrees in mode 0, 120 in mode 1 and 60 otherwise. The ratio is taken over
     * the whole surface, not one eye.
     */
    private float computeFov(int w, int h) {
        float aspectRatio = (float) w / h;
        if (displayMode == 0) {
            return aspectRatio > 1.2f ? 70 : ((aspectRatio < 0.833f) ? 100 : 85);
        }
        if (displayMode == 1) {
            return aspectRatio > 1.2f ? 120 : ((aspectRatio < 0.833f) ? 145 : 130);
        }
        return aspectRatio > 1.2f ? 60 : ((aspectRatio < 0.833f) ? 90 : 70);
    }

    /**
     * In stereo the per-eye aspect ratio is halved: a 2000 × 1000 surface gives 1.0 instead of
     * 2.0. updateMatrices uses the new value on the next frame.
     */
    public void setStereo(boolean stereo) {
        if (this.stereo == stereo) {
            return;
        }
        this.stereo = stereo;
        eyeCount = stereo ? 2 : 1;
        stereoYawOffset = stereo ? -stereoOffsetDeg : 0;
        aspectRatio = surfaceWidth * 1f / eyeCount / surfaceHeight;
        needsUpdate = true;
        flingIdle = true;
    }


    private int frameTexture = -1;
    private boolean overlayEnabled = false;
    private int overlayMode = 2;
    private final float friction;
    private float flingVelocity;
    private float flingDuration;
    private long flingStartTime;
    private float flingDirX;
    private float flingDirY;
    private boolean flingIdle = true;

    /**
     * overlayMode 2 draws only the right-eye mesh, 1 only the left, and any other value both. It
     * reuses mvpMatrix, so it must run after drawEye for the same eye. It blends over the sphere
     * by the texture's alpha.
     */
    private void drawOverlay(boolean overlayEnabled, int overlayMode, float[] matrix){
        if (!overlayEnabled) {
            return;
        }
        boolean drawLeft;
        boolean drawRight;
        if (overlayMode == 2) {
            drawLeft = false;
            drawRight = true;
        } else {
            drawLeft = true;
            if (overlayMode == 1) {
                drawRight = false;
            } else {
                drawRight = true;
            }
        }
        GLES20.glUseProgram(rgbProgram.getProgram());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
        GLES20.glUniform1i(rgbSamplerHandle, 0);

        GLES20.glUniformMatrix4fv(rgbTexMatrixHandle, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(rgbMvpHandle, 1, false, mvpMatrix, 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // spherical mesh for left eye
        if (drawLeft) {
            GLES20.glFrontFace(GLES20.GL_CW);
            GLES20.glEnableVertexAttribArray(rgbPositionHandle);
            GLES20.glVertexAttribPointer(rgbPositionHandle, 3, GLES20.GL_FLOAT, false, leftEyeMesh.getStride(),
                    leftEyeMesh.getVertices());
            GlUtil.checkGlError("glVertexAttribPointer");
            GLES20.glEnableVertexAttribArray(rgbTexCoordHandle);
            // duplicate() shares the vertex data but has its own position. Moving that position to
            // float 3 points the texture-coordinate attribute past x, y and z without changing the
            // mesh buffer's position.
            GLES20.glVertexAttribPointer(rgbTexCoordHandle, 2, GLES20.GL_FLOAT, false,
                    leftEyeMesh.getStride(), ((Buffer) leftEyeMesh.getVertices().duplicate()).position(3));
            GlUtil.checkGlError("glVertexAttribPointer");
            for (int i = 0; i < rightEyeMesh.getIndexCounts().length; i++) {
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, leftEyeMesh.getIndexCounts()[i], GLES20.GL_UNSIGNED_SHORT,
                        leftEyeMesh.getIndexOffsets()[i]);
            }
        }

        // spherical mesh for right eye
        if (drawRight) {
            // The right-eye mesh is drawn with counter-clockwise front faces, the opposite of the
            // left-eye mesh, while culling stays on.
            GLES20.glFrontFace(GLES20.GL_CCW);
            GLES20.glEnableVertexAttribArray(rgbPositionHandle);
            GLES20.glVertexAttribPointer(rgbPositionHandle, 3, GLES20.GL_FLOAT, false, rightEyeMesh.getStride(),
                    rightEyeMesh.getVertices());
            GlUtil.checkGlError("glVertexAttribPointer");
            GLES20.glEnableVertexAttribArray(rgbTexCoordHandle);
            GLES20.glVertexAttribPointer(rgbTexCoordHandle, 2, GLES20.GL_FLOAT, false,
                    rightEyeMesh.getStride(), ((Buffer) rightEyeMesh.getVertices().duplicate()).position(3));
            GlUtil.checkGlError("glVertexAttribPointer");
            for (int i = 0; i < rightEyeMesh.getIndexCounts().length; i++) {
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, rightEyeMesh.getIndexCounts()[i],
                        GLES20.GL_UNSIGNED_SHORT, rightEyeMesh.getIndexOffsets()[i]);
            }
        }
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * mvp = projection × view × model. The clear only affects the current eye's half because
     * onDrawFrame sets the scissor before calling this.
     */
    private void drawEye(float[] textureMatrix, float[] modelMatrix, float[] viewMatrix, float[] projectionMatrix){
        Matrix.multiplyMM(tempMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, tempMatrix, 0, modelMatrix, 0);

        // The clear colour matches the one set in onSurfaceCreated, so the order of these two calls
        // does not change the result.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f);
        GLES20.glFrontFace(GLES20.GL_CW);

        int positionHandle, texCoordHandle, texMatrixHandle, mvpHandle;
        if (mediaType == 0){
            GLES20.glUseProgram(yuvProgram.getProgram());
            // In YUV mode the attached listener fills the three textures, so a listener must be
            // attached before the first draw. A return of 0 skips this eye after the clear,
            // leaving only the background colour.
            int success = listener.updateTextures(textureY, textureU, textureV);
            if (success == 0) {
                return;
            }

            GLES20.glUniform1i(samplerYHandle, 0);
            GLES20.glUniform1i(samplerUHandle, 1);
            GLES20.glUniform1i(samplerVHandle, 2);
            positionHandle = this.yuvPositionHandle;
            texCoordHandle = this.yuvTexCoordHandle;
            texMatrixHandle = this.yuvTexMatrixHandle;
            mvpHandle = this.yuvMvpHandle;
        }else {
            GLES20.glUseProgram(rgbProgram.getProgram());
            // The bitmap is uploaded on the first draw that finds no texture; until onBitmapLoaded
            // supplies one, the eye stays cleared. After the upload, the bitmap's size is recorded
            // through onResize and the bitmap is recycled, so its pixels can no longer be read.
            if (bitmapTexture == -1) {
                if (pendingBitmap == null) {
                    return;
                }
                uploadBitmap(pendingBitmap);
                onResize(pendingBitmap.getWidth(), pendingBitmap.getHeight());
                pendingBitmap.recycle();
                pendingBitmap = null;
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
            GLES20.glUniform1i(rgbSamplerHandle, 0);
            positionHandle = this.rgbPositionHandle;
            texCoordHandle = this.rgbTexCoordHandle;
            texMatrixHandle = this.rgbTexMatrixHandle;
            mvpHandle = this.rgbMvpHandle;
        }
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, sphereMesh.getStride(),
                sphereMesh.getVertices());
        GlUtil.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false,
                sphereMesh.getStride(), ((Buffer) sphereMesh.getVertices().duplicate()).position(3));
        GlUtil.checkGlError("glVertexAttribPointer");
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, textureMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);

        // The mesh is drawn in ranges, one glDrawElements per entry of getIndexCounts, each
        // starting at the matching entry of getIndexOffsets.
        for (int i = 0; i < sphereMesh.getIndexCounts().length; i++) {
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, sphereMesh.getIndexCounts()[i],
                    GLES20.GL_UNSIGNED_SHORT, sphereMesh.getIndexOffsets()[i]);
        }
    }

    private void updateMatrices(){
        // Build the model, view and projection matrices
        pitch = Math.max(-85, Math.min(85, pitch));
        // The camera sits on a sphere of radius zoom × 500 around the origin, at polar angle 90 −
        // pitch and at the eye's yaw, and looks at the origin with y up. For example, zoom 0.5,
        // pitch 0 and yaw 0 place it at (250, 0, 0). The view is turned through the model matrix,
        // not by moving the camera.
        float pitchRad = (float) Math.toRadians(90 - pitch);
        float yawRad = (float) Math.toRadians(stereoYawOffset);

        eyePosition[0] = (float) (zoom * 500f * Math.sin(pitchRad) * Math.cos(yawRad));
        eyePosition[1] = (float) (zoom * 500f * Math.cos(pitchRad));
        eyePosition[2] = (float) (zoom * 500f * Math.sin(pitchRad) * Math.sin(yawRad));

        Matrix.setLookAtM(viewMatrix, 0, eyePosition[0], eyePosition[1], eyePosition[2], 0f, 0f, 0f, 0f, 1f, 0f);

        if (stereo) {
            // Right eye slightly to the right
            float rightYawRad = (float) Math.toRadians(rightEyeYaw);
            // The left eye uses −1.5° of yaw and the right eye +1.5° (rightEyeYaw), so the two
            // eyes are 3° apart around the y axis.
            eyePosition[0] = (float) (zoom * 500f * Math.sin(pitchRad) * Math.cos(rightYawRad));
            eyePosition[1] = (float) (zoom * 500f * Math.cos(pitchRad));
            eyePosition[2] = (float) (zoom * 500f * Math.sin(pitchRad) * Math.sin(rightYawRad));
            Matrix.setLookAtM(viewMatrixRight, 0, eyePosition[0], eyePosition[1], eyePosition[2], 0f, 0f, 0f, 0f, 1f, 0f);
        }

        // rotateM post-multiplies, so vertices are turned first about z by the yaw, then about y
        // by the pitch, then about x by the tilt, and last by the fixed 90 degrees about x. The
        // gyro terms are added to angleY and angleZ only here.
        Matrix.setRotateM(modelMatrix, 0, 90, 1, 0, 0);
        Matrix.rotateM(modelMatrix, 0, tiltX * radiansToDegrees, 1, 0, 0);
        Matrix.rotateM(modelMatrix, 0, angleY + gyroY * radiansToDegrees, 0, 1, 0);
        Matrix.rotateM(modelMatrix, 0, angleZ - gyroX * radiansToDegrees, 0, 0, 1);

        Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, 1f, 10000f);
    }

    /**
     * Runs only while animating. At 500 ms the values land on their targets, both flags clear, and
     * the listener's release is called. The gyro terms are added to the angles because
     * updateMatrices subtracts them again, so the rendered yaw and pitch follow the interpolation
     * exactly.
     */
    private void updateZoomAnimation(){
        if (animating){
            long now = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int) (now - animStartTime);
            // At 250 ms the input is 0.5, which the accelerate-decelerate curve maps to 0.5. The
            // input stops at 1, so a late last frame still lands on the end values.
            float fraction = interpolator.getInterpolation(Math.min(elapsed / 500f, 1f));
            fov = startFov + (endFov - startFov) * fraction;
            zoom = startZoom + (endZoom - startZoom) * fraction;
            angleZ = startYaw + (endYaw - startYaw) * fraction + gyroX * radiansToDegrees;
            angleY = startPitch + (endPitch - startPitch) * fraction - gyroY * radiansToDegrees;
            if (tiltAnimating){
                tiltX = startTiltX + fraction * (endTiltX - startTiltX);
            }
            if (elapsed >= 500){
                animating = false;
                tiltAnimating = false;
                if (listener != null) {
                    listener.release();
                }
            }
        }
    }

    private void updateFling(){
        if (!flingIdle) {
            float elapsed = (AnimationUtils.currentAnimationTimeMillis() - flingStartTime);
            // Time stops at the peak, so a late last frame leaves the view at the fling's stop point.
            float timeSeconds = Math.min(elapsed, flingDuration) / 1000f;
            // Under constant deceleration the distance v·t − f·t²/2 grows until t = v/f, which is
            // flingDuration. With friction 18532 and v = 1853.2 px/s, the fling lasts 100 ms and
            // covers 185.32 − 92.66 ≈ 92.7 pixels, turning the view about 13.9 degrees along the
            // fling direction.
            float flingDistance = flingVelocity * timeSeconds - friction * timeSeconds * timeSeconds / 2;

            // The angles are set from the values captured in onFling rather than added to the
            // current ones, so each frame recomputes the whole fling from its start.
            angleZ = dragStartYaw + flingDirX * flingDistance * 0.15f;
            angleY = dragStartPitch + flingDistance * flingDirY * 0.15f;
            if (elapsed >= flingDuration) {
                flingIdle = true;
                if (listener != null) {
                    listener.release();
                }
            }
        }
    }

    private boolean sensorStarting = false;

    @Override
    public void onScroll(float dx, float dy) {
        // The rate is 0.15 degrees per pixel: dragging 100 pixels with positive dx lowers angleZ
        // by 15 degrees. Setting flingIdle stops a running fling, so it cannot overwrite the
        // dragged angles.
        angleZ = -dx * 0.15f + angleZ;
        angleY = dy * 0.15f + angleY;

        needsUpdate = true;
        flingIdle = true;
    }

    /**
     * SENSOR_ON marks the sensor as starting, SENSOR_CHANGED carries a sensor reading, and any
     * other state folds the gyro into the base angles and animates the tilt back to 0.
     */
    @Override
    public void onRotate(int state, float x, float y, float z) {
        if (state == GLMediaPlayer.SENSOR_ON){
            sensorStarting = true;
        }else if (state == GLMediaPlayer.SENSOR_CHANGED){
            gyroX = x;
            gyroY = y;
            tiltX = z;
            // The first reading after the sensor starts is folded into angleY and angleZ. The model
            // matrix adds it back, so the rendered view does not jump.
            if (sensorStarting){
                sensorStarting = false;
                angleY -= y * radiansToDegrees;
                angleZ += x * radiansToDegrees;
            }
        }else {
            // Folding the gyro into the base angles and then zeroing it leaves the rendered
            // orientation unchanged, because updateMatrices adds gyroY and subtracts gyroX.
            angleY += gyroY * radiansToDegrees;
            angleZ -= gyroX * radiansToDegrees;

            gyroY = gyroX = 0;

            endFov = fov;
            endZoom = zoom;
            endYaw = angleZ;
            endPitch = angleY;
            endTiltX = 0;
            // Start and end are equal for fov, zoom and both angles, so the animation holds them
            // still. Only tiltX moves, from its current value to 0 over 500 ms.
            startFov = fov;
            startZoom = zoom;
            startYaw = angleZ;
            startPitch = angleY;
            startTiltX = tiltX;
            animating = true;
            tiltAnimating = true;
            animStartTime = AnimationUtils.currentAnimationTimeMillis();
        }
        needsUpdate = true;
    }

    @Override
    public void onDrawFrame() {
        // needsRender is true from construction until onEnd, so frames are drawn on every call
        // until then.
        if (!needsRender && !needsUpdate) {
            return;
        }

        updateZoomAnimation();
        updateFling();
        updateMatrices();

        // Render 1 or 2 eyes
        int scaledWidth = (int) (surfaceWidth * 1.0f / eyeCount);
        int scaledHeight = surfaceHeight;
        for (int eye = 0; eye < eyeCount; eye++) {
            int eyeX = scaledWidth * eye;
            GLES20.glViewport(eyeX, 0, scaledWidth, scaledHeight);
            // Enable the scissor test, and set the scissor's dimensions to the viewport's
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(eyeX, 0, scaledWidth, scaledHeight);

            // Draw a scene
            if (eye == 1){
                // The second eye uses the view matrix built from rightEyeYaw; the model,
                // projection and texture matrices are shared by both eyes.
                drawEye(textureMatrix, modelMatrix, viewMatrixRight, projectionMatrix);
            }else {
                drawEye(textureMatrix, modelMatrix, viewMatrix, projectionMatrix);
            }

            drawOverlay(overlayEnabled, overlayMode, textureMatrix);

            // Disable the scissor test for the next iteration of the loop
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Stores the size for the per-eye viewports and recomputes the aspect ratio and field of
        // view. The projection built here is built again every frame in updateMatrices.
        surfaceWidth = w;
        surfaceHeight = h;
        GLES20.glViewport(0, 0, w, h);
        GlUtil.checkGlError("glViewport");

        aspectRatio = w * 1.0f / eyeCount / h;
        fov = computeFov(w, h);
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, 1f, 10000f);

        needsUpdate = true;
    }

    @Override
    public void onResetView() {
        needsReset = true;
    }

    @Override
    public void onEnd() {
        // Each texture that exists is deleted and its name reset to -1, so a second call deletes
        // nothing again. The GL context that created the textures must still be current.
        if (bitmapTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{bitmapTexture}, 0);
            bitmapTexture = -1;
        }

        if (textureY != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureY}, 0);
            textureY = -1;
        }
        if (textureU != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureU}, 0);
            textureU = -1;
        }
        if (textureV != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureV}, 0);
            textureV = -1;
        }

        // With both flags false, later onDrawFrame calls draw nothing.
        needsRender = needsUpdate = false;
        yuvProgram.release();
        rgbProgram.release();
    }

    @Override
    public void onZoom(float scaleFactor, PointF point){
        // Zoom is divided by the scale factor, twice in mode 0, then clamped to the mode's limits.
        // In mode 0 a factor of 1.25 takes 0.5 to 0.5 / 1.25 / 1.25 = 0.32. A factor above 1 moves
        // the camera closer to the centre.
        float inverseScale = 1.0f / scaleFactor;
        zoom = zoom * inverseScale;
        if (displayMode == 0) {
            zoom = zoom * inverseScale;
        }
        zoom = Math.min(zoom, maxZoom);
        zoom = Math.max(zoom, minZoom);
        needsUpdate = true;
        flingIdle = true;
    }

    @Override
    public void onModeChanged(int newProjectionMode) {

    }

    @Override
    public void onFling(float velocityX, float velocityY) {
        flingVelocity = (float) Math.hypot(velocityX, velocityY);
        // This is the time in milliseconds for friction to bring the speed to zero: 1853.2 / 18532
        // × 1000 = 100. At zero speed the direction falls back to (1, 1), but the duration is 0,
        // so the distance stays 0 and the angles do not move.
        flingDuration = flingVelocity / friction * 1000;
        flingStartTime = AnimationUtils.currentAnimationTimeMillis();
        dragStartYaw = angleZ;
        dragStartPitch = angleY;
        flingDirX = (flingVelocity == 0) ? 1 : velocityX / flingVelocity;
        flingDirY = (flingVelocity == 0) ? 1 : velocityY / flingVelocity;

        needsUpdate = true;
        flingIdle = false;
        if (listener != null) {
            listener.invalidate();
        }
    }

    @Override
    public void onAttached(HitTarget listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(int width, int height) {
        // Must run with the GL context current and before the first draw. The texture matrix is
        // scaled by −1 in y to flip t, and the clear colour set here is the same one drawEye sets.
        surfaceWidth = width;
        surfaceHeight = height;

        initPrograms();
        GLES20.glViewport(0, 0, width, height);
        GlUtil.checkGlError("glViewport");

        aspectRatio = width * 1.0f / eyeCount / height;
        fov = computeFov(width, height);
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, 1f, 10000f);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(viewMatrixRight, 0);
        Matrix.setIdentityM(textureMatrix, 0);
        Matrix.scaleM(textureMatrix, 0, 1, -1, 1);
        GLES20.glClearColor(0.1882353f, 0.19607843f, 0.24705882f, 1.0f);
    }

    @Override
    public void onResize(int textureWidth, int textureHeight) {
        // Stores the texture size; drawEye calls this with the bitmap's dimensions after uploading
        // it.
        videoWidth = textureWidth;
        videoHeight = textureHeight;
    }

    @Override
    public void onPointSelected(PointF point) {
    }
}
