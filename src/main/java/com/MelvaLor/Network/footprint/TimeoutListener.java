package com.MelvaLor.Network.footprint;

import com.MelvaLor.webkit.utils.LevelLogWriter;

/**
 * Receives the learned timeout of TimeoutEstimator as a percent of the 13000 ms cap. Loads report
 * it to the engine in the "NetMI" response header (getValue).
 */
public final class TimeoutListener {
    private static TimeoutListener instance;
    private volatile int value = 0;

    private TimeoutListener() {
    }

    public static synchronized TimeoutListener getInstance() {
        if (instance == null) {
            instance = new TimeoutListener();
        }
        return instance;
    }

    public final void onProgress(int percent) {
        this.value = percent;
    }

    public final void onEstimateUpdated() {
        if (LevelLogWriter.isEnabled()) {
            LevelLogWriter.logMessage("timeout estimate updated, NetMI=" + this.value);
        }
    }

    public final int getValue() {
        return this.value;
    }
}
