/*
 * Keeps the view state, a scale and a pixel offset, on the touch side and turns it into one matrix
 * on each draw. The GL order is onSurfaceCreated, then onSizeChanged and onDrawFrame, then onEnd,
 * which frees the textures and the program. No draw happens before the program exists. Each draw
 * stops after clearing while there are no planes or bitmap to show. The frame size comes from
 * onResize or, for bitmaps, from the bitmap once it is uploaded, and it is used only for aspect
 * fitting.
 */
package com.media.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.media.tool.callbacks.HitTarget;
import com.media.tool.callbacks.TouchListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLMediaPlayer's renderer type 0: the frame drawn flat, fitted into the surface with its aspect
 * kept. Pinching scales it from 1 to 4 times about the fingers, scrolling moves a scaled frame
 * within its bounds, and a double tap or onResetView puts it back. For media type 0 the engine
 * fills the Y, U and V textures when asked through the HitTarget; other types draw the bitmap
 * given to onBitmapLoaded.
 */
public class PlaneVideoRenderer implements TouchListener {
    private static final float MAX_SCALE = 4f;
    private static final float[] QUAD = {
            // x, y, u, v as a triangle strip; v runs down the picture.
            -1, -1, 0, 1,
            1, -1, 1, 1,
            -1, 1, 0, 0,
            1, 1, 1, 0,
    };
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;" +
                    "attribute vec4 aPosition;" +
                    "attribute vec2 aTextureCoord;" +
                    "varying mediump vec2 vTextureCoord;" +
                    "void main () {" +
                    "gl_Position = uMVPMatrix * aPosition;" +
                    "vTextureCoord = aTextureCoord;" +
                    "}";
    // The same YUV to RGB conversion as the sphere renderer's.
    private static final String YUV_SHADER =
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
    private static final String RGB_SHADER =
            "precision mediump float;" +
                    "varying mediump vec2 vTextureCoord;" +
                    "uniform sampler2D sTexture;" +
                    "void main () {" +
                    "gl_FragColor = texture2D(sTexture, vTextureCoord);" +
                    "}";

    /**
     * 0 selects the YUV path with three plane textures; any other value selects the single bitmap
     * texture.
     */
    private final int mediaType;
    private HitTarget target;
    private ShaderProgram program;
    private FloatBuffer quad;
    /**
     * -1 marks a texture that is not yet created or already deleted; onEnd skips those.
     */
    private int textureY = -1;
    private int textureU = -1;
    private int textureV = -1;
    private int bitmapTexture = -1;
    /**
     * Held until a draw uploads it into bitmapTexture, then set to null.
     */
    private Bitmap pendingBitmap;
    private final float[] mvpMatrix = new float[16];

    private int surfaceWidth;
    private int surfaceHeight;
    private int frameWidth;
    private int frameHeight;
    private float scale = 1f;
    /** Surface pixels from the centred position, y down. */
    private float offsetX;
    private float offsetY;

    public PlaneVideoRenderer(Context context, int mediaType) {
        this.mediaType = mediaType;
    }

    /** Content follows the finger: GestureDetector's distance is the way the finger came from. */
    @Override
    public void onScroll(float dx, float dy) {
        offsetX -= dx;
        offsetY -= dy;
        clampOffset();
    }

    @Override
    public void onZoom(float scaleFactor, PointF focus) {
        // The scale is clamped to 1..4, and ratio is the change actually applied. At the 4x limit
        // a further spread gives ratio 1, and the offset stays put.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
        float ratio = newScale / scale;
        // The point under the fingers stays under them.
        float fx = focus.x - surfaceWidth / 2f;
        float fy = focus.y - surfaceHeight / 2f;
        // fx is the focus's distance from the centre, and the content under fx is kept at fx. For
        // example, offset 0, fx 100 and ratio 2 give offset -100: content that was at 100 pixels
        // is scaled to 200 and shifted back to 100.
        offsetX = fx + (offsetX - fx) * ratio;
        offsetY = fy + (offsetY - fy) * ratio;
        scale = newScale;
        clampOffset();
    }

    /** A frame scaled s times may move (s - 1) half surfaces each way; at 1 it stays centred. */
    private void clampOffset() {
        // The bound depends on the surface size, not the fitted frame. For example, a
        // 1000-pixel-wide surface at scale 3 gives maxX = 2 × 1000 / 2 = 1000.
        float maxX = (scale - 1) * surfaceWidth / 2f;
        float maxY = (scale - 1) * surfaceHeight / 2f;
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
    }

    @Override
    public void onPointSelected(PointF pt) {
        onResetView();
    }

    @Override
    public void onResetView() {
        scale = 1f;
        offsetX = offsetY = 0;
    }

    /**
     * Rotation, fling and mode changes have no effect on a flat frame.
     */
    @Override
    public void onRotate(int state, float x, float y, float z) {
    }

    @Override
    public void onFling(float vx, float vy) {
    }

    @Override
    public void onModeChanged(int newMode) {
    }

