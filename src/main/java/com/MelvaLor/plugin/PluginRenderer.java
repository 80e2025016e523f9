package com.MelvaLor.plugin;

import android.opengl.GLES20;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of a PluginSurfaceView: keeps the textures the engine syncs for each of the plugin's
 * surfaces and, while not paused, clears the view to transparent. Drawing the textures themselves
 * is left to the device's GL renderer (its render thread, UcRenderThread, is a stand-in).
 */
final class PluginRenderer implements SwacRenderer {
    private final PluginSurfaceView view;
    private final HashMap<Integer, int[]> textures = new HashMap<Integer, int[]>();
    private volatile boolean paused;

    PluginRenderer(PluginSurfaceView view) {
        this.view = view;
    }

    final void updateTextures(int surfaceNativeId, int[] names) {
        synchronized (textures) {
            textures.put(Integer.valueOf(surfaceNativeId), names);
        }
    }

    final void onPause() {
        paused = true;
    }

    final void onResume() {
        paused = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!paused) {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
