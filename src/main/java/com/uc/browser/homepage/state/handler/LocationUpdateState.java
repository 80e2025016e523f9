/*
 * Applies a settings result while the widget is in mode 4, which onEnter sets. Code 7 carries a
 * WeatherSettingData in Message.obj: it is compared with stored settings, and changed flags and
 * location are saved. The widget then moves to ForecastState or LocationCheckState and refreshes
 * if the location was marked changed. Codes 6 and 15 return to ForecastState (15 also calls
 * onSceneShow), 10 requests the province list and 8 redraws with argument 3.
 */
package com.uc.browser.homepage.state.handler;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.homepage.weather.LocationInfo;
import com.uc.browser.homepage.state.WeatherWidget;
import com.uc.browser.homepage.weather.widget.WeatherSettingData;

public final class LocationUpdateState implements StateHandler {
    private static LocationUpdateState sInstance;

    public static LocationUpdateState getInstance() {
        if (sInstance == null) {
            sInstance = new LocationUpdateState();
        }
        return sInstance;
    }

    private LocationUpdateState() {
    }

    @Override
    public final boolean handleMessage(int i, Message message, WeatherWidget weatherWidget) {
        boolean handled = true;
        if (i == 6) {
            weatherWidget.setController(ForecastState.getInstance());
        } else if (i == 7) {
            // The instanceof test also rejects a null obj, so any other payload is ignored while
            // the message still counts as handled.
            if (message != null && (message.obj instanceof WeatherSettingData)) {
                WeatherSettingData weatherSettingData = (WeatherSettingData) message.obj;
                if (!(weatherSettingData == null || weatherWidget == null)) {
                    boolean locationChanged;
                    StringBuilder stringBuilder;
                    // The incoming autoLocate is compared with isWeatherDataValid; when they
                    // differ the new value is saved with setAutoLocateFlag, a stats event is
                    // recorded, and for true onPageEnter is also called.
                    if (weatherSettingData.autoLocate != WeatherWidget.isWeatherDataValid()) {
                        if (weatherSettingData.autoLocate) {
                            StatsModel.addCustomStats("evan_8");
                            weatherWidget.onPageEnter();
                        } else {
                            StatsModel.addCustomStats("evan_9");
                        }
                        WeatherWidget.setAutoLocateFlag(weatherSettingData.autoLocate);
                        locationChanged = true;
                    } else {
                        locationChanged = false;
                    }
                    // With autoLocate false, a stored LocationInfo whose province, city or
                    // district differs from the incoming one, or meets an incoming null, is
                    // overwritten by saveLocation; for example stored city A and incoming city B
                    // saves the incoming triple. A null stored LocationInfo skips the save, and
                    // this path sets locationChanged so the refresh at the end always follows.
                    if (!weatherSettingData.autoLocate) {
                        LocationInfo locationInfo = WeatherWidget.getLocationInfo();
                        if (locationInfo != null && (weatherSettingData.province == null || !weatherSettingData.province.equals(locationInfo.province) || weatherSettingData.city == null || !weatherSettingData.city.equals(locationInfo.city) || weatherSettingData.district == null || !weatherSettingData.district.equals(locationInfo.district))) {
                            WeatherWidget.saveLocation(weatherSettingData.province, weatherSettingData.city, weatherSettingData.district);
                            stringBuilder = new StringBuilder("set location:");
                            stringBuilder.append(weatherSettingData.province).append(" ").append(weatherSettingData.city).append(" ").append(weatherSettingData.district);
                        }
                        locationChanged = true;
                    }
                    // checkboxChecked is compared with isAutoLocateEnabled; on a difference the
                    // widget takes the new value and restarts its refresh timer, and switching it
                    // off records a stats event.
                    if (weatherSettingData.checkboxChecked != WeatherWidget.isAutoLocateEnabled()) {
                        weatherWidget.setAutoLocate(weatherSettingData.checkboxChecked);
                        weatherWidget.restartRefreshTimer();
                        if (!weatherSettingData.checkboxChecked) {
                            StatsModel.addCustomStats("evan_1");
                        }
                    }
                    // A checked box leads to ForecastState plus, when autoLocate is off and a
                    // location is stored, a county-list request for the stored district; an
                    // unchecked box requests the city list, moves to LocationCheckState and sends
                    // the first-time message.
                    if (weatherSettingData.checkboxChecked) {
                        weatherWidget.setController(ForecastState.getInstance());
                        if (!(weatherSettingData.autoLocate || WeatherWidget.getLocationInfo() == null)) {
                            stringBuilder = new StringBuilder("set new location:");
                            stringBuilder.append(WeatherWidget.getLocationInfo().district);
                            weatherWidget.requestCountyList(WeatherWidget.getLocationInfo().district);
                        }
                    } else {
                        weatherWidget.requestCityList();
                        weatherWidget.setController(LocationCheckState.getInstance());
                        weatherWidget.sendFirstTimeMessage();
                    }
                    // The weather refresh comes last, after the saved settings and the new state
                    // are in place.
                    if (locationChanged) {
                        weatherWidget.refreshWeather();
                    }
                }
            }
        } else if (i == 10) {
            weatherWidget.requestProvinceList();
        } else if (i == 8) {
            weatherWidget.updateView(3);
        } else if (i == 15) {
            weatherWidget.setController(ForecastState.getInstance());
            weatherWidget.onSceneShow();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onEnter(WeatherWidget weatherWidget) {
        weatherWidget.setMode(4);
    }
}
