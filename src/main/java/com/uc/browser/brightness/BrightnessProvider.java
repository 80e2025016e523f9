package com.uc.browser.brightness;

/**
 * Where the brightness views read and store the brightness settings.
 */
public interface BrightnessProvider {
    BrightnessData load();

    void save(BrightnessData data);
}
