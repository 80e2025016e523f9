/*
 * Handles messages while the widget shows mode 3, which onEnter sets. Code 2 re-chooses
 * WeatherSyncState or LocationCheckState from the auto-locate setting, code 3 moves to
 * LocationUpdateState, code 8 redraws the view with argument 3 and code 12 calls
 * refreshIfIntervalPassed. Any other code returns false as not consumed.
 */
package com.uc.browser.homepage.state.handler;

import android.os.Message;

import com.uc.browser.homepage.state.WeatherWidget;

public final class ForecastState implements StateHandler {
    private static ForecastState sInstance;

    public static ForecastState getInstance() {
        if (sInstance == null) {
            sInstance = new ForecastState();
        }
        return sInstance;
    }

    private ForecastState() {
    }

    @Override
    public final boolean handleMessage(int i, Message message, WeatherWidget weatherWidget) {
        boolean forecastStateToPendingRisk = true;
        if (i == 2) {
            if (WeatherWidget.isAutoLocateEnabled()) {
                weatherWidget.setController(WeatherSyncState.getInstance());
            } else {
                weatherWidget.setController(LocationCheckState.getInstance());
            }
        } else if (i == 3) {
            weatherWidget.setController(LocationUpdateState.getInstance());
        } else if (i == 8) {
            weatherWidget.updateView(3);
        } else if (i == 12) {
            weatherWidget.refreshIfIntervalPassed();
        } else {
            forecastStateToPendingRisk = false;
        }
        return forecastStateToPendingRisk;
    }

    @Override
    public final void onEnter(WeatherWidget weatherWidget) {
        weatherWidget.setMode(3);
    }
}
