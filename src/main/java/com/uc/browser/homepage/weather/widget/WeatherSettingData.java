/*
 * Mutable picker state shared by the settings panel and its listeners; the confirm handler passes
 * it to saveSetting.
 */
package com.uc.browser.homepage.weather.widget;

/**
 * 城市选择数据模型
 *
 */
public final class WeatherSettingData {
    public boolean autoLocate;// 是否自动定位
    public boolean checkboxChecked;// checkbox是否选中
    public String city;
    public String district;
    public String province;
}
