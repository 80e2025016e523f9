/*
 * Keeps one PNG snapshot of the weather widget view at a fixed path under GlobalConst.gDataDir so
 * it can be shown from disk later. saveWeatherSnapshot deletes the old file first and writes a new
 * one only when its conditions hold. hasCache checks for the file, loadCachedBitmap decodes it
 * into a BitmapDrawable, and clearCache deletes it. Every I/O error is swallowed, so a failed save
 * leaves no file and a failed load returns null.
 */
package com.uc.browser.homepage.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.MelvaLor.context.AppContext;
import com.uc.GlobalConst;
import com.uc.browser.homepage.state.WeatherWidget;
import com.uc.browser.homepage.weather.widget.WeatherWidgetView;
import com.uc.browser.homepage.weather.widget.WidgetMessageHandler;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class WeatherViewCache {
    private static String cachePath;
    
    public WeatherViewCache() {
        super();
    }
    
    private static String getCachePath() {
        // Built on first use and kept; rebuilt only if null or empty. It gives
        // <gDataDir>/UCMobile/userdata/weatherviewexcache, used as a single file path.
        if (WeatherViewCache.cachePath == null || WeatherViewCache.cachePath.length() == 0) {
            WeatherViewCache.cachePath = new StringBuilder().append(GlobalConst.gDataDir).append("/").append("UCMobile").append("/").append("userdata").append("/").append("weatherviewexcache").toString();
        }
        return WeatherViewCache.cachePath;
    }
    
    public static void saveWeatherSnapshot(WeatherWidget widget, WidgetMessageHandler card) {
        if (!(card instanceof WeatherWidgetView)) {
            return;
        }
        WeatherWidgetView view = (WeatherWidgetView)card;
        // Runs before the checks, so when saving is not allowed the call still removes any earlier
        // snapshot.
        WeatherViewCache.clearCache();
        // Requires both objects non-null, a system state other than 2, valid weather data, and
        // isLocateSuccess returning false.
        boolean canSave = (widget != null && view != null && Utilities.getSystemState() != 2 && WeatherWidget.isWeatherDataValid() && !WeatherWidget.isLocateSuccess());
        if (canSave) {
            String path = WeatherViewCache.getCachePath();
            if (path != null) {
                int width = view.getWidth();
                int height = view.getHeight();
                if (width > 0 && height > 0) {
                    System.currentTimeMillis();
                    try {
                        int collapsedHeight = view.getCollapsedHeight();
                        if (width > 0 && collapsedHeight > 0) {
                            Bitmap bitmap = BitmapUtils.createBitmap(width, collapsedHeight, Bitmap.Config.ARGB_8888);
                            if (bitmap != null) {
                                Canvas canvas = new Canvas(bitmap);
                                float progress = view.getProgress();
                                // Progress is forced to 0 for the drawing and put back after
                                // compression, so the capture is taken in that state without
                                // leaving the live view changed.
                                view.setProgress(0f);
                                // Only the bottom part of the view, as high as the collapsed view, is captured
                                canvas.translate(0f, -(height - collapsedHeight));
                                // Example: height 300 and collapsed height 100 shift the canvas up
                                // 200, so view rows 200 to 299 fill bitmap rows 0 to 99.
                                view.draw(canvas);
                                FileOutputStream stream = new FileOutputStream(path);
                                // PNG is lossless, so the quality argument 80 has no effect on the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                                view.setProgress(progress);
                                stream.close();
                            }
                        }
                    } catch(Throwable ignoredException) {
                    }
                }
            }
        }
    }
    
    /**
     * Any exception while checking, such as a security refusal, is reported as no cache.
     */
    public static boolean hasCache() {
        boolean exists = false;
        String path = WeatherViewCache.getCachePath();
        if (path != null) {
            try {
                exists = new File(path).exists();
            } catch(Exception ignoredException) {
                exists = false;
            }
        }
        return exists;
    }
    
    public static BitmapDrawable loadCachedBitmap() {
        BitmapDrawable drawable = null;
        // Needs the application context for its Resources and returns null without it; a missing
        // or unreadable file is caught and also returns null.
        if (AppContext.getContext() != null) {
            String path = WeatherViewCache.getCachePath();
            if (path != null) {
                System.currentTimeMillis();
                File file = new File(path);
                drawable = null;
                try {
                    InputStream stream = new FileInputStream(file);
                    drawable = new BitmapDrawable(AppContext.getContext().getResources(), stream);
                    stream.close();
                } catch(Throwable ignoredException) {
                }
            }
        }
        return drawable;
    }
    
    public static void clearCache() {
        try {
            String path = WeatherViewCache.getCachePath();
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch(Exception ignoredException) {
        }
    }
}
