/*
 * Reads weather and district data from the shared DataStore tables data_weather and data_district,
 * and keeps location and preference values in SettingFlags. getWeather walks the weather table as
 * a key/value tree: each value is found by its weather_key under a parent row, with -1 passed for
 * the top level, and the children of the forecast node hold one entry per day. The district
 * lookups descend by name through province, city and district rows the same way. The one instance
 * reuses a single WeatherInfo and DailyWeather across calls, so every caller gets the same object,
 * refilled in place.
 */
package com.uc.browser.homepage.weather;

import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.config.store.DataStore;
import com.uc.data.service.ServiceActionManager;

import java.util.ArrayList;

public final class WeatherManager {
    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private static final WeatherManager sInstance = new WeatherManager();
    /**
     * Parent row passed for top-level weather lookups; the district lookups pass the same -1 as a
     * literal.
     */
    private final int defaultIndex = -1;
    /**
     * Refilled only when a forecast node with at least one child is found; otherwise it keeps the
     * values from an earlier call.
     */
    private DailyWeather todayWeather = null;
    /**
     * Returned by every getWeather call that does not return null, and filled in place each time.
     */
    private WeatherInfo weatherInfo = null;

    public static WeatherManager getInstance() {
        return sInstance;
    }

    public final WeatherInfo getWeather() {
        // Only a negative count returns null; a table with zero rows still goes on to fill and
        // return the object.
        if (DataStore.getInstance().getCount("data_weather") < 0) {
            return null;
        }
        if (this.weatherInfo == null) {
            this.weatherInfo = new WeatherInfo();
        }
        // Each top-level field is read by its key, and a missing key gives null through
        // getWeatherValue.
        this.weatherInfo.city = getWeatherValue("city", this.defaultIndex);
        this.weatherInfo.cityId = getWeatherValue("cid", this.defaultIndex);
        this.weatherInfo.updateTime = getWeatherValue("u_time", this.defaultIndex);
        this.weatherInfo.temperature = getWeatherValue("temper", this.defaultIndex);
        this.weatherInfo.weather = getWeatherValue("weather", this.defaultIndex);
        this.weatherInfo.description = getWeatherValue("desc", this.defaultIndex);
        this.weatherInfo.windDirection = getWeatherValue("wind_dir", this.defaultIndex);
        this.weatherInfo.humidity = getWeatherValue("humidity", this.defaultIndex);
        this.weatherInfo.huafengUrl1 = getWeatherValue("huafeng_url1", this.defaultIndex);
        this.weatherInfo.huafengUrl2 = getWeatherValue("huafeng_url2", this.defaultIndex);
        this.weatherInfo.huafengUrl3 = getWeatherValue("huafeng_url3", this.defaultIndex);
        // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, so a
        // missing or malformed aqi_value becomes 50.
        try {
            this.weatherInfo.aqiValue = Integer.parseInt(getWeatherValue("aqi_value", this.defaultIndex));
        } catch (Exception e) {
            this.weatherInfo.aqiValue = 50;
        }
        // pm25 defaults to -1 instead: null or empty text is turned into "-1" before parsing, and
        // text that still fails to parse, such as "12.5", also ends as -1.
        String weatherValue = getWeatherValue("pm25", this.defaultIndex);
        if (TextUtils.isEmpty(weatherValue)) {
            weatherValue = "-1";
        }
        try {
            this.weatherInfo.pm25 = Integer.parseInt(weatherValue);
        } catch (NumberFormatException e2) {
            this.weatherInfo.pm25 = -1;
        }
        this.weatherInfo.aqi = getWeatherValue("aqi", this.defaultIndex);
        this.weatherInfo.aqiUrl = getWeatherValue("aqi_url", this.defaultIndex);
        if (this.todayWeather == null) {
            this.todayWeather = new DailyWeather();
        }
        DataStore store = DataStore.getInstance();
        // The forecast node is the top-level row whose weather_item_type is 2; when it is absent
        // or has no children, today's entry is left as it was.
        int forecastRow = store.findChildRowByInt("data_weather", this.defaultIndex, "weather_item_type", 2);
        if (forecastRow >= 0 && store.getChildCount("data_weather", forecastRow) > 0) {
            // the first forecast entry is today
            int todayRow = store.getChildId("data_weather", 0, forecastRow);
            if (todayRow >= 0) {
                this.todayWeather.date = getWeatherValue("date", todayRow);
                this.todayWeather.chineseDate = getWeatherValue("chinese_date", todayRow);
                this.todayWeather.weather = getWeatherValue("weather", todayRow);
                this.todayWeather.description = getWeatherValue("desc", todayRow);
                this.todayWeather.highTemperature = getWeatherValue("high_temper", todayRow);
                this.todayWeather.lowTemperature = getWeatherValue("low_temper", todayRow);
                this.todayWeather.windDirection = getWeatherValue("wind_dir", todayRow);
                this.todayWeather.windPower = getWeatherValue("wind_power", todayRow);
                this.todayWeather.week = getWeatherValue("week", todayRow);
            }
        }
        if (this.weatherInfo != null) {
            if (this.weatherInfo.forecasts == null) {
                this.weatherInfo.forecasts = new ArrayList<>();
            }
            // The list is cleared and refilled on each call, so a caller holding it sees its
            // contents change on the next call.
            this.weatherInfo.forecasts.clear();
            DataStore forecastStore = DataStore.getInstance();
            int forecastParent = forecastStore.findChildRowByInt("data_weather", this.defaultIndex, "weather_item_type", 2);
            if (forecastParent >= 0) {
                int count = forecastStore.getChildCount("data_weather", forecastParent);
                // Index 0 is skipped because it was read as today above; with 4 children, indexes
                // 1 to 3 give three forecast entries.
                for (int i = 1; i < count; i++) {
                    int dayRow = forecastStore.getChildId("data_weather", i, forecastParent);
                    if (dayRow >= 0) {
                        DailyWeather dailyWeather = new DailyWeather();
                        dailyWeather.date = getWeatherValue("date", dayRow);
                        dailyWeather.chineseDate = getWeatherValue("chinese_date", dayRow);
                        dailyWeather.weather = getWeatherValue("weather", dayRow);
                        dailyWeather.description = getWeatherValue("desc", dayRow);
                        dailyWeather.highTemperature = getWeatherValue("high_temper", dayRow);
                        dailyWeather.lowTemperature = getWeatherValue("low_temper", dayRow);
                        dailyWeather.week = getWeatherValue("week", dayRow);
                        dailyWeather.windDirection = getWeatherValue("wind_dir", dayRow);
                        dailyWeather.windPower = getWeatherValue("wind_power", dayRow);
                        this.weatherInfo.forecasts.add(dailyWeather);
                    }
                }
            }
        }
        // The top-level high, low, date and week fields copy today's entry, so they keep the
        // values of the last call that found a forecast node.
        this.weatherInfo.highTemperature = this.todayWeather != null ? this.todayWeather.highTemperature : "";
        this.weatherInfo.lowTemperature = this.todayWeather != null ? this.todayWeather.lowTemperature : "";
        this.weatherInfo.date = this.todayWeather != null ? this.todayWeather.date : "";
        this.weatherInfo.week = this.todayWeather != null ? this.todayWeather.week : "";
        return this.weatherInfo;
    }

