package com.uc.browser.addon.mgr;

import android.graphics.Bitmap;

/**
 * One row of the add-on manager list, copied from an add-on's info and config.
 */
public final class AddonListItem {
    public String id;
    public String name;
    public String description;
    public Bitmap icon;
    public String versionName;
    public long timeStamp;
    public int status;
    public int type;
    public int safeLevel;
    public boolean active;
}
