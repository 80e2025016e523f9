/*
 * Makes the toolbar's hintView invisible (4, View.INVISIBLE) when run, keeping its layout space.
 */
package com.uc.browser.webwindow;

final class HideHintRunnable implements Runnable {
    final WebWindowToolbar toolbar;

    HideHintRunnable(WebWindowToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        this.toolbar.hintView.setVisibility(4);
    }
}
