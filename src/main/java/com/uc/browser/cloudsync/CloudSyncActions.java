package com.uc.browser.cloudsync;

/**
 * One state of the cloud tabs page. CloudSyncTab hands each event code to the current state,
 * which updates the page and picks the next state.
 */
public interface CloudSyncActions {
    void handleAction(int cmd);
}
