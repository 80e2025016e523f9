/*
 * Data source for the weather location picker: it supplies raw lists of provinces, cities and
 * districts, and clears, saves or reads the chosen setting by key.
 */
package com.uc.browser.homepage.weather.widget;

import java.util.ArrayList;

public interface WeatherSettingsSource {
    public abstract ArrayList getCityList(String province, String city);

    public abstract ArrayList getDistrictList(String province);

    public abstract ArrayList getProvinceList();

    /**
     * 清空城市选项
     */
    public abstract void clearSelection();

    /**
     * 保存城市选项
     */
    public abstract void saveSetting(WeatherSettingData setting);

    /**
     * 获取城市选项
     */
    public abstract String getSetting(String key);

}
