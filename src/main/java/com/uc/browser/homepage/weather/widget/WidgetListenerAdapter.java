/*
 * Implements WeatherSettingsSource by forwarding each call to a WeatherWidgetView as a numeric
 * request code, with an optional argument. saveSetting and clearSelection then call
 * notifyContentChanged(). getSetting turns any result that is not a String into an empty string.
 * The list methods return null for a null result and cast any other result to ArrayList, so a
 * result of another type throws ClassCastException.
 */
package com.uc.browser.homepage.weather.widget;

import java.util.ArrayList;

final class WidgetListenerAdapter implements WeatherSettingsSource {
    final WeatherWidgetView controller;

    WidgetListenerAdapter(WeatherWidgetView controller) {
        this.controller = controller;
    }

    @Override
    public final void saveSetting(WeatherSettingData data) {
        controller.sendCardData(data);
        controller.notifyContentChanged();
    }

    @Override
    public final void clearSelection() {
        controller.getProviderValue(7);
        controller.notifyContentChanged();
    }

    @Override
    public final String getSetting(String key) {
        Object result = controller.requestFromProvider(12, key);
        return result instanceof String ? (String) result : "";
    }

    @Override
    public final ArrayList getProvinceList() {
        Object result = controller.getProviderValue(13);
        return result != null ? (ArrayList) result : null;
    }

    @Override
    public final ArrayList getDistrictList(String city) {
        Object result = controller.requestFromProvider(14, city);
        return result != null ? (ArrayList) result : null;
    }

    @Override
    public final ArrayList getCityList(String province, String city) {
        // Both names travel as one two-element String array, province first.
        Object result = controller.requestFromProvider(15, new String[]{province, city});
        return result != null ? (ArrayList) result : null;
    }
}
