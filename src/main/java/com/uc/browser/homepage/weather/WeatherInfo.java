package com.uc.browser.homepage.weather;

import java.util.ArrayList;

/**
 * The current weather of the chosen city as WeatherManager reads it from data_weather: weather is
 * the numeric condition code, the huafeng URLs are the detail, report and share links, and
 * forecasts holds the following days (DailyWeather).
 */
public class WeatherInfo {
    public String city;
    public String cityId;
    public String updateTime;
    public String temperature;
    public String weather;
    public String description;
    public String windDirection;
    public String humidity;
    public String huafengUrl1;
    public String huafengUrl2;
    public String huafengUrl3;
    public int aqiValue;
    /** -1 when there is no reading. */
    public int pm25;
    public String aqi;
    public String aqiUrl;
    public String highTemperature;
    public String lowTemperature;
    public String date;
    public String week;
    public ArrayList forecasts;
}
