/*
 * Acts as one state of the weather widget's state machine: entering it sets the widget to mode 0,
 * and handleMessage reacts to codes 8, 9 and 22. Depending on the code, it either hands the widget
 * to another state or drives the widget's refresh calls. It returns true only for those three
 * codes, so the caller can tell a consumed message from one it should handle elsewhere.
 */
package com.uc.browser.homepage.state.handler;

import android.os.Message;

import com.uc.browser.homepage.state.WeatherWidget;

public final class ConfigState implements StateHandler {
    private static ConfigState sInstance;

    /**
     * Creates the single shared instance on first call and returns it afterwards; the handler
     * keeps no per-widget fields, so the widget is passed into every call instead.
     */
    public static ConfigState getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigState();
        }
        return sInstance;
    }

    private ConfigState() {
    }

    @Override
    public final boolean handleMessage(int i, Message message, WeatherWidget weatherWidget) {
        boolean forecastStateToPendingRisk = true;
        switch (i) {
            case 8:
                // The next state depends on the static auto-locate setting: enabled goes to
                // WeatherSyncState, disabled to LocationCheckState, the same choice ReadyState and
                // ForecastState make.
                if (WeatherWidget.isAutoLocateEnabled()) {
                    weatherWidget.setController(WeatherSyncState.getInstance());
                } else {
                    weatherWidget.setController(LocationCheckState.getInstance());
                }
                break;
            case 9:
                // When retryRefresh returns false the widget falls back to ReadyState, cancels any
                // pending refresh and then schedules a new one; when it returns true the state is
                // left unchanged.
                if (!weatherWidget.retryRefresh()) {
                    weatherWidget.setController(ReadyState.getInstance());
                    weatherWidget.cancelRefresh();
                    weatherWidget.scheduleRefresh();
                    break;
                }
                break;
            case 22:
                // The static first-run tip is shown before the refresh is requested and its timer
                // started; InitState does the same tip-and-schedule work when no earlier locate
                // succeeded.
                WeatherWidget.showFirstRunTip();
                weatherWidget.requestRefresh();
                weatherWidget.startRefreshTimer();
                break;
            default:
                forecastStateToPendingRisk = false;
                break;
        }
        return forecastStateToPendingRisk;
    }

    @Override
    public final void onEnter(WeatherWidget weatherWidget) {
        weatherWidget.setMode(0);
    }
}
