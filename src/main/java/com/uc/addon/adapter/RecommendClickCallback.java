/*
 * Handles the download button on recommended-addon rows built by buildRecommendItems. Row taps do
 * nothing. For action 2, it takes the AddonRecommendInfo at the row's position, posts message 1158
 * carrying a DownloadTaskInfo for that info's url through MessageDispatcher, and records the "C5"
 * stat for the addon.
 */
package com.uc.addon.adapter;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;

final class RecommendClickCallback implements SelectionCallback {
    final AddonDispatcher owner;
    final ArrayList recommendList;

    RecommendClickCallback(AddonDispatcher addonDispatcher, ArrayList arrayList) {
        this.owner = addonDispatcher;
        this.recommendList = arrayList;
    }

    @Override
    public final void onSelect(int position) {
    }

    @Override
    public final void onSelectAction(int action, int position) {
        // Nothing happens while the owner has no pageWindow. Positions index recommendList in the
        // same order the rows were built.
        if (action == 2 && this.owner.pageWindow != null) {
            AddonRecommendInfo info = (AddonRecommendInfo) this.recommendList.get(position);
            Message message = new Message();
            DownloadTaskInfo taskInfo = new DownloadTaskInfo(info.url);
            message.what = 1158;
            message.obj = taskInfo;
            MessageDispatcher.sendMessage(message);
            StatsModel.addAddonSpacStat(info.addon_id, "C5");
        }
    }
}
