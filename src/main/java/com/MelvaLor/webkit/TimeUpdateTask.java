package com.MelvaLor.webkit;

import java.util.TimerTask;

/**
 * Ticks while a video plays: each run hands the position to VideoPlaybackManager on the proxy's
 * (UI) thread.
 */
final class TimeUpdateTask extends TimerTask {
    private final HTML5VideoViewProxy proxy;

    TimeUpdateTask(HTML5VideoViewProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        if (proxy != null) {
            proxy.sendEmptyMessage(HTML5VideoViewProxy.TIMEUPDATE);
        }
    }
}
