package com.uc.addon.engine;

import android.graphics.Bitmap;

/**
 * What the engine knows of one add-on once its config is applied.
 */
public final class AddonInfo {
    public String id;
    public String name;
    public String description;
    public Bitmap icon;
    public int type;
    public int status;
    public String sdkVersion;
    public String versionName;
    public String versionCode;
    public long timeStamp;
}
