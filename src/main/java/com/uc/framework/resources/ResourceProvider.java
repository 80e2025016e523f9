package com.uc.framework.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;

import com.MelvaLor.bp.R;
import com.MelvaLor.context.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The current theme's resources: strings by number (R.array.theme_strings), colours by name
 * (R.array.theme_colors, day and night columns; an installed skin folder may override them in
 * its colors.txt), drawables by file name and dimensions from R.dimen.
 *
 * Built-in themes are "theme/default/" (type 0), "theme/night/" (type 1) and
 * "theme/transparent/" (type 2, day colours over the custom wallpaper), folders of the app's
 * assets. A drawable is read from the theme folder's drawable/; the transparent theme and
 * installed skins take the images they do not hold from the default theme's folder.
 */
public class ResourceProvider {
    public static final String THEME_DEFAULT = "theme/default/";
    public static final String THEME_NIGHT = "theme/night/";
    public static final String THEME_TRANSPARENT = "theme/transparent/";

    private static Context sContext;
    private static SparseArray sStrings;
    private static HashMap sDayColors;
    private static HashMap sNightColors;
    private static HashMap sSkinColors = new HashMap();
    private static final HashMap sBitmaps = new HashMap();
    private static String sThemePath = THEME_DEFAULT;
    private static int sThemeType = 0;
    private static String sUaLanguage;
    private static String sLanguage;
    private static boolean sInternational;

    static void init(Context context) {
        sContext = context;
    }

    private static Context context() {
        return sContext != null ? sContext : AppContext.getContext();
    }

    private static Resources res() {
        return context().getResources();
    }

    static synchronized void loadTables() {
        if (sStrings != null) {
            return;
        }
        SparseArray strings = new SparseArray();
        for (String row : res().getStringArray(R.array.theme_strings)) {
            int sep = row.indexOf(' ');
            strings.put(Integer.parseInt(row.substring(0, sep)), row.substring(sep + 1));
        }
        HashMap day = new HashMap();
        HashMap night = new HashMap();
        for (String row : res().getStringArray(R.array.theme_colors)) {
            String[] cols = row.split(" ");
            day.put(cols[0], Integer.valueOf(Color.parseColor(cols[1])));
            night.put(cols[0], Integer.valueOf(Color.parseColor(cols[2])));
        }
        sDayColors = day;
        sNightColors = night;
        sStrings = strings;
    }

    /** Loads the theme at the given folder ("theme/night/" or an installed skin's folder). */
    public final void loadTheme(String themePath) {
        loadTables();
        String path = themePath.endsWith("/") ? themePath : themePath + "/";
        HashMap skinColors = new HashMap();
        int type = 0;
        if (THEME_NIGHT.equals(path)) {
            type = 1;
        } else if (THEME_TRANSPARENT.equals(path)) {
            type = 2;
        } else if (!THEME_DEFAULT.equals(path)) {
            readSkinColors(new File(path, "colors.txt"), skinColors);
        }
        synchronized (sBitmaps) {
            sBitmaps.clear();
        }
        sSkinColors = skinColors;
        sThemeType = type;
        sThemePath = path;
    }

