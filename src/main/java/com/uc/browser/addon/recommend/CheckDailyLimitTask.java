/*
 * Second step of the recommendation chain: if canShowToday allows another show, it posts
 * CheckLocationCooldownTask; otherwise the chain stops here.
 */
package com.uc.browser.addon.recommend;

final class CheckDailyLimitTask extends RecommendTask {
    final RecommendController owner;

    CheckDailyLimitTask(RecommendController recommendController, byte b) {
        super(recommendController, (byte) 0);
        this.owner = recommendController;
    }

    @Override
    public final void execute(RecommendController recommendController) {
        if (recommendController.canShowToday()) {
            recommendController.postTask(new CheckLocationCooldownTask(this.owner, (byte) 0));
        }
    }
}
