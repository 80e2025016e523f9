package com.uc.browser.cloudsync;

/**
 * Told by the tab source when the stored tabs of other devices change.
 */
public interface CloudSyncListener3 {
    void onDataChanged();
}
