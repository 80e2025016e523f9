package com.uc.widget;

/**
 * Told the new progress each time the user moves a SeekBarView.
 */
public interface OnSeekChangeListener {
    void onProgressChanged(int progress);
}
