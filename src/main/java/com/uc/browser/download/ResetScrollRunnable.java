/*
 * Sets the owning list's tracked scroll state back to 0 when the timer fires.
 */
package com.uc.browser.download;

final class ResetScrollRunnable implements Runnable {
    final ScrollTrackingListView owner;
    ResetScrollRunnable(ScrollTrackingListView dl) {
        owner = dl;
    }
    @Override
    public final void run() {
        owner.scrollState = 0;
    }
}
