/*
 * Deferred scroll task that, when run, scrolls the given ScrollView to x 0 and to the y offset it
 * was built with, for code that posts it to run later.
 */
package com.uc.browser.settings;

import android.widget.ScrollView;

final class ScrollRunnable implements Runnable {
    final SettingsWindow owner;
    final int scrollX;
    final int scrollY;
    final ScrollView view;

    ScrollRunnable(SettingsWindow windowInstance, ScrollView scrollView, int positionY) {
        owner = windowInstance;
        view = scrollView;
        scrollX = 0;
        scrollY = positionY;
    }

    @Override
    public final void run() {
        ScrollView scrollView = view;
        scrollView.scrollTo(scrollX, scrollY);
    }
}
