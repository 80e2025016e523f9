/*
 * Callback pair that marks the start and the stop of a scan.
 */
package com.uc.browser.filemanager.core;

public interface ScanListener {
    void start();

    void stop();
}
