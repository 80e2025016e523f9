/*
 * Collects static helpers used across the app: screen-size and device classification, width-based
 * text shortening, URL recognition and rewriting, reflection into framework views, temporary image
 * files and the launcher grid layout. Most state is static and shared. screenWidth and
 * screenHeight are assigned from outside and read by the orientation and size tests.
 * computeLauncherLayout fills the grid fields that getGridCellCount and getGridDimensions read,
 * and those two run it first while the fields are still zero. Several device checks run once per
 * process through a checked flag paired with a result flag, and checkLargeDevice and the grid
 * choice also store their answers in SettingFlags and PrefsUtil so later runs read them back.
 */
package com.uc.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.AppState;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.download.service.MediaTypeDetector;
import com.uc.browser.launcher.view.PaddingConfig;
import com.uc.framework.resources.AppWindow;
import com.uc.framework.resources.DrawableUtils;
import com.uc.framework.core.ErrorReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member shown is static, so callers use the class only through its static methods and
 * shared fields.
 */
public final class Utilities {
    /**
     * Drawing with clearPaint sets the covered destination pixels to fully transparent. Drawing
     * with srcPaint replaces them, alpha included, instead of blending; both modes are set in the
     * static block.
     */
    public static final Paint clearPaint = new Paint();
    public static final Paint srcPaint = new Paint();
    public static final Paint plainPaint = new Paint();
    public static int cachedDensityBucket = -1;
    public static int cachedHeight;
    public static int cachedWidth;
    public static boolean isLargeScreen = false;
    /**
     * Uppercase hex digits indexed by a 4-bit value from 0 to 15; md5Hex builds its output from
     * them.
     */
    protected static final char[] hexDigits;
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the main thread
     * whatever thread posts it; postDelayedTask, cancelDelayedTask and delayedGc share it.
     */
    private static final Handler mainHandler;
    /**
     * Each checked flag below marks that its matching result has been computed, so the Build
     * lookups behind it run at most once per process and later calls return the stored result.
     */
    private static boolean largeDeviceChecked;
    private static boolean largeDeviceResult;
    private static boolean blacklistChecked;
    private static boolean blacklistMatched;
    private static boolean sdk16Checked;
    private static boolean sdk16Matched;
    private static final String[] blacklistModels;
    private static final String[] blacklistBrands;
    private static final String[] sdk16Models;
    private static boolean largeModelChecked;
    private static boolean largeModelMatched;
    private static final String[] largeScreenModels;
    private static boolean smallModelChecked;
    private static boolean smallModelMatched;
    private static final String[] smallScreenModels;
    public static long tickCount;
    private static final int[] debugColors;
    private static int tickOffset;
    private static final Pattern urlWithSchemePattern;
    private static final Pattern bareHostPattern;
    static long pollIntervalMs;
    static long statsA;
    static long statsB;
    static long lastSample;
    static double averageA;
    static double averageB;
    static int sampleCountS;
    static int sampleCountT;
    static Paint glowPaint;
    static Paint edgePaint;
    static Paint backgroundPaint;
    static Paint foregroundPaint;
    /**
     * Assigned from outside this class. While both are still 0, getOrientation returns 1 and
     * isSmallScreen and isTinyScreen report true.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static int densityDpi;
    // Set by WindowHelper when the activity window enters or leaves full screen.
    public static boolean isFullScreen;
    public static boolean closeSearchOnKeyUp = true;
    private static Paint measurePaint;
    private static TextPaint ellipsizePaint;
    public static int noValue;
    private static float defaultScale = 1.0F;
    private static boolean unusedFlagE = false;
    private static String cachedValue;
    /**
     * Filled by the first isViewHardwareAccelerated call that gets a non-null view; later calls
     * return the stored answer.
     */
    public static boolean hardwareCheckDone;
    public static boolean hardwareAccelerated;
    /**
     * nextId returns the current value and then adds one, so the first call gives 1610612736 and
     * each later call one more.
     */
    private static int idSeed = 1610612736;
    public static boolean forceFlag = false;
    public static boolean shouldScan;
    public static boolean shouldReport;
    /**
     * A single shared instance, because Handler.removeCallbacks matches the same Runnable object:
     * cancelDelayedTask can only remove what postDelayedTask posted if both use this one.
     */
    private static Runnable delayedTask;
    private static boolean enabledFlag;
    private static boolean lowMemoryFlag;
    static int systemState;
    /**
     * Written by setAcVersion, which also copies it into SettingFlags; isAllowedManufacturer
     * checks it first.
     */
    private static boolean mIsACVersion;
    private static final String[] acManufacturers;
    /**
     * Zero until computeLauncherLayout runs; the getters use a zero here as the sign that the
     * layout still has to be computed.
     */
    private static int gridColumns;
    private static int gridRows;
    private static int gridWidgetColumns;
    private static int gridWidgetRows;
    private static boolean webKitEnabled;
    private static boolean pendingFlag;
    private static SimpleDateFormat dateTimeFormat;

    static {
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Created at class load, so the main looper must already exist when the class is first
        // used.
        mainHandler = new Handler(Looper.getMainLooper());
        largeDeviceChecked = false;
        largeDeviceResult = false;
        blacklistChecked = false;
        blacklistMatched = false;
        sdk16Checked = false;
        sdk16Matched = false;
        blacklistModels = new String[]{"GT-N7100"};
        blacklistBrands = new String[]{"Xiaomi", "Meizu"};
        sdk16Models = new String[]{"GT-N7100"};
        largeModelChecked = false;
        largeModelMatched = false;
        largeScreenModels = new String[]{"MI 2", "MI 2S", "MI 2SC", "LT26", "U9500", "U9508", "T9510"};
        smallModelChecked = false;
        smallModelMatched = false;
        smallScreenModels = new String[]{"M040", "M045"};
        debugColors = new int[]{Color.argb(64, 255, 0, 0), Color.argb(64, 0, 255, 0), Color.argb(64, 0, 0, 255)};
        tickOffset = 0;
        urlWithSchemePattern = Pattern.compile("[a-zA-Z0-9]{2,}://[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)*(:\\d{1,5})?(/|\\?|$)");
        // A host with at least one dot and a last label of two or more characters, an optional
        // port, then "/", "?" or the end: "a.bc/x" matches, a single word without a dot does not.
        bareHostPattern = Pattern.compile("([a-zA-Z0-9\\-]+\\.)+[a-zA-Z0-9\\-]{2,}(:\\d{1,5})?(/|\\?|$)");
        pollIntervalMs = 300L;
        statsA = 0L;
        statsB = 0L;
        lastSample = -1L;
        averageA = 0.0;
        averageB = 0.0;
        sampleCountS = 0;
        sampleCountT = 0;
        glowPaint = null;
        edgePaint = null;
        backgroundPaint = null;
        foregroundPaint = null;
        cachedValue = "";
        shouldScan = false;
        shouldReport = false;
        hardwareCheckDone = false;
        hardwareAccelerated = false;
        delayedTask = new DelayedTask();
        enabledFlag = true;
        lowMemoryFlag = false;
        acManufacturers = new String[]{"OPPO"};
    }

    /**
     * Removes any pending post of the shared delayed task; has no effect if none is queued.
     */
    public static void cancelDelayedTask() {
        Utilities.mainHandler.removeCallbacks(Utilities.delayedTask);
    }

    /**
     * ColorStateList uses the first state set that matches, so selected wins over pressed, and the
     * empty set matches any state, so the normal color acts as the fallback and must stay last.
     * Returns null if construction throws.
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor, int selectedColor) {
        ColorStateList colorStateList = null;
        try {
            int[] colors = new int[]{selectedColor, pressedColor, normalColor};
            int[][] states = new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, new int[0]};
            colorStateList = new ColorStateList(states, colors);
        }
        catch(Exception e) {
        }

        return colorStateList;
    }

    /**
     * The name is "TMPSNAPSHOT" plus the current milliseconds plus ".jpg", so two calls within the
     * same millisecond give the same path.
     */
    public static String createTmpSnapshotPath() {
        String dir = Utilities.getScreenshotTmpDir();
        String fileName = "TMPSNAPSHOT" + System.currentTimeMillis() + ".jpg";
        return dir + fileName;
    }

