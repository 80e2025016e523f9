package com.uc.addon.adapter;

/**
 * What a finished page tells the add-ons: its url and title, the load id in code, the load
 * status ("0" when nothing was reported) and any extra text.
 */
public final class AddonBookmarkAdapter {
    public String url;
    public String title;
    public int code;
    public String status = "0";
    public String extra;
}
