package com.uc.addon.engine;

/**
 * Told when an addon's code is loaded or its service connected.
 */
public interface DownloadRequest {
    void onReady();
}
