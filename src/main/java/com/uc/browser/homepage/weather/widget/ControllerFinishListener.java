/*
 * Passes every onTick from UpdateCallback on to the widget view's notifyContentChanged and does
 * nothing else.
 */
package com.uc.browser.homepage.weather.widget;

final class ControllerFinishListener implements UpdateCallback {
    final WeatherWidgetView controller;

    ControllerFinishListener(WeatherWidgetView weatherwidgetview) {
        controller = weatherwidgetview;
    }

    @Override
    public final void onTick() {
        controller.notifyContentChanged();
    }
}