    /**
     * First looks for a field declared on the runtime class itself, of any visibility; if that
     * throws it falls back to getField, which finds public fields including inherited ones. Any
     * failure, a null target included, returns null, which callers cannot tell apart from a field
     * that holds null.
     */
    public static Object getPrivateField(Object target, String name) {
        Object value = null;
        try {
            Field field;
            try {
                field = target.getClass().getDeclaredField(name);
            }
            catch(Exception e) {
                field = target.getClass().getField(name);
            }

            field.setAccessible(true);
            value = field.get(target);
        }
        catch(Throwable e) {
        }

        return value;
    }

    // Searches the superclass chain, starting above the object's own class.
    public static void setPrivateField(Object target, String name, Object value) {
        try {
            Class type = target.getClass().getSuperclass();
            Field field = null;
            // getDeclaredField throws when the class does not declare the name, so the catch moves
            // one class up and the loop tries again; a successful lookup breaks out with the
            // field.
            while(type != null) {
                try {
                    field = type.getDeclaredField(name);
                    if(field == null) {
                        continue;
                    }
                }
                catch(Exception e) {
                    type = type.getSuperclass();
                    continue;
                }

                break;
            }

            // When no class in the chain declares the name, field stays null and nothing is
            // written or reported; only failures while setting the value go to ErrorReporter.
            if(field != null) {
                field.setAccessible(true);
                field.set(target, value);
            }
        }
        catch(Exception e) {
            ErrorReporter.report();
        }
    }

    /**
     * Runs computeLauncherLayout with no padding config when either dimension is still zero.
     * Portrait columns are fixed at 4, so the count is 12, 16 or 20 for 3, 4 or 5 rows.
     */
    public static int getGridCellCount() {
        if(Utilities.gridColumns * Utilities.gridRows == 0) {
            Utilities.computeLauncherLayout(AppContext.getContext(), (PaddingConfig) null);
        }

        return Utilities.gridColumns * Utilities.gridRows;
    }

    /**
     * Keeps the value in memory for isACVersion and also persists it under a SettingFlags key.
     */
    public static void setAcVersion(boolean flag) {
        Utilities.mIsACVersion = flag;
        SettingFlags.setFlag("1479AB23CE7862D53938B2C13E4556E5", Utilities.mIsACVersion);
    }

    public static boolean isPendingFlag() {
        return Utilities.pendingFlag;
    }

    public static void setPendingFlag(boolean flag) {
        Utilities.pendingFlag = flag;
    }

    public static int nextId() {
        return Utilities.idSeed++;
    }

    /**
     * Returns 2 when the screen is wider than tall and 1 otherwise, a square included, matching
     * Android's landscape and portrait orientation constants.
     */
    public static int getOrientation() {
        return Utilities.screenHeight < Utilities.screenWidth ? 2 : 1;
    }

    public static int getLongerSide() {
        return Utilities.screenWidth > Utilities.screenHeight ? Utilities.screenWidth : Utilities.screenHeight;
    }

    public static int getShorterSide() {
        return Utilities.screenWidth < Utilities.screenHeight ? Utilities.screenWidth : Utilities.screenHeight;
    }

    /**
     * Both sides must fall below the limits: 320x480 is small, while 480x800 is not, since 480 is
     * not below 480.
     */
    public static boolean isSmallScreen() {
        return Utilities.getShorterSide() < 480 && Utilities.getLongerSide() < 800;
    }

    /**
     * Orientation does not matter: 320x480 and 480x320 are small, while 480x480 is not, because
     * its shorter side exceeds 320.
     */
    public static boolean isSmallSize(int width, int height) {
        return Math.max(width, height) <= 480 && Math.min(width, height) <= 320;
    }

    public static boolean isTinyScreen() {
        return Utilities.getLongerSide() <= 320 && Utilities.getShorterSide() <= 240;
    }

    /**
     * True only when the width is the longer side, so landscape or square, and that side is at
     * least 800: 1280x720 gives true, the same screen in portrait as 720x1280 gives false.
     */
    public static void updateLargeScreenFlag() {
        int longerSide = Utilities.getLongerSide();
        if(Utilities.screenWidth >= longerSide && longerSide >= 800) {
            Utilities.isLargeScreen = true;
        }
        else {
            Utilities.isLargeScreen = false;
        }
    }

    /**
     * Tests the model against the model list first and only then the brand against the brand list;
     * empty or null Build values skip their list, and the combined result is stored for later
     * calls.
     */
    public static boolean isBlacklistedDevice() {
        boolean matched;
        if(Utilities.blacklistChecked) {
            matched = Utilities.blacklistMatched;
        }
        else {
            Utilities.blacklistChecked = true;
            String model = Build.MODEL;
            if(model != null && model.length() > 0) {
                for(String entry : Utilities.blacklistModels) {
                    // The test is entry.contains(model), so a model string that is only part of a
                    // listed entry also counts as a match.
                    if(entry != null && entry.contains(model)) {
                        Utilities.blacklistMatched = true;
                        break;
                    }
                }
            }

            if(!Utilities.blacklistMatched) {
                String brand = Build.BRAND;
                if(brand != null && brand.length() > 0) {
                    for(String entry : Utilities.blacklistBrands) {
                        if(entry != null && entry.contains(brand)) {
                            Utilities.blacklistMatched = true;
                            break;
                        }
                    }
                }
            }

            matched = Utilities.blacklistMatched;
        }

        return matched;
    }

    /**
     * Matches only on API level 16, and only when the trimmed model equals a listed entry ignoring
     * case.
     */
    public static boolean isSdk16Device() {
        boolean matched;
        if(Utilities.sdk16Checked) {
            matched = Utilities.sdk16Matched;
        }
        else {
            Utilities.sdk16Checked = true;
            String model = Build.MODEL;
            if(Build.VERSION.SDK_INT == 16 && model != null && model.length() > 0) {
                for(String entry : Utilities.sdk16Models) {
                    if(entry != null && entry.equalsIgnoreCase(model.trim())) {
                        Utilities.sdk16Matched = true;
                        break;
                    }
                }
            }

            matched = Utilities.sdk16Matched;
        }

        return matched;
    }

    // Shortens text longer than 20 width units by replacing its middle with "...".
    public static CharSequence ellipsizeMiddle(CharSequence text) {
        if(text == null) {
            text = null;
        }
        else if(text.length() > 20) {
            // Two cursors step inward from both ends, adding 1 width unit per ASCII character and
            // 2 per other character; the head cursor reads from index 1 onward. If the cursors
            // meet before the width exceeds 20, the text comes back unchanged: a 21-character
            // ASCII string is returned whole.
            int end = text.length() - 1;
            int start = 0;
            int width = 0;
            int tailAscii = 0;
            int headAscii = 0;
            int tailWide = 0;
            int headWide = 0;
            while(true) {
                int nextStart = start + 1;
                int nextEnd = end - 1;
                if(start > end) {
                    return text;
                }

                if(Utilities.isAsciiChar(text.charAt(nextStart))) {
                    ++headAscii;
                    ++width;
                }
                else {
                    ++headWide;
                    width += 2;
                }

                if(nextStart == nextEnd) {
                    return text;
                }

                if(Utilities.isAsciiChar(text.charAt(nextEnd))) {
                    ++tailAscii;
                    ++width;
                }
                else {
                    ++tailWide;
                    width += 2;
                }

                // Keeps the head characters counted minus three, the dots, then the counted tail.
                // For a 30-character ASCII string the width reaches 22 after 11 steps, so the
                // result is the first 8 characters, "..." and the last 11.
                if(width > 20) {
                    text = text.subSequence(0, headAscii + headWide - 3) + "..."
                            + text.subSequence(text.length() - tailWide - tailAscii, text.length());
                    return text;
                }

                start = nextStart;
                end = nextEnd;
            }
        }

        return text;
    }

