/*
 * Chain step after the daily limit: when isLocationCooldownOver finds a cooled-down location
 * category it posts CheckShowLimitTask, otherwise the chain ends.
 */
package com.uc.browser.addon.recommend;

final class CheckLocationCooldownTask extends RecommendTask {
    final RecommendController owner;

    CheckLocationCooldownTask(RecommendController recommendController, byte b) {
        super(recommendController, (byte) 0);
        this.owner = recommendController;
    }

    @Override
    public final void execute(RecommendController c) {
        if (c.isLocationCooldownOver()) {
            this.owner.postTask(new CheckShowLimitTask(this.owner, (byte) 0));
        }
    }
}
