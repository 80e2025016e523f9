/*
 * Plain data record describing an addon component; AddonContainer reads it when constructed and
 * builds a new one in toAddonInfo.
 */
package com.uc.addon.engine;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class AddonComponentInfo {
    public String name;
    public String label;
    public AddonType type;
    public String path;
    public Bitmap icon;
    public Bitmap largeIcon;
    public String description;
    public String url;
    public String iconUrl;
    public ArrayList actions;
}
