/*
 * Runnable that, when run, starts the fade-out of the manager's sharePanel; if no panel is set, it
 * does nothing.
 */
package com.uc.browser.guide;

final class ShowPanelTask implements Runnable {

    final GuideManager guide;

    ShowPanelTask(GuideManager guide) {
        this.guide = guide;
    }

    @Override
    public final void run() {
        if (guide.sharePanel != null) {
            guide.sharePanel.startFadeOut();
        }
    }

}
