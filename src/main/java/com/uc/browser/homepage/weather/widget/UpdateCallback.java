/*
 * Single-method callback that RotationUpdateListener calls once per rotation frame.
 */
package com.uc.browser.homepage.weather.widget;

interface UpdateCallback {
    void onTick();
}
