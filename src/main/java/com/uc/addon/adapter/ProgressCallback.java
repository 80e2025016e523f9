/*
 * Receives progress as an int, either alone or with a flag.
 */
package com.uc.addon.adapter;

public interface ProgressCallback {
    void onProgress(int progress);

    void onProgressChanged(int progress, boolean flag);
}
