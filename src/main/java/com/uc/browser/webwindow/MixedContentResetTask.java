/*
 * When run, turns mixed content off on the window's web container, if the window has one.
 */
package com.uc.browser.webwindow;

final class MixedContentResetTask implements Runnable {

    MixedContentResetTask(final WebWindow win) {
        window = win;
    }

    @Override
    public final void run() {
        if (window.webContainer != null)
            window.webContainer.setMixedContent(false);
    }

    private final WebWindow window;
}
