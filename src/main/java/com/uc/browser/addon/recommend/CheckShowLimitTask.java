/*
 * Chain step that posts ResolveDownloadTask only when isWithinShowLimit says this add-on may be
 * shown again; otherwise nothing further runs.
 */
package com.uc.browser.addon.recommend;

final class CheckShowLimitTask extends RecommendTask {
    final RecommendController owner;

    CheckShowLimitTask(RecommendController recommendController, byte b) {
        super(recommendController, (byte) 0);
        this.owner = recommendController;
    }

    @Override
    public final void execute(RecommendController recommendController) {
        if (recommendController.isWithinShowLimit()) {
            this.owner.postTask(new ResolveDownloadTask(this.owner, (byte) 0));
        }
    }
}
