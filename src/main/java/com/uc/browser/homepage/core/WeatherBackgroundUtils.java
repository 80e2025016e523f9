/*
 * Turns a numeric weather-code string into one of four background drawables by grouping codes into
 * the sunny, rain, snow and fog sets named in the switch. A null string, a string that is not an
 * int, and any code outside the listed sets all get the sunny default from getDefaultBackground.
 * For example "26" yields weather_bg_snow.png, while "abc" and "99" yield weather_bg_sunny.png.
 */
package com.uc.browser.homepage.core;

import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class WeatherBackgroundUtils {
    public WeatherBackgroundUtils() {
        super();
    }
    
    /**
     * Returns null when the theme has no resource provider.
     */
    private static Drawable getDefaultBackground() {
        Drawable drawable = null;
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        if (resources != null) {
            drawable = resources.getDrawable("weather_bg_sunny.png");
        }
        return drawable;
    }
    
    /**
     * Codes 0 and 1 get the same sunny image as the default, so they differ from an unknown code
     * only in going straight to the provider.
     */
    public static Drawable getWeatherBackground(String s) {
        Drawable drawable = null;
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        if (s == null) {
            drawable = WeatherBackgroundUtils.getDefaultBackground();
        } else {
            int i;
            try {
                i = Integer.parseInt(s);
            } catch (NumberFormatException ignoredException) {
                // Returns at once rather than reaching the switch, so unparseable input never goes
                // through the per-code lookup.
                return WeatherBackgroundUtils.getDefaultBackground();
            }
            switch(i) {
                case 0:
                case 1: {
                    drawable = resources.getDrawable("weather_bg_sunny.png");
                    break;
                }
                case 33:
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
                case 8:
                case 7:
                case 4:
                case 3:
                case 2: {
                    drawable = resources.getDrawable("weather_bg_rain.png");
                    break;
                }
                case 34:
                case 28:
                case 27:
                case 26:
                case 17:
                case 16:
                case 15:
                case 14:
                case 13:
                case 6:
                case 5: {
                    drawable = resources.getDrawable("weather_bg_snow.png");
                    break;
                }
                case 53:
                case 35:
                case 32:
                case 31:
                case 30:
                case 29:
                case 20:
                case 18: {
                    drawable = resources.getDrawable("weather_bg_fog.png");
                    break;
                }
                // Codes in no set, such as 36 or -1, fall back to the default.
                default: {
                    drawable = WeatherBackgroundUtils.getDefaultBackground();
                }
            }
        }
        return drawable;
    }
}
