package com.uc.browser.homepage;

import android.graphics.Bitmap;

/**
 * One link of an ad item: its text, its URL, and an optional image (or the name of a logo).
 */
public class AdLink {
    public String mAd_name;
    public String mAdUrl;
    public String mLogoName;
    public Bitmap mBitmap;
}
