package com.uc.browser.cloudsync;

/**
 * Told by the tab source when the stored tabs of other devices change.
 */
public interface CloudTabDataListener {
    void onDataChanged();
}
