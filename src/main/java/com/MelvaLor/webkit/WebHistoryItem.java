package com.MelvaLor.webkit;

import android.graphics.Bitmap;

import com.MelvaLor.Annotation.Jni;

/**
 * One entry of the back/forward list. The native frame fills it through update(); the UI may
 * attach its own data (setCustomData) and override the title and icon it shows.
 */
public final class WebHistoryItem implements Cloneable {
    private static int sNextId = 0;
    private final int mId;
    @Jni
    private int mNativeBridge;
    private String mTitle;
    private String mUrl;
    private String mOriginalUrl;
    private Bitmap mFavicon;
    private Object mCustomData;

    @Jni
    private WebHistoryItem(int nativeBridge) {
        synchronized (WebHistoryItem.class) {
            mId = sNextId++;
        }
        mNativeBridge = nativeBridge;
    }

    private WebHistoryItem(WebHistoryItem item) {
        mId = item.mId;
        mNativeBridge = item.mNativeBridge;
        mTitle = item.mTitle;
        mUrl = item.mUrl;
        mOriginalUrl = item.mOriginalUrl;
        mFavicon = item.mFavicon;
        mCustomData = item.mCustomData;
    }

    public final int getId() {
        return mId;
    }

    public final String getUrl() {
        return mUrl;
    }

    public final String getOriginalUrl() {
        return mOriginalUrl;
    }

    public final String getTitle() {
        return mTitle;
    }

    final void setTitle(String title) {
        mTitle = title;
    }

    public final Bitmap getFavicon() {
        return mFavicon;
    }

    final void setFavicon(Bitmap icon) {
        mFavicon = icon;
    }

    public final Object getCustomData() {
        return mCustomData;
    }

    public final void setCustomData(Object data) {
        mCustomData = data;
    }

    /** Rebuilds the native entry of this item in the given frame's history. */
    final void inflate(int nativeFrame) {
        mNativeBridge = nativeInflate(nativeFrame, mUrl, mOriginalUrl, mTitle);
    }

    @Jni
    private void update(String url, String originalUrl, String title, Bitmap favicon) {
        mUrl = url;
        mOriginalUrl = originalUrl;
        mTitle = title;
        mFavicon = favicon;
    }

    @Override
    protected final synchronized WebHistoryItem clone() {
        return new WebHistoryItem(this);
    }

    private native int nativeInflate(int nativeFrame, String url, String originalUrl, String title);
}
