/*
 * Initialises the cache off the calling thread: sets the pause flag from the no-footprint setting,
 * opens the database as flavor 1 for enterprise pages or 0 otherwise, and loads all cached urls.
 * It then enables the cache when third-party use is allowed, or asks CacheRemover (message 101) to
 * delete cache files.
 */
package com.MelvaLor.Network;

import android.content.Context;

import com.MelvaLor.webkit.WebSettings;

final class CacheInitThread extends Thread {
    private Context context;

    public CacheInitThread(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        short flavor;
        CacheManager.setPaused(WebSettings.getInstance().getIsNoFootmark());
        if (WebSettings.getInstance().getBoolValue("PageIsEnterpriseApplication")) {
            flavor = (short) 1;
        } else {
            flavor = (short) 0;
        }
        if (CacheDatabase.openDatabase(this.context.getApplicationContext(), flavor, "3rd")) {
            CacheManager.setStatSource(flavor);
            try {
                CacheDatabase.loadAllUrls();
            } catch (Exception e) {
                return;
            }
            if (CacheManager.isThirdPartyAllowed(this.context)) {
                CacheManager.enable();
            } else {
                CacheRemover.getInstance().sendEmptyMessage(101);
            }
        }
    }
}
