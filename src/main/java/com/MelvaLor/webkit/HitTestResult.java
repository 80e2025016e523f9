package com.MelvaLor.webkit;

/**
 * The result of the last hit test on the page, as the host reads it (type, URLs, node flags).
 * The types are those of the platform web view: 1 and 7 are links, 5 and 8 images.
 */
public final class HitTestResult {
    HitTestExtra mExtra;
    private int mType;
    private String mExtraString;
    private String mImageUrl;
    private String mLinkUrl;

    HitTestResult() {
    }

    final void setType(int type) {
        mType = type;
    }

    final void setExtra(String extra) {
        mExtraString = extra;
    }

    final void setImageUrl(String url) {
        mImageUrl = url;
    }

    final void setLinkUrl(String url) {
        mLinkUrl = url;
    }

    public final int getType() {
        return mType;
    }

    public final String getExtra() {
        return mExtraString;
    }

    public final String getImageUrl() {
        return mImageUrl;
    }

    public final String getLinkUrl() {
        return mLinkUrl;
    }

    public final boolean isMediaSource() {
        return mExtra != null && mExtra.mIsMediaSource;
    }

    public final boolean isSelectable() {
        return mExtra != null && mExtra.mIsSelectable;
    }

    public final boolean isLoading() {
        return mExtra != null && mExtra.mIsLoading;
    }

    public final boolean isSpecial() {
        return mExtra != null && mExtra.mIsSpecial;
    }
}
