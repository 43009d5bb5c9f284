/*
 * Static helpers on GLES20: one creates and sets up a texture, and the other drains GL's error
 * flags into the log. createTexture ends by calling checkGlError, so an error from its own calls
 * is reported under its name.
 */
package com.media.tool;

import android.opengl.GLES20;
import android.util.Log;

/** Texture creation and GL error checks for the renderers; call on the GL thread. */
final class GlUtil {
    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /**
     * Makes a 2D texture on the given unit (GL_TEXTURE0 + n), leaves it bound there, with linear
     * filtering and edges clamped; returns its name.
     */
    static int createTexture(int textureUnit) {
        int[] names = new int[1];
        GLES20.glActiveTexture(textureUnit);
        GLES20.glGenTextures(1, names, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, names[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("createTexture");
        return names[0];
    }

    /** Logs, with op, every error GL has recorded; drawing goes on. */
    static void checkGlError(String op) {
        int error;
        // glGetError returns one recorded flag per call, so it is called until GL_NO_ERROR.
        // Without the loop, a leftover flag would be reported under the next op's name.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
