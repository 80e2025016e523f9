/*
 * Banner listener for an addon recommendation, with stats recorded under the addon's id. The link
 * action hands the addon's link URL to the controller. The button action queues a download of the
 * addon through the controller's shared dispatcher. A dismissal made by the user records a close
 * stat and tells the controller the banner was closed.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.addon.recommend.AddonRecommendation;
import com.uc.browser.download.DownloadNoticeMode;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class AddonActionCallback implements BannerListener {


    AddonActionCallback(WebWindowController this$0, AddonRecommendation info) {
        host = this$0;
        addon = info;
    }

    @Override
    public final void onDismissed(boolean byUser) {
        // Dismissals not made by the user neither record the close stat nor notify the controller.
        if (byUser) {
            StatsModel.addAddonSpacStat(addon.id, "C11");
            host.handleAddonBannerClosed();
        }
    }

    @Override
    public final void onAction(BannerManager bannerManager, int id, int actionId) {
        Message message;
        // Action ids other than link and button fall through both branches and leave the banner
        // showing.
        if (actionId == Banner.LINK_ID) {
            host.triggerAddonEvent(addon.linkUrl);
            StatsModel.addAddonSpacStat(addon.id, "C10");
            bannerManager.dismiss(id, true);
        } else if (actionId == Banner.BUTTON_ID) {
            message = new Message();
            DownloadTaskInfo task = new DownloadTaskInfo(addon.downloadUrl);
            // The download is marked so that no notice is created for it.
            task.noticeMode = DownloadNoticeMode.FORCE_NO_CREATE_NOTICE;
            message.what = 1158;
            message.obj = task;
            // The task travels to the controller's static dispatcher as message.obj, with what
            // code 1158.
            WebWindowController.mDispatcher.sendMessage(message);
            StatsModel.addAddonSpacStat(addon.id, "C9");
            bannerManager.dismiss(id, true);
        }
    }

	final WebWindowController host;
	
	final AddonRecommendation addon;
}
