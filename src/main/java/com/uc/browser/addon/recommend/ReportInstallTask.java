/*
 * Chain step for an add-on whose APK path is known: sends the install report, then posts
 * RecordShowTask even when the report itself was skipped.
 */
package com.uc.browser.addon.recommend;

final class ReportInstallTask extends RecommendTask {
    final RecommendController owner;

    ReportInstallTask(RecommendController recommendController, byte b) {
        super(recommendController, (byte) 0);
        this.owner = recommendController;
    }

    @Override
    public final void execute(RecommendController recommendController) {
        recommendController.reportInstall();
        recommendController.postTask(new RecordShowTask(this.owner, (byte) 0));
    }
}
