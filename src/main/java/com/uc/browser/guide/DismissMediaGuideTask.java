/*
 * Runnable that GuideManager posts five seconds after showing the international media guide, to
 * close it.
 */
package com.uc.browser.guide;

final class DismissMediaGuideTask implements Runnable {
    final GuideManager owner;
    
    DismissMediaGuideTask(GuideManager guide) {
        owner = guide;
    }
    @Override
    public final void run() {
        owner.dismissMediaGuide();
    }

}
