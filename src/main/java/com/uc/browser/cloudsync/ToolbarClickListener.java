package com.uc.browser.cloudsync;

/**
 * A listener that CloudSyncController keeps per sync type and tells of each sync event: the
 * function, its mode or result, and an error or trigger code.
 */
public interface ToolbarClickListener {
    void onSyncEvent(int function, int mode, int errCode);
}
