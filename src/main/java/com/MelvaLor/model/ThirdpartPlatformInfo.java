package com.MelvaLor.model;

import android.graphics.Bitmap;

/**
 * A third party sign-in platform of the account model (38): its icon and the page that signs in
 * through it.
 */
public class ThirdpartPlatformInfo {
    private final Bitmap mPlatformIconBitmap;
    private final String mPlatformVisitUrl;

    public ThirdpartPlatformInfo(Bitmap platformIconBitmap, String platformVisitUrl) {
        mPlatformIconBitmap = platformIconBitmap;
        mPlatformVisitUrl = platformVisitUrl;
    }

    public Bitmap getPlatformIconBitmap() {
        return mPlatformIconBitmap;
    }

    public String getPlatformVisitUrl() {
        return mPlatformVisitUrl;
    }
}
