package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Window surface over the view's SurfaceHolder. Returns null when EGL cannot make one (the
 * holder's surface is already gone), which the render thread treats as "no surface yet".
 */
class DefaultSurfaceFactory implements SurfacefactoryForSwac {

    // The byte argument carries nothing; GLSurfaceViewSwac passes 0.
    DefaultSurfaceFactory(byte unused) {
    }

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        try {
            return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
