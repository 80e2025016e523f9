package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config the render thread of a GLSurfaceViewSwac creates its context with.
 */
public interface MyConfigChooser {
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
