package com.MelvaLor.plugin;

import android.opengl.GLDebugHelper;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * EGL display, context and window surface of one render thread, made with the view's config
 * chooser, context factory and surface factory.
 */
class EglHelper {
    private final GLSurfaceViewSwac view;
    private EGL10 egl;
    private EGLDisplay display;
    private EGLSurface surface;
    EGLConfig config;
    private EGLContext context;

    EglHelper(GLSurfaceViewSwac view) {
        this.view = view;
    }

    final void start() {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        if (!egl.eglInitialize(display, new int[2])) {
            throw new RuntimeException("eglInitialize failed");
        }
        config = view.configChooser.chooseConfig(egl, display);
        context = view.contextFactory.createContext(egl, display, config);
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            context = null;
            throw new RuntimeException("createContext failed: " + egl.eglGetError());
        }
        surface = null;
    }

    /**
     * False when no window surface can be made now or it cannot be made current.
     */
    final boolean createSurface() {
        if (egl == null || display == null || config == null) {
            throw new RuntimeException("eglHelper not started");
        }
        destroySurfaceImp();
        surface = view.surfaceFactory.createWindowSurface(egl, display, config, view.getHolder());
        if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            surface = null;
            return false;
        }
        return egl.eglMakeCurrent(display, surface, surface, context);
    }

    /**
     * With the view's debug flags set, GL calls are checked for errors (bit 1).
     */
    final GL10 createGL() {
        GL gl = context.getGL();
        if ((view.debugFlags & 1) != 0) {
            gl = GLDebugHelper.wrap(gl, GLDebugHelper.CONFIG_CHECK_GL_ERROR, null);
        }
        return (GL10) gl;
    }

    /**
     * Returns the EGL error of the swap; EGL11.EGL_CONTEXT_LOST means the context must be made again.
     */
    final int swap() {
        if (!egl.eglSwapBuffers(display, surface)) {
            return egl.eglGetError();
        }
        return EGL10.EGL_SUCCESS;
    }

    final void destroySurface() {
        destroySurfaceImp();
    }

    private void destroySurfaceImp() {
        if (surface != null) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            view.surfaceFactory.destroySurface(egl, display, surface);
            surface = null;
        }
    }

    final void finish() {
        if (context != null) {
            view.contextFactory.destroyContext(egl, display, context);
            context = null;
        }
        if (display != null) {
            egl.eglTerminate(display);
            display = null;
        }
    }

    static boolean isContextLost(int error) {
        return error == EGL11.EGL_CONTEXT_LOST;
    }
}