    // Non-ASCII characters count as two width units.
    public static CharSequence truncateToWidth(CharSequence text, int maxWidth) {
        // cutIndex holds the last index at which the text so far still leaves room for the
        // three-dot suffix. With maxWidth 10 and "abcdefghijkl", cutIndex stops at 6 (width 7),
        // the width passes 10 at index 10, and the result is "abcdefg...". Text that never exceeds
        // maxWidth is returned unchanged.
        if(text != null) {
            int width = 0;
            int cutIndex = 0;
            for(int index = 0; index < text.length(); ++index) {
                if(Utilities.isAsciiChar(text.charAt(index))) {
                    ++width;
                }
                else {
                    width += 2;
                }

                if(width > maxWidth) {
                    text = text.subSequence(0, cutIndex + 1) + "...";
                    return text;
                }

                if(width + 3 <= maxWidth) {
                    cutIndex = index;
                }
            }

            return text;
        }

        return null;
    }

    /**
     * True for characters 0 to 127, which take one width unit in the two shortening methods.
     */
    private static boolean isAsciiChar(char ch) {
        return ch / 128 == 0;
    }

    // Sums the child's offsets up to the ancestor; returns whether the ancestor was reached.
    public static boolean isDescendantOffset(View ancestor, View child, int[] offset) {
        // Fills offset with the child's position relative to the ancestor; the ancestor's own left
        // and top are not added. If the parent chain ends without reaching the ancestor, offset
        // holds the sum up to the top of the chain and false is returned.
        if(child != null && ancestor != null && offset != null) {
            offset[0] = child.getLeft();
            offset[1] = child.getTop();
            ViewParent parent;
            View parentView;
            for(parent = child.getParent(); parent instanceof View && parent != ancestor; parent = parentView.getParent()) {
                parentView = (View) parent;
                offset[0] += parentView.getLeft();
                offset[1] += parentView.getTop();
            }

            return parent == ancestor;
        }

        return false;
    }

    /**
     * The added 0.5 rounds to nearest when the caller casts to int: density 1.5 and 3 dip give
     * 5.0, so 5 pixels.
     */
    public static float dipToPx(Context context, float dip) {
        return context.getResources().getDisplayMetrics().density * dip + 0.5f;
    }

    /**
     * Both paints are shared and created on first use; the size is set on the plain Paint and
     * copied into the TextPaint because TextUtils.ellipsize needs a TextPaint.
     */
    public static String ellipsizeText(String text, int textSize, int availableWidth, TextUtils.TruncateAt where) {
        if(Utilities.measurePaint == null) {
            Utilities.measurePaint = new Paint();
        }

        if(Utilities.ellipsizePaint == null) {
            Utilities.ellipsizePaint = new TextPaint();
        }

        // Null stays null, an empty string is returned as it is, and a width of zero or less gives
        // null rather than an empty string.
        if(text == null) {
            text = null;
        }
        else if(text.length() != 0) {
            if(availableWidth <= 0) {
                text = null;
            }
            else {
                Utilities.measurePaint.setTextSize(textSize);
                Utilities.ellipsizePaint.set(Utilities.measurePaint);
                text = String.valueOf(TextUtils.ellipsize(text, Utilities.ellipsizePaint, availableWidth, where));
            }
        }

        return text;
    }

    /**
     * Returns 0 for null text or a size that is not positive; the measured float width is
     * truncated to an int.
     */
    public static int measureTextWidth(float textSize, String text) {
        int width = 0;
        if(textSize > 0f && text != null) {
            if(Utilities.measurePaint == null) {
                Utilities.measurePaint = new Paint();
            }

            Utilities.measurePaint.setTextSize(textSize);
            width = (int) Utilities.measurePaint.measureText(text);
        }

        return width;
    }

    /**
     * Only a match that begins at index 0 counts, and find takes the first match: "a.bc/x" is a
     * URL, while "see a.bc" is not because its first match starts at index 4.
     */
    public static boolean isUrl(CharSequence text) {
        boolean isUrl = false;
        if(text != null) {
            Matcher schemeMatcher = Utilities.urlWithSchemePattern.matcher(text);
            if(schemeMatcher.find() && schemeMatcher.start() == 0) {
                isUrl = true;
            }
            else {
                Matcher hostMatcher = Utilities.bareHostPattern.matcher(text);
                if(hostMatcher.find() && hostMatcher.start() == 0) {
                    isUrl = true;
                }
            }
        }

        return isUrl;
    }

    public static boolean isAppDataFileUrl(String url) {
        return url != null && url.startsWith("file:///data/data/");
    }

    public static boolean isExtUrl(String url) {
        return url != null && url.startsWith("ext:");
    }

    /**
     * readLine drops line terminators, so lines are joined without separators: "a\nb" becomes
     * "ab". Bytes are decoded with the platform default charset, a read error ends the loop and
     * keeps what was read so far, and closing the reader also closes the stream.
     */
    public static String readStreamToString(InputStream stream) {
        String result;
        if(stream == null) {
            result = null;
        }
        else {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuffer buffer = new StringBuffer();
            try {
                while(true) {
                    String line = reader.readLine();
                    if(line == null) {
                        break;
                    }

                    buffer.append(line);
                }
            }
            catch(Exception e) {
            }

            try {
                reader.close();
            }
            catch(Exception e) {
            }

            result = buffer.toString();
        }

        return result;
    }

    /**
     * Looks the method up by reflection; a missing method, a null canvas or any other failure
     * gives false.
     */
    public static boolean isHardwareAccelerated(Canvas canvas) {
        boolean accelerated = false;
        try {
            accelerated = (Boolean) Canvas.class.getDeclaredMethod("isHardwareAccelerated").invoke(canvas);
        }
        catch(Exception e) {
        }

        return accelerated;
    }

    /**
     * Only the first call with a non-null view is checked; later calls return that answer even for
     * other views, and calls with null before that return false without marking the check done.
     */
    public static boolean isViewHardwareAccelerated(View view) {
        if(!Utilities.hardwareCheckDone && view != null) {
            Utilities.hardwareCheckDone = true;
            Utilities.hardwareAccelerated = Utilities.checkHardwareAccelerated(view);
        }

        return Utilities.hardwareAccelerated;
    }

