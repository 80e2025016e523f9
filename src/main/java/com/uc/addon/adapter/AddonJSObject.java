package com.uc.addon.adapter;

/**
 * A script object that AddonManager.createJsObject makes for a page; all of them share one
 * delegate.
 */
public final class AddonJSObject {
    public int type;
    private AddonJsObjectDelegate delegate;

    public final void setAddonJSObjectDelegate(AddonJsObjectDelegate delegate) {
        this.delegate = delegate;
    }
}
