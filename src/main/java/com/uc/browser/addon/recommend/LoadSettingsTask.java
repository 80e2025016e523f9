/*
 * First step of the chain posted by buildRecommendItems: reloads the limit settings into the
 * controller, then posts CheckDailyLimitTask in every case.
 */
package com.uc.browser.addon.recommend;

final class LoadSettingsTask extends RecommendTask {
    final RecommendController owner;

    LoadSettingsTask(RecommendController recommendController, byte b) {
        super(recommendController, (byte) 0);
        this.owner = recommendController;
    }

    @Override
    public final void execute(RecommendController recommendController) {
        recommendController.loadSettings();
        this.owner.postTask(new CheckDailyLimitTask(this.owner, (byte) 0));
    }
}
