package com.uc.widget.progress;

/**
 * Told of a progress value as it changes.
 */
public interface ProgressListener {
    void onProgress(double value);
}
