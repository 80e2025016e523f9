package com.MelvaLor.plugin;

import java.util.function.IntSupplier;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates a context of the client version the view's renderModeFlag names (2 after
 * setRenderModeFlag, the EGL default otherwise).
 */
class DefaultContextFactory implements MyContextFactory {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private final IntSupplier renderModeFlag;

    // The byte argument carries nothing; the views pass 0.
    DefaultContextFactory(IntSupplier renderModeFlag, byte unused) {
        this.renderModeFlag = renderModeFlag;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int version = renderModeFlag.getAsInt();
        int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE};
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, version != 0 ? attribs : null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            throw new RuntimeException("eglDestroyContext failed: " + egl.eglGetError());
        }
    }
}
