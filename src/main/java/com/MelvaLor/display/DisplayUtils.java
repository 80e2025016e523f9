package com.MelvaLor.display;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Display helpers.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * The display's rotation in degrees: 0, 90, 180 or 270.
     */
    public static int getRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
