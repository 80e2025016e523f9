/*
 * Handles an Android Message with an untyped result and accepts a WidgetMessageCallback.
 */
package com.uc.browser.homepage.weather.widget;

import android.os.Message;

public interface WidgetMessageHandler {
    Object handleMessage(Message msg);
    void setCallback(WidgetMessageCallback callback);
}
