/*
 * Receives an event type and its data from SilentDownloader's relays.
 */
package com.uc.browser.download.service;

public interface DownloadEventCallback {
    void onEvent(int type, Object data);
}
