package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Context of a GLSurfaceViewUC, of the client version its renderModeFlag names (2 after
 * setRenderModeFlag, the EGL default otherwise).
 */
final class UcDefaultContextFactory implements MyContextFactory {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private final GLSurfaceViewUC view;

    // The byte argument carries nothing; GLSurfaceViewUC passes 0.
    UcDefaultContextFactory(GLSurfaceViewUC view, byte unused) {
        this.view = view;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, view.renderModeFlag, EGL10.EGL_NONE};
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, view.renderModeFlag != 0 ? attribs : null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            throw new RuntimeException("eglDestroyContext failed: " + egl.eglGetError());
        }
    }
}
