/*
 * Compiles both sources, links them into one program and then serves that program and its
 * attribute and uniform locations by name. Compile and link failures are only logged, so the
 * constructor always returns. Callers find out through later GL errors or through lookups that
 * return -1. release must come after the last use, because getProgram returns 0 from then on.
 */
package com.media.tool;

import android.opengl.GLES20;
import android.util.Log;

/** A GL program linked from a vertex and a fragment shader; build and use it on the GL thread. */
class ShaderProgram {
    private static final String TAG = "ShaderProgram";
    private int program;

    /** A shader that fails to compile or a program that fails to link is logged and left at 0. */
    ShaderProgram(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // glLinkProgram reports nothing itself, so the link status is read back; the info log
        // holds the reason for a failure.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
        }
        // The linked program keeps what it needs; the shaders go once it is released.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        GlUtil.checkGlError("ShaderProgram");
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == GLES20.GL_FALSE) {
            // type is logged as the GL enum's number, not its name.
            Log.e(TAG, "compile " + type + ": " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    int getProgram() {
        return program;
    }

    int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    int getUniformLocation(String name) {
        // Looked up through GL on every call; -1 means the program has no active uniform of that
        // name.
        return GLES20.glGetUniformLocation(program, name);
    }

    /** Deletes the program; a second call does nothing. */
    void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
