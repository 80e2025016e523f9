package com.uc.browser.startup;

/**
 * What is known of the browser's previous start: the time at which its start-up finished, 0 when
 * that start never got so far.
 */
public final class LaunchInfo {
    private final long finishTime;

    LaunchInfo(long finishTime) {
        this.finishTime = finishTime;
    }

    public final boolean isValid() {
        return finishTime > 0L;
    }
}
