/*
 * Acts as the starting state: onEnter does nothing, so entering it leaves the widget's mode as it
 * was. Code 0 makes sure the weather view exists and then picks the next state: ConfigState if a
 * previous locate succeeded, otherwise WeatherSyncState or LocationCheckState by the auto-locate
 * setting, followed by the first-run tip and the initial refresh. Code 16 sets mode 6 when weather
 * can be shown, and otherwise clears the scene cache and notifies the controller with 0.
 */
package com.uc.browser.homepage.state.handler;

import android.os.Message;

import com.uc.browser.homepage.state.WeatherWidget;

public final class InitState implements StateHandler {
    private static InitState sInstance;

    public static InitState getInstance() {
        if (sInstance == null) {
            sInstance = new InitState();
        }
        return sInstance;
    }

    private InitState() {
    }

    @Override
    public final boolean handleMessage(int i, Message message, WeatherWidget weatherWidget) {
        boolean forecastStateToPendingRisk = true;
        if (i == 0) {
            // The view is ensured before any transition, so whichever state comes next finds it in
            // place.
            weatherWidget.ensureWeatherView();
            if (WeatherWidget.isLocateSuccess()) {
                weatherWidget.setController(ConfigState.getInstance());
            } else {
                if (WeatherWidget.isAutoLocateEnabled()) {
                    weatherWidget.setController(WeatherSyncState.getInstance());
                } else {
                    weatherWidget.setController(LocationCheckState.getInstance());
                }
                WeatherWidget.showFirstRunTip();
                // Only the not-yet-located path schedules this refresh; the ConfigState path
                // leaves the tip and refresh to that state's code 22.
                weatherWidget.scheduleInitialRefresh();
            }
        } else if (i == 16) {
            if (weatherWidget.canShowWeather()) {
                weatherWidget.setMode(6);
            } else {
                WeatherWidget.clearSceneCache();
                weatherWidget.notifyController((short) 0);
            }
        } else {
            forecastStateToPendingRisk = false;
        }
        return forecastStateToPendingRisk;
    }

    @Override
    public final void onEnter(WeatherWidget weatherWidget) {
    }
}
