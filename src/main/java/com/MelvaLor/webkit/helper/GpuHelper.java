package com.MelvaLor.webkit.helper;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;

/** Whether the device has a GL display the renderer can upload to. */
public final class GpuHelper {
    private GpuHelper() {
    }

    public static boolean isAvailable() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            return display != null && display != EGL14.EGL_NO_DISPLAY;
        } catch (Throwable t) {
            return false;
        }
    }
}
