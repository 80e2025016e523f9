package com.uc.browser.addon.mgr;

import android.graphics.Bitmap;

/**
 * A newer version of an installed add-on, from the native add-on model's update list (data 35/8).
 */
public final class AddonUpdateInfo {
    public String addonId;
    public int versionCode;
    public String url;
    public long bytes;
    public Bitmap icon;
    public String changeLog;
}
