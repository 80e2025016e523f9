package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates and destroys the EGL context of a GLSurfaceViewSwac's render thread.
 */
public interface MyContextFactory {
    EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

    void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
}
