package com.uc.browser.addon.mgr;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One recommended add-on of the list the native add-on model keeps (data 35/4): where it is
 * offered (locations), and the download and detail pages of it.
 */
public final class AddonRecommendInfo {
    public String addon_id;
    public String addon_name;
    public String description;
    public String url;
    public String page;
    public Bitmap icon;
    public int wifi;
    public long bytes;
    public String down_detail;
    public String install_detail;
    public int version_code;
    public ArrayList locations;
}
