/*
 * Acts as the state entered with mode 2. Code 20 turns auto-locate on, moves to ForecastState and
 * refreshes at once. Code 14 moves to WeatherSyncState only if auto-locate is already enabled, yet
 * reports the message as handled either way.
 */
package com.uc.browser.homepage.state.handler;

import android.os.Message;

import com.uc.browser.homepage.state.WeatherWidget;

public final class LocationCheckState implements StateHandler {
    private static LocationCheckState sInstance;

    public static LocationCheckState getInstance() {
        if (sInstance == null) {
            sInstance = new LocationCheckState();
        }
        return sInstance;
    }

    private LocationCheckState() {
    }

    @Override
    public final boolean handleMessage(int i, Message message, WeatherWidget weatherWidget) {
        boolean forecastStateToPendingRisk = true;
        if (i == 20) {
            // Auto-locate is set before the transition and refreshNow comes after it, so the
            // refresh runs with ForecastState already current.
            weatherWidget.setAutoLocate(true);
            weatherWidget.setController(ForecastState.getInstance());
            weatherWidget.refreshNow();
        } else if (i == 14) {
            if (WeatherWidget.isAutoLocateEnabled()) {
                weatherWidget.setController(WeatherSyncState.getInstance());
            }
        } else {
            forecastStateToPendingRisk = false;
        }
        return forecastStateToPendingRisk;
    }

    @Override
    public final void onEnter(WeatherWidget weatherWidget) {
        weatherWidget.setMode(2);
    }
}
