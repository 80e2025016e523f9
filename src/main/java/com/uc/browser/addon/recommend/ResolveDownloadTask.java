/*
 * Queries the download state for the cached recommendation and picks the report step. The chain
 * goes on only when isFailedState is true: a state with an APK path leads to ReportInstallTask,
 * any other to ReportShowTask. An exception, such as the one thrown for a null recommendation,
 * ends the chain quietly.
 */
package com.uc.browser.addon.recommend;

import com.uc.browser.addon.mgr.AddonRecommendInfo;

final class ResolveDownloadTask extends RecommendTask {
    final RecommendController owner;

    ResolveDownloadTask(RecommendController recommendController, byte b) {
        super(recommendController, (byte) 0);
        this.owner = recommendController;
    }

    @Override
    public final void execute(RecommendController controller) {
        AddonRecommendInfo recommendInfo = this.owner.getRecommendInfo();
        try {
            AddonDownloadState adstat = this.owner.requestDownloadState(recommendInfo);
            if (!adstat.isFailedState()) {
                return;
            }
            if (adstat.getApkPath() != null) {
                controller.postTask(new ReportInstallTask(this.owner, (byte) 0));
            } else {
                controller.postTask(new ReportShowTask(this.owner, (byte) 0));
            }
        } catch (Exception e) {
        }
    }
}
