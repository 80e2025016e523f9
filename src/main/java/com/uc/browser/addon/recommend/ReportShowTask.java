/*
 * Chain step for an add-on with no APK path: asks reportShow to notify the page window, then posts
 * RecordShowTask to count the show.
 */
package com.uc.browser.addon.recommend;

final class ReportShowTask extends RecommendTask {
    final RecommendController owner;

    ReportShowTask(RecommendController recommendController, byte b) {
        super(recommendController, (byte) 0);
        this.owner = recommendController;
    }

    @Override
    public final void execute(RecommendController recommendController) {
        recommendController.reportShow();
        recommendController.postTask(new RecordShowTask(this.owner, (byte) 0));
    }
}
