/*
 * Base of each step in the recommendation chain; execute runs on the controller's handler thread,
 * and the byte argument is ignored.
 */
package com.uc.browser.addon.recommend;

abstract class RecommendTask {
    final RecommendController controller;

    RecommendTask(RecommendController recommendController, byte unused) {
        this.controller = recommendController;
    }

    public abstract void execute(RecommendController controller);
}
