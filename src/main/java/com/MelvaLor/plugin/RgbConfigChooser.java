package com.MelvaLor.plugin;

import java.util.function.IntSupplier;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the first config with exactly the asked colour sizes. A view whose renderModeFlag is 2
 * (GL ES 2 context, see DefaultContextFactory) asks for ES 2 renderable configs.
 */
class RgbConfigChooser implements MyConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final IntSupplier renderModeFlag;
    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;

    RgbConfigChooser(IntSupplier renderModeFlag, int red, int green, int blue, int alpha) {
        this.renderModeFlag = renderModeFlag;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] spec;
        if (renderModeFlag.getAsInt() == 2) {
            spec = new int[] {EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                    EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        } else {
            spec = new int[] {EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                    EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_NONE};
        }
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, spec, configs, count[0], count);
        int[] value = new int[1];
        for (EGLConfig config : configs) {
            if (attrib(egl, display, config, EGL10.EGL_RED_SIZE, value) == red
                    && attrib(egl, display, config, EGL10.EGL_GREEN_SIZE, value) == green
                    && attrib(egl, display, config, EGL10.EGL_BLUE_SIZE, value) == blue
                    && attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, value) == alpha) {
                return config;
            }
        }
        throw new IllegalArgumentException("No config chosen");
    }

    private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
