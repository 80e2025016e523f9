/*
 * Runnable posted to the current window so GuideManager.showSharePanel runs on that window's
 * queue.
 */
package com.uc.browser.guide;

final class ShowSharePanelTask implements Runnable {
    final GuideManager owner;
    
    ShowSharePanelTask(GuideManager guide) {
        owner = guide;
    }
    
    @Override
    public final void run() {
        owner.showSharePanel();
    }
}
