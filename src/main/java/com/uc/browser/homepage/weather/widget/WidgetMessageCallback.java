/*
 * Callback that takes an Android Message and returns an untyped result.
 */
package com.uc.browser.homepage.weather.widget;

import android.os.Message;

public interface WidgetMessageCallback {
    Object process(Message msg);
}
