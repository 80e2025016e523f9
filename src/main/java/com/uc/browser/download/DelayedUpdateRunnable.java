/*
 * Writes the text into the owner's downloadPageWindow without checking it for null or empty, then
 * schedules an UpdateRelayoutRunnable 500 ms later.
 */
package com.uc.browser.download;

final class DelayedUpdateRunnable implements Runnable {
    final DownloadView owner;
    final String text;

    DelayedUpdateRunnable(DownloadView dv, String text2) {
        owner = dv;
        text = text2;
    }

    @Override
    public final void run() {
        owner.downloadPageWindow.updateText(text);
        owner.postDelayed(new UpdateRelayoutRunnable(this), 500);
    }
}
