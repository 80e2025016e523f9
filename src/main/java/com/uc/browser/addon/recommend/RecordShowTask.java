/*
 * Final step of the chain after a show or install report: writes the show timestamps and counts
 * through recordShowCount and posts nothing further.
 */
package com.uc.browser.addon.recommend;

final class RecordShowTask extends RecommendTask {
    final RecommendController owner;

    RecordShowTask(RecommendController recommendController, byte b) {
        super(recommendController, (byte) 0);
        this.owner = recommendController;
    }

    @Override
    public final void execute(RecommendController recommendController) {
        recommendController.recordShowCount();
    }
}
