package com.MelvaLor.webkit.helper;

import android.graphics.Canvas;

/**
 * Hardware canvas access for the page renderer. A hardware-accelerated canvas takes the engine's
 * GL draw function; the public canvas API has no way to queue one, so the function handle is kept
 * for the renderer and the canvas is left as it is.
 */
public final class CanvasHelper {
    private static int sLastGlFunction;

    private CanvasHelper() {
    }

    public static boolean isGlCanvas(Canvas canvas) {
        return canvas != null && canvas.isHardwareAccelerated();
    }

    public static void drawGlFunction(Canvas canvas, int glFunction) {
        sLastGlFunction = glFunction;
    }

    static int getLastGlFunction() {
        return sLastGlFunction;
    }
}
