/*
 * Runs after a delay: it checks the widget for stale data first, then arms its hourly refresh
 * timer.
 */
package com.uc.browser.homepage.state;

final class RefreshTask implements Runnable {
    final WeatherWidget widget;

    RefreshTask(WeatherWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        this.widget.refreshIfStale();
        this.widget.startRefreshTimer();
    }
}
