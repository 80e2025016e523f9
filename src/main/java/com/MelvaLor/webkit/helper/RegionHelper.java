package com.MelvaLor.webkit.helper;

import android.graphics.Rect;
import android.graphics.RectF;

/** Compares a visible region from ViewRegionHelper with a cached rectangle. */
public final class RegionHelper {
    private RegionHelper() {
    }

    public static boolean matches(Object region, Object rect) {
        if (!(region instanceof Rect)) {
            return false;
        }
        Rect r = (Rect) region;
        if (rect instanceof Rect) {
            return r.equals(rect);
        }
        if (rect instanceof RectF) {
            RectF f = (RectF) rect;
            return r.left == Math.round(f.left) && r.top == Math.round(f.top) && r.right == Math.round(f.right)
                    && r.bottom == Math.round(f.bottom);
        }
        return false;
    }
}
