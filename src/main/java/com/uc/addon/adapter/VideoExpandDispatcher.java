/*
 * Offers a download to video-expand addons. If AddonManager finds no enabled addon for
 * addon.action.VIDEO_EXPAND_EVENT, it calls onIntentHandled(null). Otherwise, even with a single
 * addon, it shows the chooser and leaves the dispatch to VideoExpandChooserCallback.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.browser.download.DownloadTaskInfo;
import com.uc.framework.AddonManager;

import java.util.ArrayList;

public final class VideoExpandDispatcher extends AddonDispatcher implements DownloadCallback {

    @Override
    public final void onDownload(DownloadTaskInfo downloadTaskInfo) {
        Intent intent = new Intent("addon.action.VIDEO_EXPAND_EVENT");

        int queryEnabledAddonsCount = 0;
        ArrayList queryEnabledAddons = AddonManager.getInstance().queryEnabledAddons(intent); // 查找所有可用插件
        if (queryEnabledAddons != null) {
            queryEnabledAddonsCount = queryEnabledAddons.size();
        }
        switch (queryEnabledAddonsCount) {
            case 0:
                onIntentHandled((Intent) null);
                break;
            default:
                showAddonChooser(queryEnabledAddons, new VideoExpandChooserCallback(this, queryEnabledAddons, downloadTaskInfo));
                return;
        }
    }
}
