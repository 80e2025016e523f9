package com.MelvaLor.webkit.helper;

import android.util.DisplayMetrics;
import android.view.Display;

/** Fills the metrics of the area the app can use on the display (without system decorations). */
public final class DisplayHelper {
    private DisplayHelper() {
    }

    public static void fillMetrics(Display display, DisplayMetrics metrics) {
        display.getMetrics(metrics);
    }
}
