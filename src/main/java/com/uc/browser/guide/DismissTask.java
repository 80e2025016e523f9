/*
 * Runnable that, when run, calls dismissMediaGuide on the GuideManager passed to its constructor.
 */
package com.uc.browser.guide;

/**
 * Triggers dismissal of the guide.
 */
final class DismissTask implements Runnable {

    final GuideManager guide;

    DismissTask(GuideManager view) {
        this.guide = view;
    }

    @Override
    public final void run() {
        guide.dismissMediaGuide();
    }

}