    /**
     * The cp parameter is stored and read back under one fixed SettingFlags key, with no checks.
     */
    public static void setCpParam(String str) {
        SettingFlags.setStringValue("weather_cp_param", str);
    }

    public static String getCpParam() {
        return SettingFlags.getStringValue("weather_cp_param");
    }

    /**
     * Finds the child of parent row i whose weather_key equals str and returns its weather_value,
     * passing "" as the default to getString; returns null when no such child exists.
     */
    private static String getWeatherValue(String str, int i) {
        DataStore store = DataStore.getInstance();
        int row = store.findChildRowByString("data_weather", i, "weather_key", str);
        if (row < 0) {
            return null;
        }
        return store.getString("data_weather", "weather_value", row, "");
    }

    /**
     * Lists district_name by position over the whole count of data_district; only rows whose id is
     * above 0 are added.
     */
    public static ArrayList getDistricts() {
        ArrayList arrayList = new ArrayList();
        DataStore store = DataStore.getInstance();
        int count = store.getCount("data_district");
        for (int i = 0; i < count; i++) {
            int row = store.getRowAt("data_district", i);
            if (row > 0) {
                arrayList.add(store.getString("data_district", "district_name", row, ""));
            }
        }
        return arrayList;
    }

    /**
     * Finds the top-level row named str and returns the names of its children. It returns null for
     * a null or unknown name, and an empty list for a row with no children.
     */
    public static ArrayList getCities(String str) {
        if (str == null) {
            return null;
        }
        DataStore store = DataStore.getInstance();
        int parentRow = store.findChildRowByString("data_district", -1, "district_name", str);
        if (parentRow < 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        int count = store.getChildCount("data_district", parentRow);
        for (int i = 0; i < count; i++) {
            int row = store.getChildId("data_district", i, parentRow);
            if (row > 0) {
                arrayList.add(store.getString("data_district", "district_name", row, ""));
            }
        }
        return arrayList;
    }

    /**
     * Descends two levels, first the province row named str and then the city row named str2 under
     * it, and returns the names of the rows under that city; null when either lookup fails.
     */
    public static ArrayList getDistrictsOfCity(String str, String str2) {
        if (str == null && str2 == null) {
            return null;
        }
        DataStore store = DataStore.getInstance();
        int provinceRow = store.findChildRowByString("data_district", -1, "district_name", str);
        if (provinceRow < 0) {
            return null;
        }
        int cityRow = store.findChildRowByString("data_district", provinceRow, "district_name", str2);
        if (cityRow < 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        int count = store.getChildCount("data_district", cityRow);
        for (int i = 0; i < count; i++) {
            int row = store.getChildId("data_district", i, cityRow);
            if (row > 0) {
                arrayList.add(store.getString("data_district", "district_name", row, ""));
            }
        }
        return arrayList;
    }

    /**
     * Builds a new LocationInfo from three stored strings on each call, so editing the result
     * changes nothing stored until it is passed to setLocation.
     */
    public static LocationInfo getLocation() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.province = SettingFlags.getStringValue("419B98B8CF875CD2A52451A988099466");
        locationInfo.city = SettingFlags.getStringValue("DB913E5DBF53B06630D37DCE86D3C31C");
        locationInfo.district = SettingFlags.getStringValue("63D965DAD8D8748A52B1408CBE85A78A");
        return locationInfo;
    }

    /**
     * Writes each non-null field under its own key; a null field leaves its stored value as it
     * was, so a partial LocationInfo updates only the parts it has.
     */
    public static void setLocation(LocationInfo locationInfo) {
        if (locationInfo != null) {
            String str = locationInfo.province;
            String str2 = locationInfo.city;
            String str3 = locationInfo.district;
            if (str != null) {
                SettingFlags.setStringValue("419B98B8CF875CD2A52451A988099466", str);
            }
            if (str2 != null) {
                SettingFlags.setStringValue("DB913E5DBF53B06630D37DCE86D3C31C", str2);
            }
            if (str3 != null) {
                SettingFlags.setStringValue("63D965DAD8D8748A52B1408CBE85A78A", str3);
            }
        }
    }

    /**
     * Auto-locate and notify are each a boolean flag under a fixed key, and each getter shares its
     * key with the matching setter.
     */
    public static boolean isAutoLocate() {
        return SettingFlags.getFlag("F87087627D1935D04F3ECAD6379C010F");
    }

    public static void setAutoLocate(boolean z) {
        SettingFlags.setFlag("F87087627D1935D04F3ECAD6379C010F", z);
    }

    public static boolean isNotifyEnabled() {
        return SettingFlags.getFlag("7CA8650BAD6327DA1D068C8AFDEA0088");
    }

    public static void setNotifyEnabled(boolean z) {
        SettingFlags.setFlag("7CA8650BAD6327DA1D068C8AFDEA0088", z);
    }

    /**
     * Treats zero rows as empty as well, while getWeather only returns null for a negative count.
     */
    public static boolean isWeatherEmpty() {
        return DataStore.getInstance().getCount("data_weather") <= 0;
    }

    /**
     * Finds the top-level row named str and returns its district_capital; a null name or a row id
     * of 0 or below gives null.
     */
    public static String getCapital(String str) {
        if (str == null) {
            return null;
        }
        DataStore store = DataStore.getInstance();
        int row = store.findChildRowByString("data_district", -1, "district_name", str);
        if (row <= 0) {
            return null;
        }
        String capital = store.getString("data_district", "district_capital", row, "");
        StringBuilder sb = new StringBuilder("the captial is:");
        sb.append(capital);
        return capital;
    }

    /**
     * Both defaults return the same fixed literal.
     */
    public static String getDefaultCity() {
        return "北京";
    }

    public static String getDefaultProvince() {
        return "北京";
    }

    /**
     * Acts only when both names are non-null and non-empty and prepareAction succeeds. It then
     * sets the country, province and city attributes before calling handleAction, so the action
     * starts with all three in place.
     */
    public static void saveServiceLocation(String str, String str2) {
        if (str != null && str2 != null && str2.length() != 0 && str.length() != 0 && ServiceActionManager.getInstance().prepareAction("service_weather")) {
            ServiceActionManager.getInstance().setStringAttribute("service_weather", "country_name", "中国");
            ServiceActionManager.getInstance().setStringAttribute("service_weather", "province_name", str);
            ServiceActionManager.getInstance().setStringAttribute("service_weather", "city_name", str2);
            ServiceActionManager.getInstance().handleAction("service_weather", "district_start");
        }
    }
}
