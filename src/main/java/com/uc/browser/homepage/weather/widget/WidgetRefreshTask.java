/*
 * Runnable that calls the controller's openSettings() when run, so that call can be posted or
 * delayed.
 */
package com.uc.browser.homepage.weather.widget;

final class WidgetRefreshTask implements Runnable {
    final WeatherWidgetView controller;

    WidgetRefreshTask(WeatherWidgetView controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.openSettings();
    }
}
