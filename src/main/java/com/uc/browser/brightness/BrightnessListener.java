package com.uc.browser.brightness;

/**
 * Told of each brightness the view chooses: 0..255, or -1 for the system's automatic level.
 */
public interface BrightnessListener {
    void onBrightnessChanged(int brightness);
}
