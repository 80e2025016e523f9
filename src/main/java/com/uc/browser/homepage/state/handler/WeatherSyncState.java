/*
 * Acts as the state entered with mode 1. Code 1 moves to ForecastState and code 4 requests the
 * default county list, and both return true. Code 8 redraws with argument 1 and code 12 calls
 * refreshIfIntervalPassed, but both return false like any other code, so the caller treats them as
 * not consumed.
 */
package com.uc.browser.homepage.state.handler;

import android.os.Message;

import com.uc.browser.homepage.state.WeatherWidget;

public final class WeatherSyncState implements StateHandler {
    private static WeatherSyncState sInstance;

    public static WeatherSyncState getInstance() {
        if (sInstance == null) {
            sInstance = new WeatherSyncState();
        }
        return sInstance;
    }

    private WeatherSyncState() {
    }

    @Override
    public final boolean handleMessage(int i, Message message, WeatherWidget weatherWidget) {
        boolean forecastStateToPendingRisk = true;
        switch (i) {
            case 1:
                weatherWidget.setController(ForecastState.getInstance());
                break;
            case 4:
                weatherWidget.requestCountyListByDefault();
                break;
            case 8:
                weatherWidget.updateView(1);
                forecastStateToPendingRisk = false;
                break;
            case 12:
                weatherWidget.refreshIfIntervalPassed();
                // falls through: the message is reported as not consumed
            default:
                forecastStateToPendingRisk = false;
                break;
        }
        return forecastStateToPendingRisk;
    }

    @Override
    public final void onEnter(WeatherWidget weatherWidget) {
        weatherWidget.setMode(1);
    }
}