    /**
     * Invokes View.isHardwareAccelerated by reflection on API 11 and above; below that, or on any
     * exception, the answer is false.
     */
    private static boolean checkHardwareAccelerated(View view) {
        boolean accelerated = false;
        if(view != null && Build.VERSION.SDK_INT >= 11) {
            try {
                accelerated = view != null
                        ? ((Boolean) View.class.getMethod("isHardwareAccelerated", (Class[]) null).invoke(view, (Object[]) null)).booleanValue()
                        : false;
            }
            catch(Exception e) {
            }
        }

        return accelerated;
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * Orientation does not matter: 540x960 is large, while 480x960 is not, because its shorter
     * side is below 540.
     */
    public static boolean isLargeDisplay(int width, int height) {
        return Math.max(width, height) >= 960 && Math.min(width, height) >= 540;
    }

    /**
     * The probe really calls setSystemUiVisibility with the hide-navigation flag, so on success
     * that flag is applied to the view; a null view or a missing method gives false.
     */
    public static boolean supportsSystemUiVisibility(View view) {
        boolean supported = true;
        try {
            View.class.getMethod("setSystemUiVisibility", Integer.TYPE).invoke(view, Integer.valueOf(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        }
        catch(Exception e) {
            supported = false;
        }

        return supported;
    }

    /**
     * Compares thread ids, and on a mismatch throws with the id and name of both the current and
     * the main thread.
     */
    public static void assertMainThread() {
        Thread currentThread = Thread.currentThread();
        Thread mainThread = Looper.getMainLooper().getThread();
        long currentId = currentThread.getId();
        long mainId = mainThread.getId();
        if(currentId != mainId) {
            String currentName = currentThread.getName();
            String mainName = mainThread.getName();
            throw new RuntimeException("assertMainThread failed, currThread:" + currentId + ":" + currentName + ", mainThread:" + mainId + ":" + mainName);
        }
    }

    /**
     * Works on the scroll bar object inside the view's scroll cache; returns false when the view
     * has no scroll cache yet or the method is missing.
     */
    public static boolean setVerticalScrollbarThumb(View view, Drawable drawable) {
        return Utilities.setScrollBarDrawable(view, drawable, "setVerticalThumbDrawable");
    }

    private static boolean setScrollBarDrawable(View view, Drawable drawable, String methodName) {
        try {
            Object scrollBar = Utilities.getScrollBarObject(view);
            if(scrollBar != null) {
                scrollBar.getClass().getMethod(methodName, Drawable.class).invoke(scrollBar, drawable);
                return true;
            }

            return false;
        }
        catch(Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the field is missing or the cache is still null, since the resulting
     * exception is caught.
     */
    private static Object getScrollBarObject(View view) {
        Object scrollBar = null;
        try {
            Field cacheField = View.class.getDeclaredField("mScrollCache");
            cacheField.setAccessible(true);
            Object scrollCache = cacheField.get(view);
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            scrollBar = scrollBarField.get(scrollCache);
        }
        catch(Exception e) {
        }

        return scrollBar;
    }

    /**
     * The non-short-circuit & makes the bottom glow get set even when the top fails; the result is
     * true only when both succeed.
     */
    public static boolean setScrollViewEdgeGlow(ScrollView view, Drawable edge, Drawable glow) {
        boolean success = Utilities.setEdgeGlowDrawables(view, ScrollView.class, "mEdgeGlowTop", edge, glow) & true;
        return Utilities.setEdgeGlowDrawables(view, ScrollView.class, "mEdgeGlowBottom", edge, glow) & success;
    }

    public static boolean setAbsListViewEdgeGlow(AbsListView view, Drawable edge, Drawable glow) {
        boolean success = Utilities.setEdgeGlowDrawables(view, AbsListView.class, "mEdgeGlowTop", edge, glow) & true;
        return Utilities.setEdgeGlowDrawables(view, AbsListView.class, "mEdgeGlowBottom", edge, glow) & success;
    }

    private static boolean setEdgeGlowDrawables(View view, Class viewClass, String fieldName, Drawable edge, Drawable glow) {
        boolean success = true;
        // The drawables get tint 1 before the reflection, whether or not the reflection
        // succeeds.
        DrawableUtils.applyTint(edge, 1);
        DrawableUtils.applyTint(glow, 1);
        try {
            // The named field must be declared on viewClass itself; the edge effect object read
            // from it gets its mEdge and mGlow fields replaced. If mEdge is set and the mGlow
            // lookup then fails, the new edge stays in place and false is returned.
            Field effectField = viewClass.getDeclaredField(fieldName);
            effectField.setAccessible(true);
            Object edgeEffect = effectField.get(view);
            Class effectClass = edgeEffect.getClass();
            Field edgeField = effectClass.getDeclaredField("mEdge");
            edgeField.setAccessible(true);
            edgeField.set(edgeEffect, edge);
            Field glowField = effectClass.getDeclaredField("mGlow");
            glowField.setAccessible(true);
            glowField.set(edgeEffect, glow);
        }
        catch(Exception e) {
            success = false;
        }

        return success;
    }

    public static boolean disableOverScroll(View view) {
        return Utilities.trySetOverScrollMode(view);
    }

    /**
     * Mode 2 is the framework's "never over-scroll" value; false when the method cannot be found
     * or invoked.
     */
    private static boolean trySetOverScrollMode(View view) {
        boolean success = true;
        try {
            View.class.getMethod("setOverScrollMode", Integer.TYPE).invoke(view, Integer.valueOf(2));
        }
        catch(Exception e) {
            success = false;
        }

        return success;
    }

    // Strips the "ext:" prefix by locating the embedded URL.
    public static String extractUrl(String url) {
        if(url == null) {
            url = null;
        }
        else if(url.startsWith("ext:")) {
            int httpIndex = url.indexOf("http://");
            int length = url.length();
            if(httpIndex >= 0 && httpIndex < length) {
                url = url.substring(httpIndex);
            }
            else {
                int httpsIndex = url.indexOf("https://");
                if(httpsIndex >= 0 && httpsIndex < length) {
                    url = url.substring(httpsIndex);
                }
                else {
                    int fileIndex = url.indexOf("file://");
                    if(fileIndex >= 0 && fileIndex < length) {
                        url = url.substring(fileIndex);
                    }
                    else {
                        int ftpIndex = url.indexOf("ftp://");
                        if(ftpIndex >= 0 && ftpIndex < length) {
                            url = url.substring(ftpIndex);
                        }
                        else {
                            int mailtoIndex = url.indexOf("mailto://");
                            if(mailtoIndex >= 0 && mailtoIndex < length) {
                                url = url.substring(mailtoIndex);
                            }
                            else {
                                int wwwIndex = url.indexOf("www.");
                                if(wwwIndex >= 0 && wwwIndex < length) {
                                    url = url.substring(wwwIndex);
                                }
                                else if(wwwIndex < 0 || wwwIndex >= length) {
                                    // With no known prefix, the text after the last colon is kept:
                                    // "ext:open" gives "open".
                                    int colonIndex = url.lastIndexOf(":");
                                    if(colonIndex >= 0 && colonIndex < length) {
                                        colonIndex++;
                                        url = url.substring(colonIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return url;
    }

    /**
     * Returns the 16-byte MD5 digest as 32 uppercase hex characters, or null when the platform has
     * no MD5.
     */
    public static String md5Hex(byte[] data) {
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data);
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for(byte value : hash) {
                // Masking with 240 after the byte widens to int keeps only the high nibble, so
                // negative bytes still index 0 to 15: the byte 0xA5 gives 'A' and then '5'.
                char high = Utilities.hexDigits[(value & 240) >> 4];
                char low = Utilities.hexDigits[value & 15];
                builder.append(high);
                builder.append(low).append("");
            }

            result = builder.toString().toUpperCase();
        }
        catch(NoSuchAlgorithmException e) {
        }

        return result;
    }

    public static boolean isValidIpv4(String address) {
        boolean valid = true;
        boolean result = false;
        if(address != null) {
            String trimmed = address.trim();
            if(trimmed.length() != 0) {
                try {
                    if(trimmed.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                        String[] parts = trimmed.split("\\.");
                        if(Integer.parseInt(parts[0]) >= 256 || Integer.parseInt(parts[1]) >= 256
                                || Integer.parseInt(parts[2]) >= 256 || Integer.parseInt(parts[3]) >= 256) {
                            valid = false;
                        }
                    }
                    else {
                        valid = false;
                    }
                }
                catch(Throwable e) {
                    valid = false;
                }

                result = valid;
            }
        }

        return result;
    }

    /**
     * Compares the first prefix.length() characters ignoring case; an empty prefix matches any
     * non-null text.
     */
    public static boolean startsWithIgnoreCase(String text, String prefix) {
        boolean matches = false;
        if(text != null && prefix != null) {
            int length = prefix.length();
            if(length <= text.length() && prefix.equalsIgnoreCase(text.substring(0, length))) {
                matches = true;
            }
        }

        return matches;
    }

    public static EditText makeClickOnly(Context context, EditText editText) {
        return Utilities.makeClickOnly(context, editText, true);
    }

    /**
     * Makes the field non-focusable so a tap does not start editing, hands clicks to a
     * SelectAllOnClickListener built from flag and context, and returns the same EditText for
     * chaining.
     */
    public static EditText makeClickOnly(Context context, EditText editText, boolean flag) {
        editText.setFocusable(false);
        editText.setOnClickListener(new SelectAllOnClickListener(flag, context));
        return editText;
    }

    /**
     * Replaces every "[spstrN]" with values[N-1], counting from 1: "[spstr1] of [spstr2]" with "3"
     * and "5" gives "3 of 5". The closing bracket keeps "[spstr1]" from matching inside
     * "[spstr10]", and a null value is inserted as "null".
     */
    public static String formatString(String text, String ... values) {
        if(text != null) {
            for(int index = 0; index < values.length; ++index) {
                text = text.replace("[spstr" + (index + 1) + "]", "" + values[index]);
            }
        }

        return text;
    }

    /**
     * Same placeholder rule as the String version, with each int turned into its decimal text.
     */
    public static String formatString(String text, int ... values) {
        if(text != null) {
            for(int index = 0; index < values.length; ++index) {
                text = text.replace("[spstr" + (index + 1) + "]", "" + values[index]);
            }
        }

        return text;
    }

    public static void scanImageFile(Activity activity, String path, boolean insertIntoMediaStore) {
        if(activity != null && path != null && path.trim().length() != 0) {
            String fileUrl = path.startsWith("file://") ? path : path.startsWith("/") ? "file://" + path : "file:///" + path;
            String mimeType = FileTypeHelper.getInstance().getMimeType(path);
            // Below Android 10 a row is added directly to the external images table, with the path
            // and both dates in seconds.
            if(insertIntoMediaStore && Build.VERSION.SDK_INT >= 29) {
                // From Android 10 the media store takes no file path (_data): the scanner enters the file.
                MediaScannerConnection.scanFile(activity, new String[] {path}, new String[] {mimeType}, null);
            } else if(insertIntoMediaStore) {
                ContentValues values = new ContentValues(2);
                values.put("mime_type", mimeType);
                values.put("_data", path);
                values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
                values.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000L));
                activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            // The scan broadcast is sent in every case, whether or not the media store was asked
            // to take the file.
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(fileUrl)));
        }
    }

    /**
     * Only posts while AppState.enabled is set; posting again before the task runs queues the same
     * task a second time.
     */
    public static void postDelayedTask(long delayMillis) {
        if(AppState.enabled) {
            Utilities.mainHandler.postDelayed(Utilities.delayedTask, delayMillis);
        }
    }

    // Empty input counts as supported.
    public static boolean isSupportedLanguage(String language) {
        boolean supported = true;
        if(!TextUtils.isEmpty(language)) {
            // The match is exact and case-sensitive, so "en-us" is supported while "en-US" and
            // "en" are not.
            String[] languages = StringUtils.splitIgnoringSpaces("en-us,ru,vi,id,pt-br,es-la,zh-tw", ",");
            for(String entry : languages) {
                if(language.equals(entry)) {
                    return supported;
                }
            }

            supported = false;
        }

        return supported;
    }

    /** Intelligent layout starts off, as the engine's settings seed it. */
    public static boolean isIntelligentLayoutDefault() {
        return false;
    }

    public static String getSystemLanguage() {
        String language = null;
        try {
            language = SettingModel.getValueByKey("SystemSettingLang");
        }
        catch(Throwable e) {
        }

        if(language == null || language.trim().length() == 0) {
            // The comparison of two different literals is always false, so the fallback is always
            // "en-us".
            language = "inland".equals("inter") ? "zh-cn" : "en-us";
        }

        return language;
    }

    /**
     * Builds a new formatter on each call using the default time zone and returns 14 digits, year
     * down to seconds.
     */
    public static String formatTimestamp(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
    }

    public static void setEnabledFlag(boolean flag) {
        Utilities.enabledFlag = flag;
    }

    public static boolean isEnabledFlag() {
        return Utilities.enabledFlag;
    }

    public static boolean isDomesticVersion() {
        return !SettingModel.isInternationalVersion();
    }

    public static boolean isWebKitEnabled() {
        return Utilities.webKitEnabled;
    }

    /**
     * The same memory threshold as checkLargeDevice, plus display-list support and the
     * webKitEnabled value that checkLargeDevice sets.
     */
    public static boolean isHighPerformanceDevice() {
        return DeviceInfo.getTotalMemory() >= 460800L && SystemFacade.hasDisplayList() && Utilities.webKitEnabled;
    }

    // Evaluates once and caches the results in SettingFlags.
    public static boolean checkLargeDevice(Context context) {
        boolean largeDevice = false;
        boolean hasDisplayList = SystemFacade.hasDisplayList();
        // A negative stored value means the GL probe has not run yet. The first run probes, stores
        // 1 as the marker and 0 or 1 as the result; later runs only read the result back.
        if(SettingFlags.getLongValue("616c65313898306a0e149b88a88843cd") < 0L) {
            Utilities.webKitEnabled = hasDisplayList && UCMobileWebKit.checkGlExtensionSupport();
            SettingFlags.setLongValue("616c65313898306a0e149b88a88843cd", 1L);
            SettingFlags.setLongValue("7ef978e3c36c82b385e026dabe50a347", !Utilities.webKitEnabled ? 0L : 1L);
        }
        else {
            Utilities.webKitEnabled = SettingFlags.getLongValue("7ef978e3c36c82b385e026dabe50a347") > 0L;
        }

        // The size classification also runs once, marked by its own flag. Memory below 460800 or
        // no display list gives false; memory of 1048576 or more needs webKitEnabled and a shorter
        // side of at least 720; memory in between needs a shorter side above 720 and at least
        // 614400.
        if(!SettingFlags.getFlag("620adb5518e5996902c2a46d4c68ad4f")) {
            SettingFlags.setFlag("620adb5518e5996902c2a46d4c68ad4f", true);
            long totalMemory = DeviceInfo.getTotalMemory();
            if(totalMemory >= 460800L && hasDisplayList) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                int minSide = Math.min(metrics.widthPixels, metrics.heightPixels);
                // In this middle band, a device with 800000 memory and a 1080x1920 display counts
                // as large, while one with 500000 does not.
                if(totalMemory < 1048576L) {
                    WindowManager currentWindowManager = (WindowManager) context.getSystemService("window");
                    DisplayMetrics currentMetrics = new DisplayMetrics();
                    currentWindowManager.getDefaultDisplay().getMetrics(currentMetrics);
                    int currentMinSide = Math.min(currentMetrics.widthPixels, currentMetrics.heightPixels);
                    long currentMemory = DeviceInfo.getTotalMemory();
                    if(currentMemory < 1048576L && currentMinSide > 720 && currentMemory >= 614400L) {
                        SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", true);
                        largeDevice = true;
                    }
                    else {
                        SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", false);
                    }
                }
                else if(Utilities.webKitEnabled) {
                    // At exactly 720 this band counts as large, while the middle band needs more
                    // than 720.
                    if(minSide < 720) {
                        SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", false);
                    }
                    else {
                        SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", true);
                        largeDevice = true;
                    }
                }
                else {
                    SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", false);
                }
            }
            else {
                SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", false);
            }
        }
        else {
            largeDevice = SettingFlags.getFlag("f4c5058b3111e016078ea7e7d329cf3a");
        }

        return largeDevice;
    }

    /**
     * Must run before isACVersion and isAllowedManufacturer are trusted, since both read the field
     * set here.
     */
    public static void initAcVersion(Context context) {
        Utilities.setAcVersion(Utilities.checkLargeDevice(context));
    }

    public static boolean isACVersion() {
        return Utilities.mIsACVersion;
    }

    public static boolean isLowMemoryFlag() {
        return Utilities.lowMemoryFlag;
    }

    /**
     * Outside the AC version every manufacturer is allowed; inside it, an exact, case-sensitive
     * match of Build.MANUFACTURER against the list gives false.
     */
    public static boolean isAllowedManufacturer() {
        if(Utilities.mIsACVersion) {
            String manufacturer = Build.MANUFACTURER;
            for(String entry : Utilities.acManufacturers) {
                if(entry.equals(manufacturer)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Works out the launcher grid and its padding from the screen sides and dimension resources,
     * writes both orientations into config when one is given, and always updates the static grid
     * fields. Portrait always has 4 columns; only rows, landscape columns and landscape rows vary.
     */
    public static void computeLauncherLayout(Context context, PaddingConfig config) {
        Resources resources = context.getResources();
        int shorterSide = Utilities.getShorterSide();
        int longerSide = Utilities.getLongerSide();
        int titlebarHeight = resources.getDimensionPixelSize(com.MelvaLor.bp.R.dimen.titlebar_height);
        int toolbarHeight = resources.getDimensionPixelSize(com.MelvaLor.bp.R.dimen.toolbar_height);
        boolean tallScreen = longerSide >= 800;
        int widgetWidth = resources.getDimensionPixelSize(com.MelvaLor.bp.R.dimen.launcher_widget_width_portrait);
        int widgetHeight = resources.getDimensionPixelSize(com.MelvaLor.bp.R.dimen.launcher_widget_height_portrait);
        float aspectRatio = (float) longerSide / shorterSide;
        boolean bigScreen;
        // Needs both a physical diagonal of at least 5.5 inches and a shorter side of at least 720
        // pixels.
        if(DeviceInfo.getScreenInches() >= 5.5 && shorterSide >= 720) {
            bigScreen = true;
        }
        else {
            bigScreen = false;
        }

        int portraitRows;
        int landscapeColumns;
        int landscapeRows;
        // Big screens get 5 portrait rows and 7x3 in landscape; squat screens (ratio below 1.6)
        // narrower than 720 get 3 rows and 5x3; the rest get 4 rows and 6x3. A 720x1280 screen,
        // ratio about 1.78, gets 4 rows unless it is big.
        if(bigScreen) {
            portraitRows = 5;
            landscapeColumns = 7;
            landscapeRows = 3;
        }
        else if(aspectRatio < 1.6f && shorterSide < 720) {
            portraitRows = 3;
            landscapeColumns = 5;
            landscapeRows = 3;
        }
        else {
            portraitRows = 4;
            landscapeColumns = 6;
            landscapeRows = 3;
        }

        // Overrides only the landscape grid: a 480x640 screen, ratio 1.33, keeps 3 portrait rows
        // but gets 6x2 in landscape.
        if(aspectRatio < 1.6f && shorterSide <= 480) {
            landscapeColumns = 6;
            landscapeRows = 2;
        }

        int portraitCells = portraitRows * 4;
        boolean useDefaultGrid;
        // The decision to force the default grid is made once and stored in PrefsUtil; the first
        // key marks that a decision exists and the second holds it.
        if(PrefsUtil.getBoolean("f200043ef8b4047db3d6288648778d67")) {
            useDefaultGrid = PrefsUtil.getBoolean("ca2f74ce4cd69f297f8fa6f1de9b930c");
        }
        else {
            // Only the 3-row layout, 12 cells, is tested further; any other layout never forces
            // the default grid.
            if(portraitCells == 12) {
                Resources gridResources = context.getResources();
                int gridShorterSide = Utilities.getShorterSide();
                int gridLongerSide = Utilities.getLongerSide();
                int gridToolbarHeight = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.toolbar_height);
                boolean largeDevice;
                // Cached in static fields for the process. A model on the small-screen list or a
                // shorter side of at least 1000 counts as large; otherwise it needs at least 4.58
                // inches, a shorter side above 700 and a model not contained in a large-screen
                // list entry.
                if(Utilities.largeDeviceChecked) {
                    largeDevice = Utilities.largeDeviceResult;
                }
                else {
                    if(!Utilities.smallModelChecked) {
                        Utilities.smallModelChecked = true;
                        String model = Build.MODEL;
                        if(model != null && model.length() > 0) {
                            for(String entry : Utilities.smallScreenModels) {
                                if(entry != null && entry.equals(model)) {
                                    Utilities.smallModelMatched = true;
                                    break;
                                }
                            }
                        }
                    }

                    if(!Utilities.smallModelMatched) {
                        int side = Utilities.getShorterSide();
                        if(!(side >= 1000.0)) {
                            if(DeviceInfo.getScreenInches() >= 4.58 && side > 700.0) {
                                if(!Utilities.largeModelChecked) {
                                    Utilities.largeModelChecked = true;
                                    String model = Build.MODEL;
                                    if(model != null && model.length() > 0) {
                                        for(String entry : Utilities.largeScreenModels) {
                                            if(entry != null && entry.contains(model)) {
                                                Utilities.largeModelMatched = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if(!Utilities.largeModelMatched) {
                                    Utilities.largeDeviceResult = true;
                                }
                            }
                        }
                        else {
                            Utilities.largeDeviceResult = true;
                        }
                    }
                    else {
                        Utilities.largeDeviceResult = true;
                    }

                    Utilities.largeDeviceChecked = true;
                    largeDevice = Utilities.largeDeviceResult;
                }

                int gridX;
                int gridY;
                if(largeDevice) {
                    // Compares usable height, the longer side minus cell padding and toolbar, with
                    // the shorter side: above 1.0 for large devices, above 1.125 for the rest. Say
                    // 800 minus 100 padding and 80 toolbar over 480 gives 1.29, which selects the
                    // normal portrait grid resources.
                    if((float) (gridLongerSide
                            - (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_celllayout_paddingtop_portrait_for_largedevice)
                            - (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_celllayout_paddingbottom_portrait_for_largedevice)
                            - gridToolbarHeight) / gridShorterSide > 1.0f) {
                        gridX = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_grid_x_portrait_for_largedevice);
                        gridY = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_grid_y_portrait_for_largedevice);
                    }
                    else {
                        gridX = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_grid_x_portrait_for_largedevice);
                        gridY = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_grid_y_portrait_for_largedevice_with_short_height);
                    }
                }
                else if((float) (gridLongerSide
                        - (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_celllayout_paddingtop_portrait)
                        - (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_celllayout_paddingbottom_portrait)
                        - gridToolbarHeight) / gridShorterSide > 1.125f) {
                    gridX = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_grid_x_portrait);
                    gridY = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_grid_y_portrait);
                }
                else {
                    gridX = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_grid_x_portrait_for_smalldevice);
                    gridY = (int) gridResources.getDimension(com.MelvaLor.bp.R.dimen.launcher_grid_y_portrait_for_smalldevice);
                }

                // The default grid is forced when the resource grid holds more than the 12 cells:
                // a 4x4 resource grid, 16 cells, switches to 4 rows.
                if(portraitCells < gridX * gridY) {
                    useDefaultGrid = true;
                }
                else {
                    useDefaultGrid = false;
                }
            }
            else {
                useDefaultGrid = false;
            }

            PrefsUtil.putBoolean("ca2f74ce4cd69f297f8fa6f1de9b930c", useDefaultGrid);
            PrefsUtil.putBoolean("f200043ef8b4047db3d6288648778d67", true);
        }

        // The forced default grid is 4 portrait rows and 6x3 in landscape.
        if(useDefaultGrid) {
            portraitRows = 4;
            landscapeColumns = 6;
            landscapeRows = 3;
        }

        float portraitWidth = shorterSide;
        // Portrait loses both bars; landscape always loses the title bar but loses the toolbar
        // only when the longer side is below 800.
        float portraitHeight = longerSide - titlebarHeight - toolbarHeight;
        float landscapeWidth = longerSide;
        float landscapeHeight = shorterSide - titlebarHeight - (tallScreen ? 0 : toolbarHeight);
        int portraitTop;
        int portraitBottom;
        // Say 1040 usable height and rows of 200 leave 240. In the first branch the gap is 48, so
        // top is 40 plus the title bar and bottom is 55; in the second it is 40, so top is 33 plus
        // the title bar and bottom is 86.
        if(!SettingModel.isInternationalVersion() && (aspectRatio < 1.77f || bigScreen)) {
            float gap = (portraitHeight - portraitRows * widgetHeight) / (portraitRows + 1);
            portraitTop = (int) (0.84f * gap) + titlebarHeight;
            portraitBottom = (int) (gap * 1.16f);
        }
        else {
            float gap = (portraitHeight - portraitRows * widgetHeight) / (portraitRows + 2);
            portraitTop = (int) (0.84f * gap) + titlebarHeight;
            portraitBottom = (int) (gap * 2.16f);
        }

        float landscapeGap = (landscapeHeight - landscapeRows * widgetHeight) / (landscapeRows + 1);
        int landscapeTop = (int) landscapeGap + titlebarHeight;
        int landscapeBottom = (int) landscapeGap;
        // The cast comes before doubling: width 720 and widgets 150 wide leave 120, 120/7
        // truncates to 17, and each side gets 34.
        int portraitSide = (int) ((portraitWidth - widgetWidth * 4) / 7.0f) * 2;
        // The free landscape width is split into columns plus one equal gaps, and one gap is used
        // on each side.
        int landscapeSide = (int) ((landscapeWidth - landscapeColumns * widgetWidth) / (landscapeColumns + 1));
        if(config != null) {
            config.portraitPaddingLeft = portraitSide;
            config.portraitPaddingTop = portraitTop;
            config.portraitPaddingRight = portraitSide;
            config.portraitPaddingBottom = portraitBottom;
            config.landscapePaddingLeft = landscapeSide;
            config.landscapePaddingTop = landscapeTop;
            config.landscapePaddingRight = landscapeSide;
            config.landscapePaddingBottom = landscapeBottom;
            config.portraitColumns = 4;
            config.portraitRows = portraitRows;
            config.landscapeColumns = landscapeColumns;
            config.landscapeRows = landscapeRows;
            if(Utilities.getOrientation() == 2) {
                config.cellWidth = widgetWidth;
                config.cellHeight = widgetHeight;
            }
            else {
                config.cellWidth = widgetWidth;
                config.cellHeight = widgetHeight;
            }
        }

        // Written even when config is null, which is how the grid getters fill these fields on
        // demand.
        Utilities.gridColumns = 4;
        Utilities.gridRows = portraitRows;
        Utilities.gridWidgetColumns = landscapeColumns;
        Utilities.gridWidgetRows = landscapeRows;
    }

    /**
     * Replaces any filters already on the field with the single MaxLengthFilter.
     */
    public static void setEditTextFilter(EditText editText) {
        if(editText != null) {
            editText.setFilters(new InputFilter[]{new MaxLengthFilter()});
        }
    }

    /**
     * The international version folds every arm variant into "arm_inter" and "x86" into
     * "x86_inter": "armv7l" becomes "arm7" and then "arm_inter". Other values, and every value in
     * the domestic version, come back as getCpuArchitecture gives them.
     */
    public static String getPlatformAbi() {
        String abi = Utilities.getCpuArchitecture();
        if(SettingModel.isInternationalVersion()) {
            if(abi.startsWith("arm")) {
                abi = "arm_inter";
            }
            else if("x86".equals(abi)) {
                abi = "x86_inter";
            }
        }

        return abi;
    }

    /**
     * Known prefixes map to short names, such as "armv7l" to "arm7" and "i686" to "x86"; any other
     * value is returned unchanged.
     */
    public static String getCpuArchitecture() {
        String arch = DeviceInfo.getArch();
        if(arch.startsWith("armv7")) {
            arch = "arm7";
        }
        else if(arch.startsWith("armv6")) {
            arch = "arm6";
        }
        else if(arch.startsWith("armv5")) {
            arch = "arm5";
        }
        else if("i686".equals(arch)) {
            arch = "x86";
        }
        else if("mips".equals(arch)) {
            arch = "mips";
        }

        return arch;
    }

    public static boolean isJavascriptUrl(String url) {
        return !StringUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    /**
     * Splits on the literal separator, not a regex as String.split does, and keeps empty parts,
     * trailing ones included: "a,,b," with "," gives "a", "", "b" and "". Null text gives null; a
     * null or empty separator gives a one-element array.
     */
    public static String[] splitString(String text, String separator) {
        int start = 0;
        String[] parts;
        if(text == null) {
            parts = null;
        }
        else {
            int length = text.length();
            if(separator != null) {
                int separatorLength = separator.length();
                // The first pass only counts separators so the array can be sized exactly at count
                // plus one before the second pass fills it.
                if(separatorLength != 0) {
                    int searchFrom = 0;
                    int count = 0;
                    while(true) {
                        int index = text.indexOf(separator, searchFrom);
                        if(index == -1) {
                            break;
                        }

                        ++count;
                        searchFrom = index + separatorLength;
                    }

                    parts = new String[count + 1];
                    int partIndex = 0;
                    while(true) {
                        int index = text.indexOf(separator, start);
                        if(index == -1) {
                            break;
                        }

                        parts[partIndex] = text.substring(start, index);
                        ++partIndex;
                        start = index + separatorLength;
                    }

                    parts[partIndex] = text.substring(start, length);
                    return parts;
                }
            }

            parts = new String[]{text};
        }

        return parts;
    }

    public static SimpleDateFormat getDateTimeFormat() {
        if(Utilities.dateTimeFormat == null) {
            Utilities.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        return Utilities.dateTimeFormat;
    }

    /**
     * Big-endian: 258 becomes {0, 0, 1, 2}, and bytesToInt turns those bytes back into 258.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24 & 255), (byte) (value >> 16 & 255), (byte) (value >> 8 & 255), (byte) (value & 255)};
    }

    /**
     * Reads exactly the first four bytes, most significant first; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for(int index = 0; index < 4; ++index) {
            value += (bytes[index] & 255) << (3 - index) * 8;
        }

        return value;
    }

    /**
     * A missing or non-numeric setting makes parsing throw, which is caught and gives false.
     */
    public static boolean isUbiBrand() {
        boolean matches = false;
        String brandId = SettingModel.getValueByKey("UBISiBrandId");
        try {
            if(Integer.valueOf(brandId).intValue() == 355) {
                matches = true;
            }
        }
        catch(Exception e) {
        }

        return matches;
    }

    public static String getAppDataPath() {
        return AppContext.getContext().getApplicationInfo().dataDir;
    }

    public static String getTempDir() {
        return AppWindow.getStorageRoot() + "tmp";
    }

    /**
     * The text after the last '/', or the whole string when it has no slash.
     */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Runs on the main thread after the delay; System.gc only asks the runtime to collect.
     */
    public static void delayedGc(long delayMillis) {
        Utilities.mainHandler.postDelayed(new Runnable() {
            public void run() {
                System.gc();
            }
        }, delayMillis);
    }

    /**
     * Focus is requested first because the input method manager shows the keyboard for the focused
     * view.
     */
    public static void showInputMethod(Context context, EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    public static void selectAllText(EditText editText) {
        editText.selectAll();
    }

    /**
     * A start that came with a request from another app (a page to open) rather than a plain
     * launch.
     */
    public static boolean isLightStart() {
        return AppState.externalRequestReceived;
    }

    /**
     * The arguments of an "ext:" command: "ext:appshortcut:a|b|c" gives "a|b|c", and a command
     * without arguments gives "".
     */
    public static String getCommandArgs(String cmd) {
        int start = cmd.startsWith("ext:") ? 4 : 0;
        int pos = cmd.indexOf(':', start);
        return pos < 0 ? "" : cmd.substring(pos + 1);
    }

    public static boolean isInBackground() {
        return !InnerUCMobile.isForeground;
    }

    /**
     * The last memory level that LowMemoryNotifier was told of (2 and above: critical).
     */
    public static int getSystemState() {
        return Utilities.systemState;
    }

    /**
     * A panel shown at the side of the landscape screen is as wide as the screen in portrait.
     */
    public static int getPanelWidth() {
        return getShorterSide();
    }

    public static String getScreenshotTmpDir() {
        return AppWindow.getStorageRoot() + "Downloads/Screenshot/tmp/";
    }

    /**
     * Only paths inside the screenshot temp directory are handled, by posting a SnapshotHolder
     * with the file name and directory to BackgroundThreads; other paths are ignored.
     */
    public static void cleanupTmpFile(String path) {
        if(path != null) {
            String name = new File(path).getName();
            String dir = Utilities.getScreenshotTmpDir();
            if(path.startsWith(dir)) {
                BackgroundThreads.post(new SnapshotHolder(name, dir));
            }
        }
    }

    /**
     * Makes a fresh path and passes it to cleanupTmpFile before writing, creates the directory if
     * needed, then writes JPEG at quality 100.
     */
    public static String saveBitmapToTmp(Bitmap bitmap) {
        String result = null;
        if(bitmap != null) {
            String path = Utilities.createTmpSnapshotPath();
            String dir = Utilities.getScreenshotTmpDir();
            Utilities.cleanupTmpFile(path);
            boolean saved = false;
            try {
                File dirFile = new File(dir);
                if(!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                File file = new File(path);
                FileOutputStream stream = new FileOutputStream(file);
                // The path is returned only when compress reports success; a false result or any
                // exception gives null.
                if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                    stream.flush();
                    stream.close();
                    saved = true;
                }
            }
            catch(Exception e) {
            }

            result = saved ? path : null;
        }

        return result;
    }

    /**
     * Returns 0 for a context that is not an activity; an activity without a window or decor view
     * also gives 0 from the empty rectangle.
     */
    public static int getVisibleFrameHeight(Context context) {
        int height;
        if(context instanceof Activity) {
            Rect rect = new Rect();
            Window window = ((Activity) context).getWindow();
            if(window != null) {
                View decorView = window.getDecorView();
                if(decorView != null) {
                    decorView.getWindowVisibleDisplayFrame(rect);
                }
            }

            height = rect.height();
        }
        else {
            height = 0;
        }

        return height;
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * forceLayout marks the view so measure does not reuse an earlier result; it is then measured
     * exactly at its current size (1073741824 is MeasureSpec.EXACTLY) and laid out again at its
     * current bounds. Exceptions are swallowed.
     */
    public static void remeasureView(View view) {
        if(view != null) {
            view.forceLayout();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), 1073741824);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), 1073741824);
            try {
                view.measure(widthSpec, heightSpec);
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
            catch(Exception e) {
            }
        }
    }

    /**
     * Flag 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, which the platform has offered since API
     * 12, so older levels get the intent unchanged.
     */
    public static void addIncludeStoppedFlag(Intent intent) {
        if(Build.VERSION.SDK_INT >= 12 && intent != null) {
            intent.addFlags(32);
        }
    }

    public static boolean isDomesticFlagVersion() {
        return !SettingModel.isInternationalVersion();
    }

    /**
     * Counts 0 to 9 and wraps back to 0 on the tenth call.
     */
    public static void advanceTick() {
        ++Utilities.tickCount;
        if(Utilities.tickCount == 10L) {
            Utilities.tickCount = 0L;
        }
    }

    /**
     * "index.html" is swapped for a generated name with the current milliseconds; any other name
     * gets ".jpg" appended unless MediaTypeDetector returns 4 for it.
     */
    public static String getImageFileName(String url) {
        String fileName = CommonUtils.getFileNameFromUrl(url);
        if("index.html".equals(fileName)) {
            fileName = "picview_image_document_tmp_" + System.currentTimeMillis() + ".jpg";
        }
        else if(MediaTypeDetector.detectMediaType(fileName).byteValue() != 4) {
            fileName = fileName + ".jpg";
        }

        return fileName;
    }

    public static String getPicviewTmpDir() {
        return DownloadPathHelper.getDownloadPath() + File.separator + "picview_tmp";
    }

    /**
     * Works like cleanupTmpFile but for the picture-view temp directory, posting an
     * ExcludedNameHolder instead.
     */
    public static void cleanupPicviewTmpFile(String path) {
        if(path != null) {
            String name = new File(path).getName();
            String dir = Utilities.getPicviewTmpDir();
            if(path.startsWith(dir)) {
                BackgroundThreads.post(new ExcludedNameHolder(name, dir));
            }
        }
    }

    /**
     * Opens a blocking network connection, which Android rejects on the main thread; any
     * IOException, malformed URLs included, gives null.
     */
    public static Drawable loadDrawableFromUrl(String url) {
        Drawable drawable = null;
        try {
            InputStream stream = new URL(url).openStream();
            try {
                drawable = Drawable.createFromStream(stream, null);
            }
            finally {
                stream.close();
            }
        }
        catch(IOException e) {
            e.getMessage();
        }

        return drawable;
    }

    /**
     * Returned in the order portrait columns, portrait rows, landscape columns, landscape rows;
     * the layout is computed first when any of them is still zero.
     */
    public static int[] getGridDimensions() {
        if(Utilities.gridColumns == 0 || Utilities.gridRows == 0 || Utilities.gridWidgetColumns == 0 || Utilities.gridWidgetRows == 0) {
            Utilities.computeLauncherLayout(AppContext.getContext(), (PaddingConfig) null);
        }

        return new int[]{Utilities.gridColumns, Utilities.gridRows, Utilities.gridWidgetColumns, Utilities.gridWidgetRows};
    }

    // Loads the image from the URL, stores a copy in the cache directory and returns the cached copy.
    public static Drawable loadCachedDrawable(String url, String cacheDir) {
        Drawable drawable;
        if(url != null && cacheDir != null) {
            int schemeIndex = url.indexOf("http://");
            String trimmedUrl;
            if(schemeIndex > 0) {
                trimmedUrl = url.substring(schemeIndex, url.length());
            }
            else {
                trimmedUrl = url;
            }

            // The cache file name is the last path segment, URI-encoded with every "%" removed:
            // "my pic.png" becomes "my%20pic.png" and then "my20pic.png". With no slash after the
            // start the name is empty.
            int slashIndex = trimmedUrl.lastIndexOf("/");
            String cachePath = cacheDir
                    + Uri.encode(slashIndex > 0 ? trimmedUrl.substring(slashIndex + 1, trimmedUrl.length()) : "").replaceAll("%", "");
            File file = new File(cachePath);
            drawable = null;
            try {
                if(!file.exists()) {
                    file.getParentFile().mkdirs();
                }

                if(!file.getParentFile().exists()) {
                    file.createNewFile();
                }
            }
            catch(Exception e) {
            }
            finally {
                // Runs in the finally block, so the image is downloaded and decoded once whatever
                // happened while preparing the file; this result is replaced after the copy below.
                try {
                    InputStream firstStream = new URL(url).openStream();
                    try {
                        drawable = Drawable.createFromStream(firstStream, null);
                    }
                    finally {
                        firstStream.close();
                    }
                }
                catch(IOException e) {
                }
            }

            InputStream input = null;
            FileOutputStream output = null;
            try {
                // A second download copies the raw bytes into the cache file in 1024-byte blocks.
                input = new URL(url).openStream();
                output = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while(true) {
                    int read = input.read(buffer);
                    if(read == -1) {
                        break;
                    }

                    output.write(buffer, 0, read);
                }

                output.flush();
            }
            catch(Exception e) {
            }
            finally {
                if(input != null) {
                    try {
                        input.close();
                    }
                    catch(Exception e) {
                    }
                }

                if(output != null) {
                    try {
                        output.close();
                    }
                    catch(Exception e) {
                    }
                }
            }

            try {
                // The returned drawable is decoded from the cached file, so it is null when that
                // copy failed, even if the first decode worked.
                drawable = Drawable.createFromPath(cachePath);
            }
            catch(Exception e) {
                e.getMessage();
            }
        }
        else {
            drawable = null;
        }

        return drawable;
    }
}
