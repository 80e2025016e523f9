/*
 * A Runnable whose run passes one fixed key to StatsModel.addCustomStats and does nothing else.
 */
package com.uc.browser.homepage.weather.widget;

import com.MelvaLor.model.StatsModel;

final class StatsReportRunnable implements Runnable {
    final WeatherWidgetView controller;

    StatsReportRunnable(WeatherWidgetView weatherwidgetview) {
        controller = weatherwidgetview;
    }

    @Override
    public final void run() {
        StatsModel.addCustomStats("evan_3");
    }
}
