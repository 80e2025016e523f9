/*
 * Shows non-empty text in the owner's lpWindow, then posts a RelayoutRunnable 500 ms later so the
 * window content is laid out again.
 */
package com.uc.browser.download;

final class DelayedRefreshRunnable implements Runnable {
    final DownloadView owner;
    final String text;

    DelayedRefreshRunnable(DownloadView dv, String text2) {
        owner = dv;
        text = text2;
    }

    @Override
    public final void run() {
        if (text != null && text.length() > 0) {
            owner.lpWindow.updateText(text);
            owner.postDelayed(new RelayoutRunnable(this), 500);
        }
    }
}