    private static void readSkinColors(File file, HashMap colors) {
        if (!file.exists()) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] cols = line.trim().split(" ");
                    if (cols.length >= 2) {
                        colors.put(cols[0], Integer.valueOf(Color.parseColor(cols[1])));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException | IllegalArgumentException e) {
        }
    }

    public final String getThemePath() {
        return sThemePath;
    }

    /** 0 day, 1 night, 2 transparent (custom wallpaper). */
    public final int getThemeType() {
        return sThemeType;
    }

    public final int getType() {
        return sThemeType;
    }

    public final int getMode() {
        return sThemeType;
    }

    public final int getThemeMode() {
        return sThemeType;
    }

    public final String getThemeKey() {
        return sThemePath;
    }

    // ---- strings

    /** The text for a string number, or "" for a number the table does not hold. */
    public static String getString(int id) {
        loadTables();
        String text = (String) sStrings.get(id);
        return text != null ? text : "";
    }

    public static String getStringValue(int id) {
        return getString(id);
    }

    public static String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    public static void setUaLanguage(String language) {
        sUaLanguage = language;
    }

    public final void setLanguage(String language) {
        sLanguage = language;
    }

    public final void setInternational(boolean international) {
        sInternational = international;
    }

    // ---- colours

    public static int getColor(String name) {
        loadTables();
        Integer color = (Integer) sSkinColors.get(name);
        if (color == null) {
            color = (Integer) (sThemeType == 1 ? sNightColors : sDayColors).get(name);
        }
        return color != null ? color.intValue() : (sThemeType == 1 ? 0xFF9E9E9E : 0xFF616161);
    }

    public static int getColorValue(String name) {
        return getColor(name);
    }

    public static int getThemeColor(String name) {
        return getColor(name);
    }

    /** The theme's window background colour. */
    public static int getThemeColor() {
        return getColor("skin_window_background_color");
    }

    /**
     * A colour selector by file name: its own colour for the normal state, the accent colour
     * when pressed, selected or focused and half alpha when disabled.
     */
    public static ColorStateList getColorStateList(String name) {
        int normal = getColor(name);
        int pressed = sThemeType == 1 ? 0xFF6E9BD1 : 0xFF2F7BD9;
        return new ColorStateList(new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_selected},
                new int[] {android.R.attr.state_focused},
                new int[] {-android.R.attr.state_enabled},
                new int[0]},
                new int[] {pressed, pressed, pressed, (normal & 0x00FFFFFF) | 0x80000000, normal});
    }

    public static ColorStateList getColorSelector(String name) {
        return getColorStateList(name);
    }

    public final ColorStateList getColorFromFile(String name) {
        return getColorStateList(name);
    }

    // ---- dimensions

    public static float getDimension(int id) {
        return res().getDimension(id);
    }

    /** The dimension, scaled by the user's font scale when scaled is true. */
    public static float getDimensionValue(boolean scaled, int id) {
        float value = res().getDimension(id);
        return scaled ? value * res().getConfiguration().fontScale : value;
    }

    public static float getScaledDimension(boolean scaled, int id) {
        return getDimensionValue(scaled, id);
    }

    public final float getTextSize(boolean scaled, int id) {
        return getDimensionValue(scaled, id);
    }

    public static int getDimensionPixelSize(int id) {
        return res().getDimensionPixelSize(id);
    }

    /** "3dp", "12sp" or "5px" in pixels. */
    public static float parseDimension(String value) {
        int unit = TypedValue.COMPLEX_UNIT_PX;
        if (value.endsWith("dp") || value.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
        } else if (value.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
        }
        String number = value.replaceAll("[a-z]+$", "");
        return TypedValue.applyDimension(unit, Float.parseFloat(number), res().getDisplayMetrics());
    }

    // ---- drawables

    /**
     * The theme drawable with this file name: a .xml name gives a DrawableResource (a state
     * selector whose parts are found by name), any other name a BitmapDrawable, or null when the
     * theme has no such image.
     */
    public static Drawable getDrawable(String name) {
        if (name == null) {
            return null;
        }
        if (name.endsWith(".xml")) {
            return new DrawableResource(name);
        }
        Bitmap bitmap = getBitmap(name);
        return bitmap == null ? null : new BitmapDrawable(res(), bitmap);
    }

    /** The theme drawable, dimmed like an outside image in the night theme when transform is true. */
    public final Drawable getDrawable(String name, boolean transform) {
        Drawable drawable = getDrawable(name);
        if (transform) {
            transformDrawable(drawable);
        }
        return drawable;
    }

    /** An app drawable from R.drawable. */
    public static Drawable getDrawable(int id) {
        return res().getDrawable(id);
    }

    public static Drawable getResource(String name) {
        return getDrawable(name);
    }

    /** Drawable of a file path (decoded when the file exists) or of a theme file name. */
    public final Drawable loadDrawable(String path) {
        if (path != null && path.startsWith("/") && new File(path).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            return bitmap != null ? new BitmapDrawable(res(), bitmap) : null;
        }
        return getDrawable(path);
    }

    public final Drawable loadDrawable(String path, boolean transform) {
        Drawable drawable = loadDrawable(path);
        if (transform) {
            transformDrawable(drawable);
        }
        return drawable;
    }

    public final Drawable getDrawableFromPath(String path) {
        return loadDrawable(path);
    }

    public final Drawable getScaledDrawable(String path, boolean keepRatio, boolean filter, int width,
            int height) {
        Drawable drawable = loadDrawable(path);
        if (!(drawable instanceof BitmapDrawable) || width <= 0 || height <= 0) {
            return drawable;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (keepRatio) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        return new BitmapDrawable(res(), Bitmap.createScaledBitmap(bitmap, width, height, filter));
    }

    public final void releaseDrawable(String name) {
        synchronized (sBitmaps) {
            sBitmaps.remove(name);
        }
    }

    /**
     * The theme image with this file name (a name without an extension is a .png), or null when
     * the theme has no such file. A path is read as it is: an absolute one from the disk, a
     * relative one (UCMobile/images/..., theme/night/drawable/...) from the assets. Images are
     * cached until the next theme load.
     */
    public static Bitmap getBitmap(String name) {
        if (name == null) {
            return null;
        }
        synchronized (sBitmaps) {
            if (!sBitmaps.containsKey(name)) {
                sBitmaps.put(name, readBitmap(name));
            }
            return (Bitmap) sBitmaps.get(name);
        }
    }

    public final Bitmap getBitmap(String name, int width, int height, boolean filter) {
        Bitmap bitmap = getBitmap(name);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    private static Bitmap readBitmap(String name) {
        if (name.startsWith("/")) {
            return BitmapFactory.decodeFile(name);
        }
        if (name.indexOf('/') > 0) {
            return readAsset(name);
        }
        String file = "drawable/" + (name.indexOf('.') < 0 ? name + ".png" : name);
        Bitmap bitmap = null;
        if (sThemePath.startsWith("/")) {
            bitmap = BitmapFactory.decodeFile(sThemePath + file);
        } else {
            bitmap = readAsset(sThemePath + file);
        }
        if (bitmap == null && sThemeType != 1 && !THEME_DEFAULT.equals(sThemePath)) {
            bitmap = readAsset(THEME_DEFAULT + file);
        }
        return bitmap;
    }

    private static Bitmap readAsset(String path) {
        try {
            InputStream in = context().getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isValidImageFile(String path) {
        if (path == null || !new File(path).exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static ColorMatrixColorFilter nightFilter() {
        if (sThemeType != 1) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(0.6f, 0.6f, 0.6f, 1.0f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Dims an outside image (favicon, addon icon) in the night theme; other themes clear it. */
    public final void transformDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(nightFilter());
        }
    }

    public final void applyTheme(Drawable drawable) {
        transformDrawable(drawable);
    }

    public final void applyDrawable(Drawable drawable) {
        transformDrawable(drawable);
    }

    public final void prepareDrawable(Drawable drawable) {
        transformDrawable(drawable);
    }

    public final void cacheDrawable(Drawable drawable) {
        transformDrawable(drawable);
    }

    /** The same dimming for a paint that draws outside images. */
    public final void setupPaint(Paint paint) {
        paint.setColorFilter(nightFilter());
    }
}
