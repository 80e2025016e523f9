/*
 * Eager singleton whose static create() builds a new WeatherWidgetView on each call and returns it
 * as a WidgetMessageHandler. Calling create() does not need getInstance().
 */
package com.uc.browser.homepage.weather.widget;

import android.content.Context;

public final class WidgetControllerFactory {
    private static final WidgetControllerFactory instance = new WidgetControllerFactory();

    public static WidgetControllerFactory getInstance() {
        return instance;
    }

    private WidgetControllerFactory() {}

    public static WidgetMessageHandler create(Context context) {
        return new WeatherWidgetView(context);
    }
}
