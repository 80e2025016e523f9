package com.uc.widget;

/**
 * Told the new progress each time the user moves a SliderView.
 */
public interface SliderListener {
    void onProgressChanged(int progress);
}
