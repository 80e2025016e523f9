package com.uc.browser.homepage.weather;

/**
 * One day of the forecast; weather is the numeric condition code.
 */
public class DailyWeather {
    public String date;
    public String chineseDate;
    public String weather;
    public String description;
    public String highTemperature;
    public String lowTemperature;
    public String windDirection;
    public String windPower;
    public String week;
}
