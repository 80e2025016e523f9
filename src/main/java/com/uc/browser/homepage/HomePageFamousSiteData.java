package com.uc.browser.homepage;

import android.graphics.Bitmap;

/**
 * One famous-site tile of the home page. Only mLayoutType 0 is shown as a tile.
 */
public class HomePageFamousSiteData {
    public int mLayoutType;
    public String mTitle;
    public String mUrl;
    public Bitmap mIcon;
}
