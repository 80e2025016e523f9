/*
 * One tick of the refresh loop. It stops with a toast if the watched window is gone or its URL no
 * longer equals watchedUrl. From 120 minutes after startTime it shows a prompt instead of
 * reloading. Otherwise it reloads, records a stat and posts itself again after intervalSeconds.
 */
package com.uc.widget.panel.refresh;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class TimerTickRunnable implements Runnable {
    final RefreshTimer timer;

    TimerTickRunnable(RefreshTimer refreshTimerTask) {
        this.timer = refreshTimerTask;
    }

    @Override
    public final void run() {
        // This is an exact string comparison, so any change in the URL string stops the timer.
        if (this.timer.window == null || !this.timer.window.getCurrentUrl().equals(this.timer.watchedUrl)) {
            this.timer.stopTimer();
            ThemeManager.getInstance().getResourceProvider();
            RefreshTimer.showToast(ResourceProvider.getString(1243));
            return;
        }
        // Integer division: 7,199,999 ms gives 119 and the page still reloads, while 7,200,000 ms
        // gives 120 and the prompt shows.
        long minutes = (System.currentTimeMillis() - this.timer.startTime) / 60000;
        if (minutes >= 120) {
            ThemeManager.getInstance().getResourceProvider();
            String title = ResourceProvider.getString(1232);
            ThemeManager.getInstance().getResourceProvider();
            // Returns without reposting; showDialog has paused the timer, and the user's answer
            // resumes or stops it.
            this.timer.showDialog(1, title, ResourceProvider.getString(1245));
            return;
        }
        this.timer.window.reload();
        StatsModel.addAddonSpacStat("rfsh", "0");
        // For example 25 seconds gives 25000 ms; the largest accepted value, 999, still fits in an
        // int.
        this.timer.handler.postDelayed(this.timer.tickTask, this.timer.intervalSeconds * 1000);
    }
}
