package com.uc.browser.cloudsync;

/**
 * Told when the user taps the sync button of a synced list.
 */
public interface SyncControlListener {
    void onSyncClick();
}
