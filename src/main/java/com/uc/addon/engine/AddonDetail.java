/*
 * Display details of an addon: name, icon path and bitmaps, plus an optional AddonListCallback
 * that IconCallback notifies after the large icon changes.
 */
package com.uc.addon.engine;

import android.graphics.Bitmap;

public final class AddonDetail {
    public String name;
    public String path;
    public Bitmap icon;
    public Bitmap largeIcon;
    private AddonListCallback callback;

    public final void setCallback(AddonListCallback callback) {
        this.callback = callback;
    }

    public final AddonListCallback getCallback() {
        return this.callback;
    }
}
