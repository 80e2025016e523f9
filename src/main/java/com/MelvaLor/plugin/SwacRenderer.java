package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drawing callbacks that GLSurfaceViewSwac's render thread makes with its EGL context current.
 */
public interface SwacRenderer {
    void onSurfaceCreated(GL10 gl, EGLConfig config);

    void onSurfaceChanged(GL10 gl, int width, int height);

    void onDrawFrame(GL10 gl);
}
