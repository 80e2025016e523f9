/*
 * Defines the contract each state implements: handleMessage reports whether it consumed the code,
 * and onEnter receives the widget to set it up.
 */
package com.uc.browser.homepage.state.handler;

import android.os.Message;

import com.uc.browser.homepage.state.WeatherWidget;

public interface StateHandler {
    boolean handleMessage(int i, Message message, WeatherWidget weatherWidget);

    void onEnter(WeatherWidget weatherWidget);
}
