/*
 * Acts as the state entered with mode 5, reached from ConfigState when retryRefresh returns false.
 * Code 12 refreshes immediately, whereas ForecastState and WeatherSyncState call
 * refreshIfIntervalPassed for the same code. Code 8 re-chooses WeatherSyncState or
 * LocationCheckState from the auto-locate setting, and any other code returns false.
 */
package com.uc.browser.homepage.state.handler;

import android.os.Message;

import com.uc.browser.homepage.state.WeatherWidget;

public final class ReadyState implements StateHandler {
    private static ReadyState sInstance;

    public static ReadyState getInstance() {
        if (sInstance == null) {
            sInstance = new ReadyState();
        }
        return sInstance;
    }

    private ReadyState() {
    }

    @Override
    public final boolean handleMessage(int i, Message message, WeatherWidget weatherWidget) {
        boolean forecastStateToPendingRisk = true;
        if (i == 12) {
            weatherWidget.refreshNow();
        } else if (i == 8) {
            if (WeatherWidget.isAutoLocateEnabled()) {
                weatherWidget.setController(WeatherSyncState.getInstance());
            } else {
                weatherWidget.setController(LocationCheckState.getInstance());
            }
        } else {
            forecastStateToPendingRisk = false;
        }
        return forecastStateToPendingRisk;
    }

    @Override
    public final void onEnter(WeatherWidget weatherWidget) {
        weatherWidget.setMode(5);
    }
}
