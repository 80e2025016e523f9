/*
 * Maps numeric weather-code strings to weather icon drawables in two sizes: getWeatherIcon returns
 * the regular image and getSmallWeatherIcon the "_small_no_shadow" variant. The two switches list
 * the same codes in the same groups, so a change to one grouping needs the matching change in the
 * other. The groups do not follow WeatherBackgroundUtils: code 1 gets the sunny background but the
 * mostly-cloudy icon, and code 33 gets the rain background but the tornado icon.
 */
package com.uc.browser.homepage.core;

import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class WeatherIconUtils {
    public WeatherIconUtils() {
        super();
    }
    
    /**
     * Returns null for null input and for any code no case lists, such as 36 or -1, since drawable
     * is never assigned then.
     */
    public static Drawable getSmallWeatherIcon(String s) {
        Drawable drawable = null;
        // The provider is fetched before the null check, so it is looked up even for null input.
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        if (s != null) {
            // Starts at 0 and stays 0 if parsing fails, because the catch is empty, so "abc" gets
            // the same sunny icon as "0".
            int i = 0;
            try {
                i = Integer.parseInt(s);
            } catch (NumberFormatException ignoredException) {
            }
            switch(i) {
                case 0: {
                    drawable = resources.getDrawable("weather_sunny_small_no_shadow.png");
                    break;
                }
                case 1: {
                    drawable = resources.getDrawable("weather_mostly_cloudy_small_no_shadow.png");
                    break;
                }
                case 2: {
                    drawable = resources.getDrawable("weather_cloudy_small_no_shadow.png");
                    break;
                }
                case 3: {
                    drawable = resources.getDrawable("weather_shower_small_no_shadow.png");
                    break;
                }
                // Codes 4 and 5 share the thunderstorm icon, although 5 is in the snow background
                // set and 4 in the rain set.
                case 5:
                case 4: {
                    drawable = resources.getDrawable("weather_thunderstorms_small_no_shadow.png");
                    break;
                }
                case 6: {
                    drawable = resources.getDrawable("weather_sleet_small_no_shadow.png");
                    break;
                }
                case 7: {
                    drawable = resources.getDrawable("weather_drizzle_small_no_shadow.png");
                    break;
                }
                // Example: "22" and "8" both give the heavy-rain icon.
                case 25:
                case 24:
                case 23:
                case 22:
                case 21:
                case 19:
                case 12:
                case 11:
                case 10:
                case 9:
                case 8: {
                    drawable = resources.getDrawable("weather_heavy_rain_small_no_shadow.png");
                    break;
                }
                case 13: {
                    drawable = resources.getDrawable("weather_snow_shower_small_no_shadow.png");
                    break;
                }
                case 14: {
                    drawable = resources.getDrawable("weather_little_snow_small_no_shadow.png");
                    break;
                }
                // Seven codes share the heavy-snow icon: 15 to 17, 26 to 28 and 34.
                case 34:
                case 28:
                case 27:
                case 26:
                case 17:
                case 16:
                case 15: {
                    drawable = resources.getDrawable("weather_heavy_snow_small_no_shadow.png");
                    break;
                }
                // Only 18 and 35 get the fog icon, though the fog background covers eight codes.
                case 35:
                case 18: {
                    drawable = resources.getDrawable("weather_fog_small_no_shadow.png");
                    break;
                }
                // Codes 20, 29 to 31 and 53 sit in the fog background set but get the sandstorm
                // icon.
                case 53:
                case 31:
                case 30:
                case 29:
                case 20: {
                    drawable = resources.getDrawable("weather_sandstorm_small_no_shadow.png");
                    break;
                }
                case 33:
                case 32: {
                    drawable = resources.getDrawable("weather_tornado_small_no_shadow.png");
                    break;
                }
            }
        }
        return drawable;
    }
    
    /**
     * Same lookup as getSmallWeatherIcon with the full-size file names; the provider is fetched
     * only after the null check, and a failed parse again means code 0 and the sunny icon.
     */
    public static Drawable getWeatherIcon(String s) {
        Drawable drawable = null;
        if (s != null) {
            int i = 0;
            try {
                i = Integer.parseInt(s);
            } catch (NumberFormatException ignoredException) {
            }
            ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
            switch(i) {
                case 0: {
                    drawable = resources.getDrawable("weather_sunny.png");
                    break;
                }
                case 1: {
                    drawable = resources.getDrawable("weather_mostly_cloudy.png");
                    break;
                }
                case 2: {
                    drawable = resources.getDrawable("weather_cloudy.png");
                    break;
                }
                case 3: {
                    drawable = resources.getDrawable("weather_shower.png");
                    break;
                }
                // Must stay in step with the small variant's 4/5 group so both sizes show the same
                // image kind for a code.
                case 5:
                case 4: {
                    drawable = resources.getDrawable("weather_thunderstorms.png");
                    break;
                }
                case 6: {
                    drawable = resources.getDrawable("weather_sleet.png");
                    break;
                }
                case 7: {
                    drawable = resources.getDrawable("weather_drizzle.png");
                    break;
                }
                case 25:
                case 24:
                case 23:
                case 22:
                case 21:
                case 19:
                case 12:
                case 11:
                case 10:
                case 9:
                case 8: {
                    drawable = resources.getDrawable("weather_heavy_rain.png");
                    break;
                }
                case 13: {
                    drawable = resources.getDrawable("weather_snow_shower.png");
                    break;
                }
                case 14: {
                    drawable = resources.getDrawable("weather_little_snow.png");
                    break;
                }
                case 34:
                case 28:
                case 27:
                case 26:
                case 17:
                case 16:
                case 15: {
                    drawable = resources.getDrawable("weather_heavy_snow.png");
                    break;
                }
                case 35:
                case 18: {
                    drawable = resources.getDrawable("weather_fog.png");
                    break;
                }
                // Example: "53" yields weather_sandstorm.png here and
                // weather_sandstorm_small_no_shadow.png from the small variant.
                case 53:
                case 31:
                case 30:
                case 29:
                case 20: {
                    drawable = resources.getDrawable("weather_sandstorm.png");
                    break;
                }
                case 33:
                case 32: {
                    drawable = resources.getDrawable("weather_tornado.png");
                    break;
                }
            }
        }
        // Unlisted codes reach here with drawable still null.
        return drawable;
    }
}