    @Override
    public void onAttached(HitTarget target) {
        this.target = target;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        pendingBitmap = bitmap;
    }

    @Override
    public void onResize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GlUtil.checkGlError("glViewport");
        // Clamping again keeps the offset inside the new surface's bounds, for example when the
        // surface shrinks at the same scale.
        clampOffset();
    }

    /** Surface created: programs, textures and the quad; must run before any draw. */
    @Override
    public void onSurfaceCreated(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // The YUV fragment shader samples three textures, and the RGB one samples a single texture
        // that is created on the first draw that has a bitmap.
        program = new ShaderProgram(VERTEX_SHADER, mediaType == 0 ? YUV_SHADER : RGB_SHADER);
        if (mediaType == 0) {
            // Units 0, 1 and 2 match the values 0, 1 and 2 that onDrawFrame gives SamplerY,
            // SamplerU and SamplerV.
            textureY = GlUtil.createTexture(GLES20.GL_TEXTURE0);
            textureU = GlUtil.createTexture(GLES20.GL_TEXTURE1);
            textureV = GlUtil.createTexture(GLES20.GL_TEXTURE2);
        }
        // Uses a direct buffer in native byte order, 4 bytes per float, because GL reads vertex
        // data from memory outside the Java heap.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so it is reset to 0 and the attribute pointers start
        // at the first vertex.
        quad.put(QUAD).position(0);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    /** One draw: nothing but the cleared surface until there is a frame. */
    @Override
    public void onDrawFrame() {
        if (program == null) {
            return;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program.getProgram());
        if (mediaType == 0) {
            // A result of 0 from updateTextures ends the draw with only the cleared surface. Any
            // other result draws whatever the engine put into the three textures.
            if (target == null || target.updateTextures(textureY, textureU, textureV) == 0) {
                return;
            }
            GLES20.glUniform1i(program.getUniformLocation("SamplerY"), 0);
            GLES20.glUniform1i(program.getUniformLocation("SamplerU"), 1);
            GLES20.glUniform1i(program.getUniformLocation("SamplerV"), 2);
        } else {
            // The upload happens the first time a draw finds pendingBitmap set. The frame size
            // then becomes the bitmap's, so the aspect fit uses it.
            if (bitmapTexture == -1) {
                if (pendingBitmap == null) {
                    return;
                }
                bitmapTexture = GlUtil.createTexture(GLES20.GL_TEXTURE0);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pendingBitmap, 0);
                GlUtil.checkGlError("texImage2D");
                onResize(pendingBitmap.getWidth(), pendingBitmap.getHeight());
                pendingBitmap = null;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
            GLES20.glUniform1i(program.getUniformLocation("sTexture"), 0);
        }
        // Rebuilt on every draw from the current scale and offset, so gestures show on the next
        // frame.
        updateMatrix();
        GLES20.glUniformMatrix4fv(program.getUniformLocation("uMVPMatrix"), 1, false, mvpMatrix, 0);
        int position = program.getAttribLocation("aPosition");
        int texCoord = program.getAttribLocation("aTextureCoord");
        GLES20.glEnableVertexAttribArray(position);
        // The stride is 16 bytes, four floats per vertex. Positions read floats 0 and 1. A
        // duplicate of quad positioned at float 2 reads u and v, which leaves quad's own position
        // at 0 for the next draw.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad.duplicate().position(2));
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlUtil.checkGlError("glDrawArrays");
    }

    /** Fits the frame's aspect into the surface's, then applies the offset and scale. */
    private void updateMatrix() {
        float sx = 1f;
        float sy = 1f;
        if (frameWidth > 0 && frameHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
            float frameAspect = (float) frameWidth / frameHeight;
            float surfaceAspect = (float) surfaceWidth / surfaceHeight;
            // When the frame is wider than the surface, it keeps the full width and its height is
            // cut. For example, a 16:9 frame (1.78) in a 4:3 surface (1.33) gives sy = 0.75.
            if (frameAspect > surfaceAspect) {
                sy = surfaceAspect / frameAspect;
            } else {
                sx = frameAspect / surfaceAspect;
            }
        }
        Matrix.setIdentityM(mvpMatrix, 0);
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            // Pixels become clip units through 2 / size, and y is negated because offsets run down
            // while clip space runs up. The translation is applied after scaling, so the offset
            // stays in surface pixels at any scale.
            Matrix.translateM(mvpMatrix, 0, 2 * offsetX / surfaceWidth, -2 * offsetY / surfaceHeight, 0);
        }
        Matrix.scaleM(mvpMatrix, 0, sx * scale, sy * scale, 1);
    }

    @Override
    public void onEnd() {
        // Every name that is not -1 is deleted, and all are then set to -1, so a second onEnd
        // deletes nothing.
        int[] textures = {textureY, textureU, textureV, bitmapTexture};
        for (int texture : textures) {
            if (texture != -1) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }
        }
        textureY = textureU = textureV = bitmapTexture = -1;
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
