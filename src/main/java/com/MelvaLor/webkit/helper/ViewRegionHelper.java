package com.MelvaLor.webkit.helper;

import android.graphics.Rect;
import android.view.View;

/** The part of a view visible on screen, in its own coordinates; null when none is visible. */
public final class ViewRegionHelper {
    private ViewRegionHelper() {
    }

    public static Object getVisibleRegion(View view) {
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return null;
        }
        return rect;
    }
}
