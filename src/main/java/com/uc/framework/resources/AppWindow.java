package com.uc.framework.resources;

import android.os.Environment;

/** The storage root that downloads, logs and caches live under, ending with "/". */
public final class AppWindow {
    private AppWindow() {
    }

    public static String getStorageRoot() {
        String path = Environment.getExternalStorageDirectory().getPath();
        return path.endsWith("/") ? path : path + "/";
    }
}
