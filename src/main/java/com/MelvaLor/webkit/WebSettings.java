package com.MelvaLor.webkit;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.Network.HttpLog;
import com.MelvaLor.Network.NetworkEventHandler;
import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.business.access.AccessCache;
import com.MelvaLor.business.access.AccessPolicyManager;
import com.MelvaLor.business.headers.HeaderRewriter;
import com.MelvaLor.business.useragent.UserAgentManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

@Jni
public class WebSettings {

    /**
     * Tag for the Log.i calls below; every one of them sits inside an if on DEBUG, which is false,
     * so none of them runs as written.
     */
    static final String LOGTAG = "websettings";

    public static final int ADAPT_SCREEN = 2;
    public static final int ZOOM_OPTIMUM = 1;

    /**
     * Cache-mode codes. setCacheMode stores whatever int it gets without checking it against
     * these, and the initial mOverrideCacheMode of -1 equals LOAD_DEFAULT, so getCacheMode reports
     * LOAD_DEFAULT until a caller changes it.
     */
    public static final int LOAD_DEFAULT = -1;
    public static final int LOAD_NORMAL = 0;
    public static final int LOAD_CACHE_ELSE_NETWORK = 1;
    public static final int LOAD_NO_CACHE = 2;
    public static final int LOAD_CACHE_ONLY = 3;

    /**
     * Read only by useTextAutoSizing; no method of this class assigns it, so that method reports
     * true.
     */
    private boolean mUseTextAutoSizing = true;
    private boolean mUseWideViewport = true;
    /**
     * True while mUserAgent holds the value taken from the string map's UserAgent entry. The
     * constructor sets it, setUserAgentString sets it or clears it, and getUserAgent and
     * getUserAgentString branch on it.
     */
    private boolean mUseDefaultUserAgent;
    private boolean mSupportMultipleWindows = false;
    /**
     * isNarrowColumnLayout compares the current algorithm against this default, so a fresh
     * instance reports a narrow-column layout.
     */
    private LayoutAlgorithm mLayoutAlgorithm = LayoutAlgorithm.NARROW_COLUMNS;
    private boolean mShrinksStandaloneImagesToFit = false;
    private boolean mAppCacheEnabled = false;
    private boolean mDatabaseEnabled = false;
    private boolean mDomStorageEnabled = false;
    private boolean mWorkersEnabled = false;
    private boolean mGeolocationEnabled = true;
    /**
     * Starts at the largest long. setAppCacheMaxSize compares against it and calls postSync only
     * when a different size arrives.
     */
    private long mAppCacheMaxSize = Long.MAX_VALUE;
    private String mAppCachePath = "";
    private String mDatabasePath = "";
    private String mGeolocationDatabasePath = "";
    /**
     * Latch for setDatabasePath: once the first non-null path has been stored, this stays true and
     * later paths are ignored.
     */
    private boolean mDatabasePathHasBeenSet = false;
    private ZoomDensity mDefaultZoom = ZoomDensity.MEDIUM;
    /**
     * Package-private so that other classes in the package can read the last requested priority.
     * setRenderPriority writes it before trying to change the thread priority, so it holds the
     * request even when that attempt fails.
     */
    RenderPriority mRenderPriority = RenderPriority.NORMAL;
    /**
     * Raw cache mode stored by setCacheMode and returned by getCacheMode. Any int is accepted,
     * including values outside the LOAD_* codes.
     */
    private int mOverrideCacheMode = -1;
    private int mDoubleTapZoom = 100;
    private boolean mSaveFormData = true;
    private boolean mAutoFillEnabled = false;
    private boolean mSavePassword = true;
    /**
     * syncSettingsAndCreateHandler resets this flag to false before it resets the event handler.
     */
    private boolean mSyncPending = false;
    private boolean mLightTouchEnabled = false;
    private boolean mNeedInitialFocus = true;
    private boolean mNavDump = false;
    private boolean mSupportZoom = true;
    private boolean mMediaPlaybackRequiresUserGesture = true;
    private boolean mBuiltInZoomControls = false;
    private boolean mDisplayZoomControls = true;
    private boolean mAllowFileAccess = true;
    private boolean mAllowContentAccess = true;
    private boolean mLoadWithOverviewMode = true;
    private boolean mEnableSmoothTransition = true;
    private boolean mPasswordEchoEnabled = true;
    private boolean mUseDoubleTree = false;
    /**
     * Guards nativeCreate so that it runs at most once per instance. See initNativeSettings.
     */
    private boolean mHasInitNativeSettings = false;

    private static final String PREF_FILE = "WebViewSettings";
    private static final String DOUBLE_TAP_TOAST_COUNT = "double_tap_toast_count";

    /**
     * Host fragments checked by isInAlipayBlackList. It stays null until the setter stores an
     * array, and while it is null every check returns false. The setter keeps the caller's array
     * reference as given.
     */
    private String[] mAlipayWebSiteBackList = null;

    /**
     * Fixed agent string for code 1 of setUserAgent(int) and getUserAgent(). getUserAgentString
     * returns it as it is, without the locale refresh.
     */
    private static final String DESKTOP_USERAGENT =
            "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_5_7; en-us) "
                + "AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Safari/530.17";
    /**
     * Fixed agent string for code 2 of the same pair of methods. Like the code 1 string, it skips
     * the locale refresh in getUserAgentString.
     */
    private static final String IPHONE_USERAGENT =
            "Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) "
                + "AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16";

    /**
     * Group id stored in mMapKeyGroupInfo. isThemeGroup reports true only for keys mapped to this
     * value.
     */
    private static final int GROUP_THEME = 1;

    /**
     * Raw HashMaps keyed by setting name. Primitive values are autoboxed when stored, and the
     * typed getters cast them back, catching the ClassCastException or NullPointerException that a
     * wrong or null value would raise, so the caller receives the default instead.
     */
    private final HashMap mMapIntValue = new HashMap();
    private final HashMap mMapBoolValue = new HashMap();
    private final HashMap mMapFloatValue = new HashMap();
    private final HashMap mMapStringValue = new HashMap();
    /**
     * Maps a setting key to its group id. The constructor registers IsNightMode under GROUP_THEME,
     * which is the only entry it adds.
     */
    private final HashMap mMapKeyGroupInfo = new HashMap();

    /**
     * Compile-time false, so the compiler drops every log block guarded by it. Set it to true to
     * get the Log.i output in the getters and in printWebSettings.
     */
    private static final boolean DEBUG = false;

    /**
     * Static, so the count is shared by every instance of this class and is not saved anywhere. It
     * starts at 3, and setDoubleTapToastCount changes it.
     */
    private static int mDoubleTapToastCount = 3;

    /**
     * These are public, static and not final. initMapIntValue seeds the PageForceUserScalable
     * entry with the default value, 0, and callers read it through getIntValue.
     */
    public static int FORCE_USER_SCALABLE_DEFAULT = 0;
    public static int FORCE_USER_SCALABLE_ENABLE = 1;
    public static int FORCE_USER_SCALABLE_DISABLE = 2;

    /**
     * Written by setTextSize, which calls postSync on every call, even when the size does not
     * change.
     */
    private TextSize mTextSize = TextSize.NORMAL;

    /* Minimum font size */
    private int     mMinimumFontSize = 8;

    /* Minimum logical font size */
    private int     mMinimumLogicalFontSize = 8;

    /* Default font size */
    private int     mDefaultFontSize = 16;

    /* Default fixed font size */
    private int     mDefaultFixedFontSize = 13;
    /**
     * Family names for the font setters below. Each of those setters ignores null and ignores a
     * name equal to the current one, so these fields are never null.
     */
    private String  mStandardFontFamily = "sans-serif";
    private String  mFixedFontFamily = "monospace";
    private String  mSansSerifFontFamily = "sans-serif";
    private String  mSerifFontFamily = "serif";
    private String  mCursiveFontFamily = "cursive";
    private String  mFantasyFontFamily = "fantasy";

    /**
     * Null for the shared instance made by getInstance, because that instance is built with a null
     * context.
     */
    private Context mContext;

    /* Page cache capacity (in pages) */
    private int     mPageCacheCapacity = 0;

    private boolean mLoadsImagesAutomatically = true;

    private boolean mBlockNetworkImage = false;
    /**
     * Default false. Unlike setBlockNetworkImage, its setter changes the flag without calling
     * postSync.
     */
    private boolean mBlockNetworkLoads;
    private boolean mJavaScriptEnabled = true;

    private boolean mHardwareAccelSkia = false;
    private boolean mShowVisualIndicator = false;

    /* to store the plugin state */
    private PluginState mPluginState = PluginState.OFF;

    private boolean mJavaScriptCanOpenWindowsAutomatically = false;

    /**
     * The float 1 seeds the UCFontSizeFloat entry in initMapFloatValue. Because it is declared as
     * a float, it boxes to Float, which is the type that getFloatValue casts to.
     */
    public static final float UC_FONT_SIZE_STANDARD = 1;
    public static final int UC_FONT_SIZE_STANDARD_ACTUAL_SIZE = 14;
    public static final int UC_FONT_SIZE_SMALL = 12;
    public static final int UC_FONT_SIZE_MEDIUM = 16;
    public static final int UC_FONT_SIZE_LARGE = 20;
    public static final int UC_FONT_SIZE_ULTRALARGE = 26;

    /**
     * The constructor sets the encoding to utf-8. The user agent is filled from the string map and
     * the Accept-Language text from the shared locale.
     */
    private String mDefaultTextEncoding;
    private String mUserAgent;
    private String mAcceptLanguage;

    /**
     * Id of the thread recorded by recordWebCoreThreadId. It stays -1 until
     * syncSettingsAndCreateHandler runs, and while it is -1 setRenderPriorityImediatly returns
     * false, so setRenderPriority falls back to posting a message.
     */
    static int sWebCoreThreadId = -1;
    // Some devices do not allow changing the WebCore thread priority.
    static boolean sCanChangeWebCoreThreadPriority = !Build.MODEL.equalsIgnoreCase("ZTE U950")
            && !Build.MODEL.equalsIgnoreCase("ZTE U985")
            && !Build.MODEL.equalsIgnoreCase("ZTE V985")
            && !Build.MODEL.equalsIgnoreCase("V8")
            && !Build.MODEL.equalsIgnoreCase("V9");

    /**
     * Built in the constructor with this instance. It receives a message with what 1 when a render
     * priority cannot be applied at once and one with what 2 when the double-tap count changes,
     * and syncSettingsAndCreateHandler resets it.
     */
    private final RenderPriorityController mEventHandler;

    /**
     * The plain flag setters from here down to setEnableSmoothTransition store their value without
     * comparing it and without calling postSync.
     */
    public void setNavDump(boolean flag) {
        mNavDump = flag;
    }

    public boolean getNavDump() {
        return mNavDump;
    }

    public void setSupportZoom(boolean support) {
        mSupportZoom = support;
    }

    public boolean supportZoom() {
        return mSupportZoom;
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mBuiltInZoomControls = enabled;
    }

    public boolean getBuiltInZoomControls() {
        return mBuiltInZoomControls;
    }

    public void setAllowFileAccess(boolean allow) {
        mAllowFileAccess = allow;
    }

    public boolean getAllowFileAccess() {
        return mAllowFileAccess;
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mLoadWithOverviewMode = overview;
    }

    public boolean getLoadWithOverviewMode() {
        return mLoadWithOverviewMode;
    }

    /**
     * Deprecated; the flag is only stored here and returned by enableSmoothTransition.
     */
    @Deprecated
    public void setEnableSmoothTransition(boolean enable) {
        mEnableSmoothTransition = enable;
    }

    @Deprecated
    public boolean enableSmoothTransition() {
        return mEnableSmoothTransition;
    }

    /**
     * Shared by all instances. The first constructor creates the lock and captures the default
     * locale, and every later read or write of sLocale happens inside synchronized on
     * sLockForLocaleSettings.
     */
    private static Locale sLocale;
    private static Object sLockForLocaleSettings;

    WebSettings(Context context, WebView webview) {
        // The four maps must be seeded first, because getCurrentUserAgent further down reads the
        // UserAgent entry of the string map; run before the seeding, it would get null and leave
        // mUserAgent null.
        initMapIntValue();
        initMapBoolValue();
        initMapFloatValue();
        initMapStringValue();
        // The handler keeps a reference to this instance. It has to exist before setRenderPriority
        // or setDoubleTapToastCount post to it.
        mEventHandler = new RenderPriorityController(this);

        mContext = context;
        mDefaultTextEncoding = "utf-8";

        // Only the first instance creates the lock and captures the locale. Later instances reuse
        // them, so sLocale may already hold a locale that an earlier instance updated.
        if (sLockForLocaleSettings == null) {
            sLockForLocaleSettings = new Object();
            sLocale = Locale.getDefault();
        }
        // Builds the Accept-Language text from the shared locale. The string is cached in
        // mAcceptLanguage until a locale change is noticed.
        mAcceptLanguage = getCurrentAcceptLanguage();
        // Reads the UserAgent map entry, which initMapStringValue seeds as an empty string, so the
        // first agent is an empty string unless setStringValue has replaced it.
        mUserAgent = getCurrentUserAgent();
        // Marks the agent as the default one, so that getUserAgentString keeps it in step with
        // locale changes and getUserAgent reports code 0.
        mUseDefaultUserAgent = true;

        // Puts IsNightMode in the theme group, so isThemeGroup reports true for that key. No other
        // key is registered.
        mMapKeyGroupInfo.put("IsNightMode", GROUP_THEME);
    }

    /**
     * Builds the Accept-Language text as language-COUNTRY, followed by the US locale when the
     * shared locale is not Locale.US. For example a German-Germany locale gives de-DE, en-US, and
     * Locale.US gives just en-US.
     */
    private String getCurrentAcceptLanguage() {
        Locale locale;
        // Copies the shared locale under the static lock; the string is then built from the copy
        // outside the lock.
        synchronized (sLockForLocaleSettings) {
            locale = sLocale;
        }
        StringBuffer buffer = new StringBuffer();

        final String language = locale.getLanguage();
        if (language != null) {
            buffer.append(language);
            final String country = locale.getCountry();
            if (country != null) {
                buffer.append("-");
                buffer.append(country);
            }
        }
        // Adds en-US as a second language for every locale other than US, so servers get a
        // fallback language.
        if (!locale.equals(Locale.US)) {
            buffer.append(", ");
            Locale sUsLocale = Locale.US;
            if (sUsLocale.getLanguage() != null) {
                buffer.append(sUsLocale.getLanguage());
                final String sUsCountry = sUsLocale.getCountry();
                if (sUsCountry != null) {
                    buffer.append("-");
                    buffer.append(sUsCountry);
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Synchronized on this instance. It reads the UserAgent entry through getSysInfoValue and
     * getStringValue, which are also synchronized on this instance; Java monitors are reentrant,
     * so the nesting does not block.
     */
    private synchronized String getCurrentUserAgent() {
        return getSysInfoValue("UserAgent");
    }

    /**
     * Changes the flag only when it differs and does not call postSync. getNeedInitialFocus is
     * package-private.
     */
    public void setNeedInitialFocus(boolean flag) {
        if (mNeedInitialFocus != flag) {
            mNeedInitialFocus = flag;
        }
    }

    boolean getNeedInitialFocus() {
        return mNeedInitialFocus;
    }

    public void setSaveFormData(boolean save) {
        mSaveFormData = save;
    }

    public boolean getSaveFormData() {
        return mSaveFormData;
    }

    public void setSavePassword(boolean save) {
        mSavePassword = save;
    }

    public boolean getSavePassword() {
        return mSavePassword;
    }

    /**
     * Set the text size of the page.
     *
     * @param t the desired text size.
     */
    public synchronized void setTextSize(TextSize t) {
        // Calls postSync on every call, without the equality check that the other setters have.
        mTextSize = t;
        postSync();
    }

    /**
     * Return the current text size.
     *
     * @return the current text size.
     */
    public synchronized TextSize getTextSize() {
        return mTextSize;
    }

    /**
     * Set the default zoom density of the page. This must be one of the
     * ZoomDensity values.
     *
     * @param zoom the default zoom density
     */
    public void setDefaultZoom(ZoomDensity zoom) {
        // Stores the new density only when it differs, and does not call postSync.
        if (mDefaultZoom != zoom) {
            mDefaultZoom = zoom;
        }
    }

    /**
     * Get the default zoom density of the page. This should be one of the
     * ZoomDensity values.
     *
     * @return the default zoom density
     */
    public ZoomDensity getDefaultZoom() {
        return mDefaultZoom;
    }

    public void setLightTouchEnabled(boolean enabled) {
        mLightTouchEnabled = enabled;
    }

    public boolean getLightTouchEnabled() {
        return mLightTouchEnabled;
    }

    /**
     * @deprecated This setting is now ignored.
     */
    @Deprecated
    public synchronized void setUseDoubleTree(boolean use) {
    }

    /**
     * @deprecated This setting is now ignored.
     */
    @Deprecated
    public synchronized boolean getUseDoubleTree() {
        // Reports false whatever was passed to setUseDoubleTree, which has an empty body.
        return false;
    }

    /**
     * Tell the WebView to use the wide viewport
     *
     * @param use True if the WebView should use a wide viewport
     */
    public synchronized void setUseWideViewPort(boolean use) {
        // The pattern repeated by most setters below: compare with the stored value, assign, then
        // call postSync, so repeated calls with the same value do nothing.
        if (mUseWideViewport != use) {
            mUseWideViewport = use;
            postSync();
        }
    }

    @Deprecated
    public synchronized void setUserAgent(int ua) {
        // Maps a legacy code to an agent: 1 gives the desktop string, 2 gives the code 2 string, 0
        // leaves string null so the default is restored, and any other code returns at once. For
        // example setUserAgent(7) changes nothing.
        String string = null;
        if (ua == 1) {
            // Leaves early when the requested fixed string is already active, so
            // setUserAgentString is not called and no sync follows.
            if (DESKTOP_USERAGENT.equals(mUserAgent)) {
                return; // do nothing
            }
            string = DESKTOP_USERAGENT;
        } else if (ua == 2) {
            if (IPHONE_USERAGENT.equals(mUserAgent)) {
                return; // do nothing
            }
            string = IPHONE_USERAGENT;
        } else if (ua != 0) {
            return; // do nothing
        }
        // A null string makes setUserAgentString refresh the locale and reinstate the default
        // agent from the map.
        setUserAgentString(string);
    }

    @Deprecated
    public synchronized int getUserAgent() {
        // The reverse of setUserAgent(int): 1 or 2 for the two fixed strings, 0 for the default
        // agent, and -1 for any custom agent, for example after setUserAgentString was given a
        // non-empty string of the caller's own.
        if (DESKTOP_USERAGENT.equals(mUserAgent)) {
            return 1;
        } else if (IPHONE_USERAGENT.equals(mUserAgent)) {
            return 2;
        } else if (mUseDefaultUserAgent) {
            return 0;
        }
        return -1;
    }

    /**
     * Return true if the WebView is using a wide viewport
     *
     * @return True if the WebView is using a wide viewport
     */
    public synchronized boolean getUseWideViewPort() {
        return mUseWideViewport;
    }

    /**
     * Return true if the WebView is using a wide viewport
     *
     * @return True if the WebView is using a wide viewport
     */
    boolean getUseFixedViewport() {
        // Reports the wide-viewport flag; it has no field of its own.
        return getUseWideViewPort();
    }

    /**
     * Tell the WebView whether it supports multiple windows.
     *
     * @param support True if the WebView supports multiple windows
     */
    public synchronized void setSupportMultipleWindows(boolean support) {
        if (mSupportMultipleWindows != support) {
            mSupportMultipleWindows = support;
            postSync();
        }
    }

    /**
     * Return true if the WebView is supporting multiple windows.
     *
     * @return True if the WebView is supporting multiple windows
     */
    public synchronized boolean supportMultipleWindows() {
        return mSupportMultipleWindows;
    }

    /**
     * Set the underlying layout algorithm.
     *
     * @param l the layout algorithm to use, as a LayoutAlgorithm value
     */
    public synchronized void setLayoutAlgorithm(LayoutAlgorithm l) {
        // LayoutAlgorithm is an enum, so comparing with != is enough to detect a change.
        if (mLayoutAlgorithm != l) {
            mLayoutAlgorithm = l;
            postSync();
        }
    }

    /**
     * Return the current layout algorithm. The default is NARROW_COLUMNS.
     *
     * @return the current layout algorithm as a LayoutAlgoritm value.
     */
    public synchronized LayoutAlgorithm getLayoutAlgorithm() {
        return mLayoutAlgorithm;
    }

    /**
     * Set the standard font family name.
     *
     * @param font A font family name.
     */
    public synchronized void setStandardFontFamily(String font) {
        // The six font-family setters share this rule: a null name or a name equal to the current
        // one is ignored, and only a real change triggers postSync.
        if (font != null && !font.equals(mStandardFontFamily)) {
            mStandardFontFamily = font;
            postSync();
        }
    }

    /**
     * Get the standard font family name. The default is "sans-serif".
     *
     * @return The standard font family name as a string.
     */
    public synchronized String getStandardFontFamily() {
        return mStandardFontFamily;
    }

    /**
     * Set the fixed font family name.
     *
     * @param font A font family name.
     */
    public synchronized void setFixedFontFamily(String font) {
        if (font != null && !font.equals(mFixedFontFamily)) {
            mFixedFontFamily = font;
            postSync();
        }
    }

    /**
     * Get the fixed font family name. The default is "monospace".
     *
     * @return The fixed font family name as a string.
     */
    public synchronized String getFixedFontFamily() {
        return mFixedFontFamily;
    }

    /**
     * Set the sans-serif font family name.
     *
     * @param font A font family name.
     */
    public synchronized void setSansSerifFontFamily(String font) {
        if (font != null && !font.equals(mSansSerifFontFamily)) {
            mSansSerifFontFamily = font;
            postSync();
        }
    }

    /**
     * Get the sans-serif font family name.
     *
     * @return The sans-serif font family name as a string.
     */
    public synchronized String getSansSerifFontFamily() {
        return mSansSerifFontFamily;
    }

    /**
     * Set the serif font family name.
     *
     * @param font A font family name.
     */
    public synchronized void setSerifFontFamily(String font) {
        if (font != null && !font.equals(mSerifFontFamily)) {
            mSerifFontFamily = font;
            postSync();
        }
    }

    /**
     * Get the serif font family name. The default is "serif".
     *
     * @return The serif font family name as a string.
     */
    public synchronized String getSerifFontFamily() {
        return mSerifFontFamily;
    }

    /**
     * Set the cursive font family name.
     *
     * @param font A font family name.
     */
    public synchronized void setCursiveFontFamily(String font) {
        if (font != null && !font.equals(mCursiveFontFamily)) {
            mCursiveFontFamily = font;
            postSync();
        }
    }

    /**
     * Get the cursive font family name. The default is "cursive".
     *
     * @return The cursive font family name as a string.
     */
    public synchronized String getCursiveFontFamily() {
        return mCursiveFontFamily;
    }

    /**
     * Set the fantasy font family name.
     *
     * @param font A font family name.
     */
    public synchronized void setFantasyFontFamily(String font) {
        if (font != null && !font.equals(mFantasyFontFamily)) {
            mFantasyFontFamily = font;
            postSync();
        }
    }

    /**
     * Get the fantasy font family name. The default is "fantasy".
     *
     * @return The fantasy font family name as a string.
     */
    public synchronized String getFantasyFontFamily() {
        return mFantasyFontFamily;
    }

    /**
     * Clamps a font size to the range 1 to 72. For example 0 gives 1, 100 gives 72, and 16 stays
     * 16.
     */
    private int pin(int size) {
        if (size < 1) {
            return 1;
        } else if (size > 72) {
            return 72;
        }
        return size;
    }

    /**
     * Set the minimum font size.
     * The minimum value for the font size is 1.
     * The maximum value for the font size is 72.
     *
     * @param size A non-negative integer between 1 and 72.
     *             Any number outside the specified range will be pinned.
     */
    public synchronized void setMinimumFontSize(int size) {
        // The size is pinned before the comparison, so both 80 and 72 end up as 72, and only the
        // first of those calls counts as a change.
        size = pin(size);
        if (mMinimumFontSize != size) {
            mMinimumFontSize = size;
            postSync();
        }
    }

    /**
     * Get the minimum font size.
     */
    public synchronized int getMinimumFontSize() {
        // Reads the int map entry PageMinimumFontSize, which initMapIntValue seeds as 0.
        // setIntValue or another write to the map changes what it returns.
        return getIntValue("PageMinimumFontSize");
    }

    /**
     * Set the minimum logical font size.
     * The minimum value for the font size is 1.
     * The maximum value for the font size is 72.
     *
     * @param size A non-negative integer between 1 and 72.
     *             Any number outside the specified range will be pinned.
     */
    public synchronized void setMinimumLogicalFontSize(int size) {
        // Same pinning and change check as setMinimumFontSize, applied to the logical size, which
        // getMinimumLogicalFontSize returns from this field.
        size = pin(size);
        if (mMinimumLogicalFontSize != size) {
            mMinimumLogicalFontSize = size;
            postSync();
        }
    }

    /**
     * Get the minimum logical font size.
     *
     * @return A non-negative integer between 1 and 72.
     */
    public synchronized int getMinimumLogicalFontSize() {
        return mMinimumLogicalFontSize;
    }

    /**
     * Set the default font size.
     * The default value for the default font size is 16.
     * The minimum value for the font size is 1.
     * The maximum value for the font size is 72.
     *
     * @param size A non-negative integer between 1 and 72.
     *             Any number outside the specified range will be pinned.
     */
    public synchronized void setDefaultFontSize(int size) {
        // Pins the size to the range 1 to 72 and stores it in mDefaultFontSize only when the
        // pinned value differs.
        size = pin(size);
        if (mDefaultFontSize != size) {
            mDefaultFontSize = size;
            postSync();
        }
    }

    /**
     * Get the default font size.
     */
    public synchronized int getDefaultFontSize() {
        // Reads the int map entry PageDefaultFontSize, which initMapIntValue seeds as 0.
        int ret = getIntValue("PageDefaultFontSize");
        return ret;
    }

    /**
     * Set the default fixed font size.
     * The default value is 13.
     * The minimum value for the font size is 1.
     * The maximum value for the font size is 72.
     *
     * @param size A non-negative integer between 1 and 72.
     *             Any number outside the specified range will be pinned.
     */
    public synchronized void setDefaultFixedFontSize(int size) {
        // Pins and stores the fixed-width size, which getDefaultFixedFontSize returns directly
        // from the field.
        size = pin(size);
        if (mDefaultFixedFontSize != size) {
            mDefaultFixedFontSize = size;
            postSync();
        }
    }

    /**
     * Get the default fixed font size. The default is 13.
     *
     * @return A non-negative integer between 1 and 72.
     */
    public synchronized int getDefaultFixedFontSize() {
        return mDefaultFixedFontSize;
    }

    /**
     * Set the page cache capacity (in pages).
     * @param capacity A non-negative integer, pinned to at most 20.
     */
    public synchronized void setPageCacheCapacity(int capacity) {
        // Clamps the capacity to the range 0 to 20 before the change check. For example -5 becomes
        // 0 and 25 becomes 20.
        if (capacity < 0) {
            capacity = 0;
        }
        if (capacity > 20) {
            capacity = 20;
        }
        if (mPageCacheCapacity != capacity) {
            mPageCacheCapacity = capacity;
            postSync();
        }
    }
    /**
     * Set whether the WebView loads images automatically.
     */
    public synchronized void setLoadsImagesAutomatically(boolean flag) {
        // Stores the flag and calls postSync only on a change. The default is true, so images load
        // unless a caller turns this off.
        if (mLoadsImagesAutomatically != flag) {
            mLoadsImagesAutomatically = flag;
            postSync();
        }
    }

    /**
     * Return true if the WebView loads images automatically.
     */
    public synchronized boolean getLoadsImagesAutomatically() {
        return mLoadsImagesAutomatically;
    }

    /**
     * Set whether the WebView blocks image resources from the network (or cache).
     */
    public synchronized void setBlockNetworkImage(boolean flag) {
        // Stores the flag and calls postSync only on a change; getBlockNetworkImage returns it.
        if (mBlockNetworkImage != flag) {
            mBlockNetworkImage = flag;
            postSync();
        }
    }

    /**
     * Return true if the WebView block image from the network (or cache).
     */
    public synchronized boolean getBlockNetworkImage() {
        return mBlockNetworkImage;
    }

    /**
     * Set whether the WebView blocks loading resources from the network.
     */
    public synchronized void setBlockNetworkLoads(boolean flag) {
        // Changes the flag without calling postSync, unlike the image-blocking setter above.
        if (mBlockNetworkLoads != flag) {
            mBlockNetworkLoads = flag;
        }
    }

    /**
     * Return true if the WebView blocks loading resources from the network.
     */
    public synchronized boolean getBlockNetworkLoads() {
        return mBlockNetworkLoads;
    }

    private void verifyNetworkAccess() {
    }

    /**
     * Tell the WebView to enable javascript execution.
     *
     * @param flag True if the WebView should execute javascript.
     */
    public synchronized void setJavaScriptEnabled(boolean flag) {
        // Stores the script flag and calls postSync only on a change. getJavaScriptEnabled returns
        // this field, not the AdvancedEnableJavaScript map entry.
        if (mJavaScriptEnabled != flag) {
            mJavaScriptEnabled = flag;
            postSync();
        }
    }

    /**
     * Field-backed flag with the usual change check and postSync.
     */
    public synchronized void setHardwareAccelSkiaEnabled(boolean flag) {
        if (mHardwareAccelSkia != flag) {
            mHardwareAccelSkia = flag;
            postSync();
        }
    }

    public synchronized boolean getHardwareAccelSkiaEnabled() {
        return mHardwareAccelSkia;
    }

    public synchronized void setShowVisualIndicator(boolean flag) {
        if (mShowVisualIndicator != flag) {
            mShowVisualIndicator = flag;
            postSync();
        }
    }

    public synchronized boolean getShowVisualIndicator() {
        return mShowVisualIndicator;
    }

    /**
     * Tell the WebView to enable plugins. The flag is ignored.
     */
    public synchronized void setPluginsEnabled(boolean flag) {
        // Whatever the argument, this sets PluginState.ON, so a call with false still makes
        // getPluginsEnabled report true.
        setPluginState(PluginState.ON);
    }

    /**
     * Used to enable or disable plugins.
     */
    public synchronized void setPluginState(PluginState state) {
        // Stores any of the three states and calls postSync on a change.
        if (mPluginState != state) {
            mPluginState = state;
            postSync();
        }
    }

    /**
     * This setting is ignored.
     */
    public synchronized void setPluginsPath(String pluginsDir) {
    }

    public synchronized void setDatabasePath(String databasePath) {
        // Only the first non-null path is kept: mDatabasePathHasBeenSet then blocks every later
        // call, even one with a different path.
        if (databasePath != null && !mDatabasePathHasBeenSet) {
            mDatabasePath = databasePath;
            mDatabasePathHasBeenSet = true;
            postSync();
        }
    }

    public synchronized void setGeolocationDatabasePath(String databasePath) {
        // Unlike the database path, this path can be replaced any number of times; null and
        // unchanged values are ignored.
        if (databasePath != null
                && !databasePath.equals(mGeolocationDatabasePath)) {
            mGeolocationDatabasePath = databasePath;
            postSync();
        }
    }

    /**
     * Field-backed flag with the usual change check and postSync.
     */
    public synchronized void setAppCacheEnabled(boolean flag) {
        if (mAppCacheEnabled != flag) {
            mAppCacheEnabled = flag;
            postSync();
        }
    }

    /**
     * Ignores null and unchanged paths.
     */
    public synchronized void setAppCachePath(String appCachePath) {
        if (appCachePath != null && !appCachePath.equals(mAppCachePath)) {
            mAppCachePath = appCachePath;
            postSync();
        }
    }

    /**
     * Compares primitive longs and calls postSync only on a real change.
     */
    public synchronized void setAppCacheMaxSize(long appCacheMaxSize) {
        if (appCacheMaxSize != mAppCacheMaxSize) {
            mAppCacheMaxSize = appCacheMaxSize;
            postSync();
        }
    }

    /**
     * Field-backed flag with the usual change check and postSync.
     */
    public synchronized void setDatabaseEnabled(boolean flag) {
        if (mDatabaseEnabled != flag) {
            mDatabaseEnabled = flag;
            postSync();
        }
    }

    /**
     * Field-backed flag with the usual change check and postSync; getDomStorageEnabled returns it.
     */
    public synchronized void setDomStorageEnabled(boolean flag) {
        if (mDomStorageEnabled != flag) {
            mDomStorageEnabled = flag;
            postSync();
        }
    }

    public synchronized boolean getDomStorageEnabled() {
        return mDomStorageEnabled;
    }

    public synchronized String getDatabasePath() {
        return mDatabasePath;
    }

    public synchronized boolean getDatabaseEnabled() {
        return mDatabaseEnabled;
    }

    /**
     * Field-backed flag with the usual change check and postSync.
     */
    public synchronized void setWorkersEnabled(boolean flag) {
        if (mWorkersEnabled != flag) {
            mWorkersEnabled = flag;
            postSync();
        }
    }

    /**
     * Set whether Geolocation is enabled.
     */
    public synchronized void setGeolocationEnabled(boolean flag) {
        // Field-backed flag with the usual change check; the default is true.
        if (mGeolocationEnabled != flag) {
            mGeolocationEnabled = flag;
            postSync();
        }
    }

    /**
     * Return true if javascript is enabled.
     */
    public synchronized boolean getJavaScriptEnabled() {
        return mJavaScriptEnabled;
    }

    /**
     * Return true if plugins are enabled.
     */
    public synchronized boolean getPluginsEnabled() {
        // Only ON counts as enabled, so ON_DEMAND and OFF both give false.
        return mPluginState == PluginState.ON;
    }

    /**
     * Get the plugins state.
     * @return The plugin state as a PluginState value.
     */
    public synchronized PluginState getPluginState() {
        return mPluginState;
    }

    /**
     * Reports an empty string regardless of setPluginsPath.
     */
    public synchronized String getPluginsPath() {
        return "";
    }

    /**
     * Tell the WebView to enable JavaScript to open windows automatically.
     * This applies to the JavaScript function window.open().
     * @param flag True if the WebView should enable JavaScript to open windows automatically.
     */
    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (mJavaScriptCanOpenWindowsAutomatically != flag) {
            mJavaScriptCanOpenWindowsAutomatically = flag;
            postSync();
        }
    }

    /**
     * Return true if JavaScript is enabled to open windows automatically. This applies to the
     * JavaScript function window.open().
     */
    public synchronized boolean getJavaScriptCanOpenWindowsAutomatically() {
        return mJavaScriptCanOpenWindowsAutomatically;
    }

    /**
     * Set the default text encoding name to use when decoding html pages.
     * @param encoding The text encoding name.
     * The default is "utf-8".
     */
    public synchronized void setDefaultTextEncodingName(String encoding) {
        // Ignores null and unchanged names, so the encoding starts as utf-8 and can never become
        // null.
        if (encoding != null && !encoding.equals(mDefaultTextEncoding)) {
            mDefaultTextEncoding = encoding;
            postSync();
        }
    }

    /**
     * Get the default text encoding name.
     */
    public synchronized String getDefaultTextEncodingName() {
        return mDefaultTextEncoding;
    }

    /**
     * Set the user-agent string. A null or empty string restores the default.
     *
     * @param ua New user-agent string.
     */
    public synchronized void setUserAgentString(String ua) {
        // A null or empty string means restore the default: the locale is refreshed if it changed,
        // the agent is re-read from the map, and the default flag is set. Any other string is used
        // as given and clears the flag.
        if (ua == null || ua.length() == 0) {
            // This method already holds this instance's monitor and takes the static lock inside
            // it, in the same order as getUserAgentString and getAcceptLanguage.
            synchronized(sLockForLocaleSettings) {
                Locale currentLocale = Locale.getDefault();
                // Rebuilds the Accept-Language text only when the default locale differs from the
                // shared one, and stores the new locale so that later calls see no change.
                if (!sLocale.equals(currentLocale)) {
                    sLocale = currentLocale;
                    mAcceptLanguage = getCurrentAcceptLanguage();
                }
            }
            // Reads the UserAgent map entry, which is an empty string unless setStringValue
            // replaced it, so ua is non-null for the check below.
            ua = getCurrentUserAgent();
            mUseDefaultUserAgent = true;
        } else {
            mUseDefaultUserAgent = false;
        }

        // postSync runs only when the agent text actually changes. For example restoring the
        // default while mUserAgent already holds the map value changes nothing.
        if (!ua.equals(mUserAgent)) {
            mUserAgent = ua;
            postSync();
        }
    }

    /**
     * Return the user-agent string.
     */
    public synchronized String getUserAgentString() {
        // The two fixed strings are returned as they are, without the locale check.
        if (DESKTOP_USERAGENT.equals(mUserAgent)
                || IPHONE_USERAGENT.equals(mUserAgent)) {
            return mUserAgent;
        }
        // For the default agent, a change of the default locale re-reads the agent and the
        // language text under the static lock, and then calls postSync.
        if (mUseDefaultUserAgent) {
            boolean needsSync = false;
            synchronized(sLockForLocaleSettings) {
                Locale currentLocale = Locale.getDefault();
                if (!sLocale.equals(currentLocale)) {
                    sLocale = currentLocale;
                    mUserAgent = getCurrentUserAgent();
                    mAcceptLanguage = getCurrentAcceptLanguage();
                    needsSync = true;
                }
            }
            // postSync is called after the static lock is released, so the lock is held only for
            // the reads and assignments.
            if (needsSync) {
                postSync();
            }

            return mUserAgent;
        } else {
            return mUserAgent;
        }
    }

    /**
     * Re-checks the default locale on every call and rebuilds the cached text only when it
     * changed, so repeated calls cost one comparison.
     */
    synchronized String getAcceptLanguage() {
        synchronized(sLockForLocaleSettings) {
            Locale currentLocale = Locale.getDefault();
            if (!sLocale.equals(currentLocale)) {
                sLocale = currentLocale;
                mAcceptLanguage = getCurrentAcceptLanguage();
            }
        }
        return mAcceptLanguage;
    }

    /**
     * Package-private helper; getLayoutAlgorithm is synchronized, so the read takes this
     * instance's monitor.
     */
    boolean isNarrowColumnLayout() {
        return getLayoutAlgorithm() == LayoutAlgorithm.NARROW_COLUMNS;
    }

    public synchronized void setRenderPriority(RenderPriority priority) {
        // On devices excluded by sCanChangeWebCoreThreadPriority the request is dropped before
        // mRenderPriority is written, so getters of that field keep the old value.
        if (!sCanChangeWebCoreThreadPriority)
            return;
        // An equal priority returns without any work, so repeated calls neither touch the thread
        // nor post a message.
        if (mRenderPriority != priority) {
            mRenderPriority = priority;

            // Fall back to the event handler when the priority cannot be applied immediately
            if (!setRenderPriorityImediatly(priority)) {
                // The message has what 1 and no arguments; the requested priority is already held
                // in mRenderPriority.
                mEventHandler
                        .post(Message.obtain(null, 1));
            }
        }
    }

    public void setCacheMode(int mode) {
        // Stores any int without a range check and without postSync.
        if (mode != mOverrideCacheMode) {
            mOverrideCacheMode = mode;
        }
    }

    public int getCacheMode() {
        return mOverrideCacheMode;
    }

    public void setShrinksStandaloneImagesToFit(boolean shrink) {
        if (mShrinksStandaloneImagesToFit != shrink) {
            mShrinksStandaloneImagesToFit = shrink;
            postSync();
        }
    }

    /**
     * Reads the static count, shared across instances.
     */
    int getDoubleTapToastCount() {
        return mDoubleTapToastCount;
    }

    void setDoubleTapToastCount(int count) {
        // On a real change it updates the shared count and posts a message with what 2 to the
        // event handler; equal values post nothing.
        if (mDoubleTapToastCount != count) {
            mDoubleTapToastCount = count;
            mEventHandler.post(Message.obtain(null, 2));
        }
    }

    private synchronized void postSync() {
    }

    /**
     * Must run on the thread whose priority setRenderPriority should change, because
     * recordWebCoreThreadId stores the id of the calling thread. Until this runs, every priority
     * change goes through the handler message.
     */
    synchronized void syncSettingsAndCreateHandler(BrowserFrame frame) {
        mSyncPending = false;
        // Resets the handler after clearing the pending flag and before recording the thread id.
        mEventHandler.reset();

        recordWebCoreThreadId();
    }

    synchronized void onDestroyed() {
    }

    public void initNativeSettings() {
        // The first call on an instance creates the native side and sets the latch; later calls on
        // the same instance do nothing.
        if (!mHasInitNativeSettings) {
            nativeCreate();
            mHasInitNativeSettings = true;
        }
    }

    private native void nativeCreate();

    /**
     * Shared instance built lazily by getInstance.
     */
    private static WebSettings sWebSettings = null;

    /**
     * Builds the instance on the first call with a null context and view, then returns the same
     * object. It is separate from instances that a web view creates through the package-private
     * constructor.
     */
    public static WebSettings getInstance() {
        if (sWebSettings == null) {
            sWebSettings = new WebSettings(null, null);
        }
        return sWebSettings;
    }

    /**
     * The map-backed accessors from here on read through the typed getters and write the map
     * directly, without range checks, change checks or postSync. A key that was never seeded or
     * set gives null, false, 0 or 0.0f.
     */
    public synchronized String getUSDataDirectory() {
        return getStringValue("USDataDirectory");
    }

    public synchronized void setUSDataDirectory(String text) {
        mMapStringValue.put("USDataDirectory", text);
    }

    public synchronized String getLPHelpDirectory() {
        return getStringValue("LPHelpDirectory");
    }

    public synchronized void setLPHelpDirectory(String text) {
        mMapStringValue.put("LPHelpDirectory", text);
    }

    public synchronized String getU3ProxyLanguage() {
        return getStringValue("U3ProxyLanguage");
    }

    public synchronized void setU3ProxyLanguage(String text) {
        mMapStringValue.put("U3ProxyLanguage", text);
    }

    public synchronized String getPrereadLanguage() {
        return getStringValue("PrereadLanguage");
    }

    public synchronized void setPrereadLanguage(String proxyLanguage) {
        mMapStringValue.put("PrereadLanguage", proxyLanguage);
    }

    /**
     * The three install flags are seeded true, so a fresh instance reports a first install until
     * the caller clears them.
     */
    public synchronized boolean getIsFirstInstall() {
        return getBoolValue("InstallIsFirstInstall");
    }

    public synchronized void setIsFirstInstall(boolean isFirstInstall) {
        mMapBoolValue.put("InstallIsFirstInstall", isFirstInstall);
    }

    public synchronized boolean getIsNewVersion() {
        return getBoolValue("InstallIsNewVersion");
    }

    public synchronized void setIsNewVersion(boolean isNewVersion) {
        mMapBoolValue.put("InstallIsNewVersion", isNewVersion);
    }

    public synchronized boolean getIsNewInstall() {
        return getBoolValue("InstallIsNewInstall");
    }

    public synchronized void setIsNewInstall(boolean isNewInstall) {
        mMapBoolValue.put("InstallIsNewInstall", isNewInstall);
    }

    public synchronized String getWapUserAgent() {
        return getStringValue("WapUserAgent");
    }

    public synchronized void setWapUserAgent(String userAgent) {
        mMapStringValue.put("WapUserAgent", userAgent);
    }

    public synchronized boolean getSpeechInputState() {
        return getBoolValue("SpeechInputState");
    }

    public synchronized void setSpeechInputState(boolean bEnable) {
        mMapBoolValue.put("SpeechInputState", bEnable);
    }

    public synchronized boolean getIsCustomSkinBgMode() {
        return getBoolValue("IsCustomSkinBgMode");
    }

    public synchronized void setIsCustomSkinBgMode(boolean customSkinBgMode) {
        mMapBoolValue.put("IsCustomSkinBgMode", customSkinBgMode);
    }

    public synchronized boolean getIsShellPainting() {
        return getBoolValue("IsShellPainting");
    }

    public synchronized void setIsShellPainting(boolean isShellPainting) {
        mMapBoolValue.put("IsShellPainting", isShellPainting);
    }

    public synchronized String getFontName() {
        return getStringValue("UIFontName");
    }

    public synchronized void setFontName(String fontName) {
        mMapStringValue.put("UIFontName", fontName);
    }

    public synchronized String getCurrentTheme() {
        return getStringValue("UICurrentTheme");
    }

    public synchronized void setCurrentTheme(String currentTheme) {
        mMapStringValue.put("UICurrentTheme", currentTheme);
    }

    /**
     * IsNightMode is not seeded in initMapBoolValue, so isNightMode reports false until this is
     * called. It is also the one key in the theme group.
     */
    public synchronized void setNightMode(boolean isNightMode) {
        mMapBoolValue.put("IsNightMode", isNightMode);
    }

    public synchronized boolean isNightMode() {
        return getBoolValue("IsNightMode");
    }

    /**
     * Seeded as 0. The screen sensor mode below is seeded as -1 rather than 0.
     */
    public synchronized int getFullScreenMode() {
        return getIntValue("UIFullScreenMode");
    }

    public synchronized void setFullScreenMode(int fullscreenMode) {
        mMapIntValue.put("UIFullScreenMode", fullscreenMode);
    }

    public synchronized int getOprationMode() {
        return getIntValue("UIOprationMode");
    }

    public synchronized void setOprationMode(int oprationMode) {
        mMapIntValue.put("UIOprationMode", oprationMode);
    }

    public synchronized int getScreenSensorMode() {
        return getIntValue("UIScreenSensorMode");
    }

    public synchronized void setScreenSensorMode(int screenSensorMode) {
        mMapIntValue.put("UIScreenSensorMode", screenSensorMode);
    }

    public synchronized int getBrightness() {
        return getIntValue("UIBrightness");
    }

    public synchronized void setBrightness(int brightness) {
        mMapIntValue.put("UIBrightness", brightness);
    }

    public synchronized boolean getIsFulScreen() {
        return getBoolValue("UIIsFulScreen");
    }

    public synchronized void setIsFulScreen(boolean isFulScreen) {
        mMapBoolValue.put("UIIsFulScreen", isFulScreen);
    }

    public synchronized boolean getNeedShowHelp() {
        return getBoolValue("UINeedShowHelp");
    }

    public synchronized void setNeedShowHelp(boolean needShowHelp) {
        mMapBoolValue.put("UINeedShowHelp", needShowHelp);
    }

    public synchronized boolean getShowPicViewSaveNote() {
        return getBoolValue("UIShowPicViewSaveNote");
    }

    public synchronized void setShowPicViewSaveNote(
            boolean bShowPicViewSaveNote) {
        mMapBoolValue.put("UIShowPicViewSaveNote", bShowPicViewSaveNote);
    }

    public synchronized boolean getScrollAnimation() {
        return getBoolValue("UIScrollAnimation");
    }

    public synchronized void setScrollAnimation(boolean scrollAnimation) {
        mMapBoolValue.put("UIScrollAnimation", scrollAnimation);
    }

    public synchronized boolean getPortraitFullScreen() {
        return getBoolValue("UIPortraitFullScreen");
    }

    public synchronized void setPortraitFullScreen(boolean portraitFullScreen) {
        mMapBoolValue.put("UIPortraitFullScreen", portraitFullScreen);
    }

    public synchronized boolean getLandscapeFullScreen() {
        return getBoolValue("UILandscapeFullScreen");
    }

    public synchronized void setLandscapeFullScreen(boolean landscapeFullScreen) {
        mMapBoolValue.put("UILandscapeFullScreen", landscapeFullScreen);
    }

    public synchronized boolean getSupportReceiveBcMsg() {
        return getBoolValue("UISupportReceiveBcMsg");
    }

    public synchronized void setSupportReceiveBcMsg(
            boolean supportReceiveBcMsg) {
        mMapBoolValue.put("UISupportReceiveBcMsg", supportReceiveBcMsg);
    }

    public synchronized boolean getShowCloseTabsDlg() {
        return getBoolValue("UIShowCloseTabsDlg");
    }

    public synchronized void setShowCloseTabsDlg(boolean showCloseTabsDlg) {
        mMapBoolValue.put("UIShowCloseTabsDlg", showCloseTabsDlg);
    }

    public synchronized boolean getShowStartupGuide() {
        return getBoolValue("UIShowStartupGuide");
    }

    public synchronized void setShowStartupGuide(boolean showStartupGuide) {
        mMapBoolValue.put("UIShowStartupGuide", showStartupGuide);
    }

    public synchronized String getPrereadKeywords() {
        return getStringValue("PagePrereadKeywords");
    }

    public synchronized void setPrereadKeywords(String prereadKeywords) {
        mMapStringValue.put("PagePrereadKeywords", prereadKeywords);
    }

    /**
     * Both zoom multipliers are seeded as 1f. The setter autoboxes the float to Float, which
     * matches the cast in getFloatValue.
     */
    public synchronized float getZoomMultiplier() {
        return getFloatValue("PageZoomMultiplier");
    }

    public synchronized void setZoomMultiplier(float zoomMultiplier) {
        mMapFloatValue.put("PageZoomMultiplier", zoomMultiplier);
    }

    public synchronized float getDefaultZoomMultiplier() {
        return getFloatValue("PageDefaultZoomMultiplier");
    }

    public synchronized void setDefaultZoomMultiplier(
            float defaultZoomMultiplier) {
        mMapFloatValue.put("PageDefaultZoomMultiplier", defaultZoomMultiplier);
    }

    public synchronized int getLayoutStyle() {
        return getIntValue("LayoutStyle");
    }

    public synchronized void setLayoutStyle(int layoutStyle) {
        mMapIntValue.put("LayoutStyle", layoutStyle);
    }

    public synchronized int getBgColor() {
        return getIntValue("PageBgColor");
    }

    public synchronized void setBgColor(int bgColor) {
        mMapIntValue.put("PageBgColor", bgColor);
    }

    public synchronized int getLineSpacing() {
        return getIntValue("PageLineSpacing");
    }

    public synchronized void setLineSpacing(int lineSpacing) {
        mMapIntValue.put("PageLineSpacing", lineSpacing);
    }

    public synchronized int getImageQuality() {
        return getIntValue("PageImageQuality");
    }

    public synchronized void setImageQuality(int imageQuality) {
        mMapIntValue.put("PageImageQuality", imageQuality);
    }

    public synchronized int getImageLinkUnderlineType() {
        return getIntValue("PageImageLinkUnderlineType");
    }

    public synchronized void setImageLinkUnderlineType(
            int imageLinkUnderlineType) {
        mMapIntValue.put("PageImageLinkUnderlineType", imageLinkUnderlineType);
    }

    public synchronized int getPageEncoding() {
        return getIntValue("PagePageEncoding");
    }

    public synchronized void setPageEncoding(int pageEncoding) {
        mMapIntValue.put("PagePageEncoding", pageEncoding);
    }

    public synchronized int getFormSave() {
        return getIntValue("PageFormSave");
    }

    public synchronized void setFormSave(int formSave) {
        mMapIntValue.put("PageFormSave", formSave);
    }

    public synchronized int getLinkOpenPolicy() {
        return getIntValue("PageLinkOpenPolicy");
    }

    public synchronized void setLinkOpenPolicy(int linkOpenPolicy) {
        mMapIntValue.put("PageLinkOpenPolicy", linkOpenPolicy);
    }

    public synchronized int getCursorSpeed() {
        return getIntValue("PageCursorSpeed");
    }

    public synchronized void setCursorSpeed(int cursorSpeed) {
        mMapIntValue.put("PageCursorSpeed", cursorSpeed);
    }

    public synchronized int getDefaultEncoding() {
        return getIntValue("PageDefaultEncoding");
    }

    public synchronized void setDefaultEncoding(int defaultEncoding) {
        mMapIntValue.put("PageDefaultEncoding", defaultEncoding);
    }

    public synchronized int getPopupWindowPolicy() {
        return getIntValue("PagePopupWindowPolicy");
    }

    public synchronized void setPopupWindowPolicy(int popupWindowPolicy) {
        mMapIntValue.put("PagePopupWindowPolicy", popupWindowPolicy);
    }

    public synchronized int getMyNaviItemCounts() {
        return getIntValue("PageMyNaviItemCounts");
    }

    public synchronized void setMyNaviItemCounts(int myNaviItemCounts) {
        mMapIntValue.put("PageMyNaviItemCounts", myNaviItemCounts);
    }

    public synchronized int getBackLightTimeOut() {
        return getIntValue("PageBackLightTimeOut");
    }

    public synchronized void setBackLightTimeOut(int backLightTimeOut) {
        mMapIntValue.put("PageBackLightTimeOut", backLightTimeOut);
    }

    public synchronized int getStartupOpenPage() {
        return getIntValue("PageStartupOpenPage");
    }

    public synchronized void setStartupOpenPage(int startupOpenPage) {
        mMapIntValue.put("PageStartupOpenPage", startupOpenPage);
    }

    public synchronized int getUrlSafeInfoLevel() {
        return getIntValue("PageUrlSafeInfoLevel");
    }

    public synchronized void setUrlSafeInfoLevel(int urlSafeInfoLevel) {
        mMapIntValue.put("PageUrlSafeInfoLevel", urlSafeInfoLevel);
    }

    /**
     * Seeded with the standard constant, 1 as a float.
     */
    public synchronized float getUcFontSize() {
        return getFloatValue("UCFontSizeFloat");
    }

    public synchronized void setUcFontSize(float ucFontSize) {
        mMapFloatValue.put("UCFontSizeFloat", ucFontSize);
    }

    /**
     * Seeded as 100.
     */
    public synchronized int getUcCustomFontSize() {
        return getIntValue("UCCustomFontSize");
    }

    public synchronized void setUcCustomFontSize(int ucCustomFontSize) {
        mMapIntValue.put("UCCustomFontSize", ucCustomFontSize);
    }

    public synchronized boolean getEnableIntelligentLayout() {
        return getBoolValue("PageEnableIntelligentLayout");
    }

    public synchronized void setEnableIntelligentLayout(
            boolean enableIntelligentLayout) {
        mMapBoolValue.put("PageEnableIntelligentLayout",
                enableIntelligentLayout);
    }

    public synchronized boolean getEnableCrossDomainWhiteList() {
        return getBoolValue("PageEnableCrossDomainWhiteList");
    }

    public synchronized void setEnableCrossDomainWhiteList(
            boolean enableCrossDomainWhiteList) {
        mMapBoolValue.put("PageEnableCrossDomainWhiteList",
                enableCrossDomainWhiteList);
    }

    public synchronized boolean getEnableAdBlock() {
        return getBoolValue("PageEnableAdBlock");
    }

    public synchronized void setEnableAdBlock(boolean enableAdBlock) {
        mMapBoolValue.put("PageEnableAdBlock", enableAdBlock);
    }

    public synchronized boolean getEnablePageSegSize() {
        return getBoolValue("PageEnablePageSegSize");
    }

    public synchronized void setEnablePageSegSize(boolean enablePageSegSize) {
        mMapBoolValue.put("PageEnablePageSegSize", enablePageSegSize);
    }

    public synchronized boolean getEnableForceDefaultVLinkColor() {
        return getBoolValue("PageEnableForceDefaultVLinkColor");
    }

    public synchronized void setEnableForceDefaultVLinkColor(
            boolean enableForceDefaultVLinkColor) {
        mMapBoolValue.put("PageEnableForceDefaultVLinkColor",
                enableForceDefaultVLinkColor);
    }

    public synchronized boolean getEnableWinAnimer() {
        return getBoolValue("PageWinAnimer");
    }

    public synchronized void setEnableWinAnimer(boolean enable) {
        mMapBoolValue.put("PageWinAnimer",enable);
    }

    public synchronized boolean getEnableImageFocused() {
        return getBoolValue("PageEnableImageFocused");
    }

    public synchronized void setEnableImageFocused(boolean enableImageFocused) {
        mMapBoolValue.put("PageEnableImageFocused", enableImageFocused);
    }

    public synchronized boolean getEnableAuthorAndUserStyle() {
        return getBoolValue("PageEnableAuthorAndUserStyle");
    }

    public synchronized void setEnableAuthorAndUserStyle(
            boolean enableAuthorAndUserStyle) {
        mMapBoolValue.put("PageEnableAuthorAndUserStyle",
                enableAuthorAndUserStyle);
    }

    public synchronized boolean getEnableFontSmooth() {
        return getBoolValue("PageEnableFontSmooth");
    }

    public synchronized void setEnableFontSmooth(boolean enableFontSmooth) {
        mMapBoolValue.put("PageEnableFontSmooth", enableFontSmooth);
    }

    public synchronized boolean getEnableSmartReader() {
        return getBoolValue("PageEnableSmartReader");
    }

    public synchronized void setEnableSmartReader(boolean isEnableSmartReader) {
        mMapBoolValue.put("PageEnableSmartReader", isEnableSmartReader);
    }

    public synchronized boolean getIsTouchScrollMode() {
        return getBoolValue("PageIsTouchScrollMode");
    }

    public synchronized void setIsTouchScrollMode(boolean isTouchScrollMode) {
        mMapBoolValue.put("PageIsTouchScrollMode", isTouchScrollMode);
    }

    public synchronized boolean getHasPromptPageUpDown() {
        return getBoolValue("PageHasPromptPageUpDown");
    }

    public synchronized void setHasPromptPageUpDown(boolean hasPromptPageUpDown) {
        mMapBoolValue.put("PageHasPromptPageUpDown", hasPromptPageUpDown);
    }

    public synchronized boolean getIsVolumeKeyScrollMode() {
        return getBoolValue("PageIsVolumeKeyScrollMode");
    }

    public synchronized void setIsVolumeKeyScrollMode(
            boolean isVolumeKeyScrollMode) {
        mMapBoolValue.put("PageIsVolumeKeyScrollMode", isVolumeKeyScrollMode);
    }

    public synchronized boolean getHasPromptVolumeKeyScroll() {
        return getBoolValue("PageHasPromptVolumeKeyScroll");
    }

    public synchronized void setHasPromptVolumeKeyScroll(
            boolean hasPromptVolumeKeyScroll) {
        mMapBoolValue
                .put("PageHasPromptVolumeKeyScroll", hasPromptVolumeKeyScroll);
    }

    public synchronized boolean getEnableViewportTest() {
        return getBoolValue("PageEnableViewportTest");
    }

    public synchronized void setEnableViewportTest(boolean bEnableTest) {
        mMapBoolValue.put("PageEnableViewportTest", bEnableTest);
    }

    public synchronized String getAccessPoint() {
        return getStringValue("NetworkAccessPoint");
    }

    public synchronized void setAccessPoint(String accessPoint) {
        mMapStringValue.put("NetworkAccessPoint", accessPoint);
    }

    public synchronized String getAccessPointLastUsed() {
        return getStringValue("NetworkAccessPointLastUsed");
    }

    public synchronized void setAccessPointLastUsed(String accessPointLastUsed) {
        mMapStringValue.put("NetworkAccessPointLastUsed", accessPointLastUsed);
    }

    public synchronized String getUcproxyAddress() {
        return getStringValue("NetworkUcproxyAddr");
    }

    public synchronized void setUcproxyAddress(String ucproxyAddress) {
        mMapStringValue.put("NetworkUcproxyAddr", ucproxyAddress);
    }

    public synchronized String getUploadAddress() {
        return getStringValue("NetworkUploadAddr");
    }

    public synchronized void setUploadAddress(String uploadAddress) {
        mMapStringValue.put("NetworkUploadAddr", uploadAddress);
    }

    public synchronized String getNetdiskAddress() {
        return getStringValue("NetworkNetdiskAddr");
    }

    public synchronized void setNetdiskAddress(String networkNetdiskAddr) {
        mMapStringValue.put("NetworkNetdiskAddr", networkNetdiskAddr);
    }

    public synchronized String getShareServerUrl() {
        return getStringValue("NetworkShareServerUrl");
    }

    public synchronized void setShareServerUrl(String shareServerUrl) {
        mMapStringValue.put("NetworkShareServerUrl", shareServerUrl);
    }

    public synchronized String getFoxyServerAddress() {
        return getStringValue("NetworkFoxyServerAddr");
    }

    /**
     * Stores the address first, then, only when the network event handler has been created, hands
     * the same address to postDnsHit. Before the handler exists, only the map changes.
     */
    public synchronized void setFoxyServerAddress(String foxyServerAddress) {
        mMapStringValue.put("NetworkFoxyServerAddr", foxyServerAddress);
        if (NetworkEventHandler.isCreated()) {
            NetworkEventHandler.getInstance().postDnsHit(foxyServerAddress);
        }
    }

    public synchronized String getWifiFoxyServerAddress() {
        return getStringValue("NetworkWifiFoxyServerAddr");
    }

    public synchronized void setWifiFoxyServerAddress(
            String wifiFoxyServerAddress) {
        // Stores the Wi-Fi address, then passes it to postDnsError when the handler has been
        // created.
        mMapStringValue.put("NetworkWifiFoxyServerAddr", wifiFoxyServerAddress);
        if (NetworkEventHandler.isCreated()) {
            NetworkEventHandler.getInstance().postDnsError(wifiFoxyServerAddress);
        }
    }

    public synchronized String getUcAcceptMark() {
        return getStringValue("NetworkUcAcceptMark");
    }

    public synchronized void setUcAcceptMark(String ucAcceptMark) {
        mMapStringValue.put("NetworkUcAcceptMark", ucAcceptMark);
    }

    public synchronized int getUserAgentType() {
        return getIntValue("NetworkUserAgentType");
    }

    public synchronized void setUserAgentType(int networkUserAgentType) {
        mMapIntValue.put("NetworkUserAgentType", networkUserAgentType);
    }

    public synchronized int getCdRecylce() {
        return getIntValue("NetworkCdRecylce");
    }

    public synchronized void setCdRecylce(int cdRecylce) {
        mMapIntValue.put("NetworkCdRecylce", cdRecylce);
    }

    public synchronized int getStatsServiceUploadMode() {
        return getIntValue("NetworkStatsServiceUploadMode");
    }

    public synchronized void setStatsServiceUploadMode(
            int networkStatsServiceUploadMode) {
        mMapIntValue.put("NetworkStatsServiceUploadMode",
                networkStatsServiceUploadMode);
    }

    public synchronized boolean getUseFoxyServer() {
        return getBoolValue("NetworkUseFoxyServer");
    }

    public synchronized void setUseFoxyServer(boolean networkUseFoxyServer) {
        mMapBoolValue.put("NetworkUseFoxyServer", networkUseFoxyServer);
    }

    public synchronized boolean getDispatcherOK() {
        return getBoolValue("NetworkDispatcherOK");
    }

    public synchronized void setDispatcherOK(boolean networkDispatcherOk) {
        mMapBoolValue.put("NetworkDispatcherOK", networkDispatcherOk);
    }

    public synchronized boolean getCanConnectFoxy() {
        return getBoolValue("NetworkCanConnectFoxy");
    }

    public synchronized void setCanConnectFoxy(boolean networkCanConnectFoxy) {
        mMapBoolValue.put("NetworkCanConnectFoxy", networkCanConnectFoxy);
    }

    public synchronized boolean getEnableTZip() {
        return getBoolValue("NetworkEnableTZip");
    }

    public synchronized void setEnableTZip(boolean networkEnableTZip) {
        mMapBoolValue.put("NetworkEnableTZip", networkEnableTZip);
    }

    public synchronized boolean getEnableLoadTimeStats() {
        return getBoolValue("NetworkEnableLoadTimeStats");
    }

    public synchronized void setEnableLoadTimeStats(
            boolean networkEnableLoadTimeStats) {
        mMapBoolValue
                .put("NetworkEnableLoadTimeStats", networkEnableLoadTimeStats);
    }

    public synchronized boolean getUseUcproxySecurity() {
        return getBoolValue("NetworkUseUcproxySecurity");
    }

    public synchronized void setUseUcproxySecurity(
            boolean networkUseUcproxySecurity) {
        mMapBoolValue.put("NetworkUseUcproxySecurity",
                networkUseUcproxySecurity);
    }

    public synchronized boolean getSupportSecGZip() {
        return getBoolValue("NetworkSupportSecGZip");
    }

    public synchronized void setSupportSecGZip(boolean networkSupportSecGzip) {
        mMapBoolValue.put("NetworkSupportSecGZip", networkSupportSecGzip);
    }

    public synchronized String getSecGzipWhitelist() {
        return getStringValue("NetworkSecGzipWhitelist");
    }

    public synchronized void setSecGzipWhitelist(String networkSecGzipWhitelist) {
        mMapStringValue.put("NetworkSecGzipWhitelist", networkSecGzipWhitelist);
    }

    public synchronized int getCacheSize() {
        return getIntValue("AdvancedPageCacheSize");
    }

    public synchronized void setCacheSize(int size) {
        mMapIntValue.put("AdvancedPageCacheSize", size);
    }

    public synchronized int getUcproxyMode() {
        return getIntValue("AdvancedUcproxyMode");
    }

    public synchronized void setUcproxyMode(int advancedUcproxyMode) {
        mMapIntValue.put("AdvancedUcproxyMode", advancedUcproxyMode);
    }

    public synchronized int getDiskCacheMode() {
        return getIntValue("AdvancedDiskCacheMode");
    }

    public synchronized void setDiskCacheMode(int advancedDiskCacheMode) {
        int mode = 0;
        // Accepts only 0, 1 or 2. Anything else is stored as 0, not as the seeded 1; for example 5
        // and -1 both become 0, while 2 stays 2.
        if (advancedDiskCacheMode < 0 || advancedDiskCacheMode > 2) {
            mode = 0;
        } else {
            mode = advancedDiskCacheMode;
        }
        mMapIntValue.put("AdvancedDiskCacheMode", mode);
    }

    public synchronized int getPrereadOptions() {
        return getIntValue("AdvancedPrereadOptions");
    }

    public synchronized void setPrereadOptions(int advancedPrereadOptions) {
        int preread = 0;
        // Accepts the range 0 to 3. Values outside it become 0, so 4 stores 0 and 3 stores 3.
        if (advancedPrereadOptions < 0 || advancedPrereadOptions > 3) {
            preread = 0;
        } else {
            preread = advancedPrereadOptions;
        }
        mMapIntValue.put("AdvancedPrereadOptions", preread);
    }

    public synchronized boolean getEnableJavaScript() {
        return getBoolValue("AdvancedEnableJavaScript");
    }

    public synchronized void setEnableJavaScript(boolean advancedEnableJavaScript) {
        mMapBoolValue.put("AdvancedEnableJavaScript",
                advancedEnableJavaScript);
    }

    public synchronized boolean getUcProxyMobileNetWork() {
        return getBoolValue("NetworkUcproxyMobileNetwork");
    }

    public synchronized void setUcProxyMobileNetWork(
            boolean advancedUcproxyMobileNetwork) {
        mMapBoolValue.put("NetworkUcproxyMobileNetwork",
                advancedUcproxyMobileNetwork);
    }

    public synchronized boolean getUcProxyWifi() {
        return getBoolValue("NetworkUcproxyWifi");
    }

    public synchronized void setUcProxyWifi(boolean networkUcproxyWifi) {
        mMapBoolValue.put("NetworkUcproxyWifi", networkUcproxyWifi);
    }

    public synchronized int getViaProxy() {
        return getIntValue("NetworkViaProxy");
    }

    public synchronized void setViaProxy(int networkViaProxy) {
        int tmp = 0;
        // Only 0 and 1 are kept; any other number, for example 2, is stored as 0.
        if (networkViaProxy == 0 || networkViaProxy == 1) {
            tmp = networkViaProxy;
        }
        mMapIntValue.put("NetworkViaProxy", tmp);
    }

    public synchronized int getWapControl() {
        return getIntValue("NetworkWapControl");
    }

    public synchronized void setWapControl(int networkWapControl) {
        int tmp = 0;
        // Same rule as setViaProxy: 0 or 1 is stored as given, and everything else becomes 0.
        if (networkWapControl == 0 || networkWapControl == 1) {
            tmp = networkWapControl;
        }
        mMapIntValue.put("NetworkWapControl", tmp);
    }

    public synchronized boolean getEnablePageCache() {
        return getBoolValue("AdvancedEnablePageCache");
    }

    public synchronized void setEnablePageCache(boolean advancedEnablePageCache) {
        mMapBoolValue.put("AdvancedEnablePageCache",
                advancedEnablePageCache);
    }

    public synchronized boolean getEnablePlugin() {
        return getBoolValue("AdvancedEnablePlugin");
    }

    public synchronized void setEnablePlugin(boolean advancedEnablePlugin) {
        mMapBoolValue.put("AdvancedEnablePlugin", advancedEnablePlugin);
    }

    public synchronized boolean getWifiOptimize() {
        return getBoolValue("AdvancedWifiOptimize");
    }

    public synchronized void setWifiOptimize(boolean advancedWifiOptimize) {
        mMapBoolValue.put("AdvancedWifiOptimize", advancedWifiOptimize);
    }

    public synchronized boolean getReaderAutoUpdateInWifi() {
        return getBoolValue("RecordReaderAutoUpdateInWifi");
    }

    public synchronized void setReaderAutoUpdateInWifi(
            boolean recordReaderAutoUpdateInWifi) {
        mMapBoolValue.put("RecordReaderAutoUpdateInWifi",
                recordReaderAutoUpdateInWifi);
    }

    public synchronized boolean getUploadStatsService() {
        return getBoolValue("AdvancedUploadStatsService");
    }

    public synchronized void setUploadStatsService(
            boolean advancedUploadStatsService) {
        mMapBoolValue.put("AdvancedUploadStatsService",
                advancedUploadStatsService);
    }

    public synchronized boolean getUserExperienceStatsState() {
        return getBoolValue("AdvancedEnableUserExperienceStats");
    }

    public synchronized void setUserExperienceStatsState(
            boolean enableUserExperienceStats) {
        mMapBoolValue.put("AdvancedEnableUserExperienceStats",
                enableUserExperienceStats);
        // Posts footprint event 3 with the boxed flag on every call, even when the stored value
        // did not change.
        FootprintHandler.postEvent(3, Boolean.valueOf(enableUserExperienceStats));
    }

    public synchronized String getDownloadSavePath() {
        return getStringValue("DownloadSavePath");
    }

    public synchronized void setDownloadSavePath(String downloadSavePath) {
        mMapStringValue.put("DownloadSavePath", downloadSavePath);
    }

    public synchronized int getDownloadSegmentSize() {
        return getIntValue("DownloadSegmentSize");
    }

    public synchronized void setDownloadSegmentSize(int downloadSegmentSize) {
        mMapIntValue.put("DownloadSegmentSize", downloadSegmentSize);
    }

    public synchronized int getConcurrentDownloadTaskNum() {
        return getIntValue("DownloadConcurrentTaskNum");
    }

    public synchronized void setConcurrentDownloadTaskNum(
            int concurrentDownloadTaskNum) {
        mMapIntValue.put("DownloadConcurrentTaskNum",
                concurrentDownloadTaskNum);
    }

    public synchronized int getThreadNumPerDownloadTask() {
        return getIntValue("DownloadThreadNumPerTask");
    }

    public synchronized void setThreadNumPerDownloadTask(
            int thradNumPerDownloadTask) {
        mMapIntValue.put("DownloadThreadNumPerTask", thradNumPerDownloadTask);
    }

    public synchronized int getDownloadMaxRetryTimes() {
        return getIntValue("DownloadMaxRetryTimes");
    }

    public synchronized void setDownloadMaxRetryTimes(
            int downloadMaxRetryTimes) {
        mMapIntValue.put("DownloadMaxRetryTimes", downloadMaxRetryTimes);
    }

    public synchronized int getDownloadMaxRecordNum() {
        return getIntValue("DownloadMaxRecordNum");
    }

    public synchronized void setDownloadMaxRecordNum(int downloadMaxRecordNum) {
        mMapIntValue.put("DownloadMaxRecordNum", downloadMaxRecordNum);
    }

    public synchronized int getDownloadTaskRetryInterval() {
        return getIntValue("DownloadTaskRetryInterval");
    }

    public synchronized void setDownloadTaskRetryInterval(
            int downloadTaskRetryInterval) {
        mMapIntValue.put("DownloadTaskRetryInterval",
                downloadTaskRetryInterval);
    }

    public synchronized int getDownloadRunTaskAlgorithm() {
        return getIntValue("DownloadRunTaskAlgorithm");
    }

    public synchronized void setDownloadRunTaskAlgorithm(
            int downloadRunTaskAlgorithm) {
        mMapIntValue.put("DownloadRunTaskAlgorithm", downloadRunTaskAlgorithm);
    }

    public synchronized int getDownloadTaskCreationNotice() {
        return getIntValue("DownloadTaskCreationNotice");
    }

    public synchronized void setDownloadTaskCreationNotice(
            int downloadTaskCreationNotice) {
        mMapIntValue.put("DownloadTaskCreationNotice",
                downloadTaskCreationNotice);
    }

    public synchronized int getDownloadTaskCompletionNotice() {
        return getIntValue("DownloadTaskCompletionNotice");
    }

    public synchronized void setDownloadTaskCompletionNotice(
            int downloadTaskCompletionNotice) {
        mMapIntValue.put("DownloadTaskCompletionNotice",
                downloadTaskCompletionNotice);
    }

    public synchronized int getDownloadScanLevel() {
        return getIntValue("DownloadDownloadScanLevel");
    }

    public synchronized void setDownloadScanLevel(int downloadDownloadScanLevel) {
        mMapIntValue.put("DownloadDownloadScanLevel", downloadDownloadScanLevel);
    }

    /**
     * The UBI string entries are seeded as empty strings, except UBIMiModel and UBISiPlatform,
     * which get fixed text in initMapStringValue.
     */
    public synchronized String getSn() {
        return getStringValue("UBISn");
    }

    public synchronized void setSn(String sn) {
        mMapStringValue.put("UBISn", sn);
    }

    public synchronized String getSn2() {
        return getStringValue("UBISn2");
    }

    public synchronized void setSn2(String sn2) {
        mMapStringValue.put("UBISn2", sn2);
    }

    public synchronized String getDn() {
        return getStringValue("UBIDn");
    }

    public synchronized void setDn(String dn) {
        mMapStringValue.put("UBIDn", dn);
    }

    public synchronized String getCpParam() {
        return getStringValue("UBICpParam");
    }

    public synchronized void setCpParam(String cpParam) {
        mMapStringValue.put("UBICpParam", cpParam);
    }

    public synchronized String getMiImei() {
        return getStringValue("UBIMiImei");
    }

    public synchronized void setMiImei(String miImei) {
        mMapStringValue.put("UBIMiImei", miImei);
    }

    public synchronized String getMiImsi() {
        return getStringValue("UBIMiImsi");
    }

    public synchronized void setMiImsi(String miImsi) {
        mMapStringValue.put("UBIMiImsi", miImsi);
    }

    public synchronized String getMiModel() {
        return getStringValue("UBIMiModel");
    }

    public synchronized void setMiModel(String miModel) {
        mMapStringValue.put("UBIMiModel", miModel);
    }

    public synchronized String getMiUserAgent() {
        return getStringValue("UBIMiUserAgent");
    }

    public synchronized void setMiUserAgent(String miUserAgent) {
        mMapStringValue.put("UBIMiUserAgent", miUserAgent);
    }

    public synchronized String getMiSmsNo() {
        return getStringValue("UBIMiSmsNo");
    }

    public synchronized void setMiSmsNo(String miSmsNo) {
        mMapStringValue.put("UBIMiSmsNo", miSmsNo);
    }

    public synchronized String getMiLi() {
        return getStringValue("UBIMiLi");
    }

    public synchronized void setMiLi(String miLi) {
        mMapStringValue.put("UBIMiLi", miLi);
    }

    public synchronized String getMiGi() {
        return getStringValue("UBIMiGi");
    }

    public synchronized void setMiGi(String miGi) {
        mMapStringValue.put("UBIMiGi", miGi);
    }

    public synchronized String getMiWifi() {
        return getStringValue("UBIMiWifi");
    }

    public synchronized void setMiWifi(String miWifi) {
        mMapStringValue.put("UBIMiWifi", miWifi);
    }

    public synchronized String getMacAddress() {
        return getStringValue("UBIMiMac");
    }

    public synchronized void setMacAddress(String macAddress) {
        mMapStringValue.put("UBIMiMac", macAddress);
    }

    public synchronized String getAndroidId() {
        return getStringValue("UBIMiId");
    }

    public synchronized void setAndroidId(String androidId) {
        mMapStringValue.put("UBIMiId", androidId);
    }

    public synchronized String getExStorageDir() {
        return getStringValue("UBIMiExStorageDir");
    }

    public synchronized void setExStorageDir(String miExStorageDir) {
        mMapStringValue.put("UBIMiExStorageDir", miExStorageDir);
    }

    /**
     * Both screen dimensions are seeded as 0.
     */
    public synchronized int getMiScreenWidth() {
        return getIntValue("UBIMiScreenWidth");
    }

    public synchronized void setMiScreenWidth(int miScreenWidth) {
        mMapIntValue.put("UBIMiScreenWidth", miScreenWidth);
    }

    public synchronized int getMiScreenHeight() {
        return getIntValue("UBIMiScreenHeight");
    }

    public synchronized void setMiScreenHeight(int miScreenHeight) {
        mMapIntValue.put("UBIMiScreenHeight", miScreenHeight);
    }

    public synchronized String getMiNetwork() {
        return getStringValue("UBIMiNetwork");
    }

    public synchronized void setMiNetwork(String miNetwork) {
        mMapStringValue.put("UBIMiNetwork", miNetwork);
    }

    public synchronized String getMiCPUArchInfo() {
        return getStringValue("UBIMiCPUArchInfo");
    }

    public synchronized void setMiCPUArchInfo(String miCPUArchInfo) {
        mMapStringValue.put("UBIMiCPUArchInfo", miCPUArchInfo);
    }

    public synchronized String getSiPlatform() {
        return getStringValue("UBISiPlatform");
    }

    public synchronized void setSiPlatform(String siPlatform) {
        mMapStringValue.put("UBISiPlatform", siPlatform);
    }

    public synchronized String getSiVersion() {
        return getStringValue("UBISiVersion");
    }

    public synchronized void setSiVersion(String siVersion) {
        mMapStringValue.put("UBISiVersion", siVersion);
    }

    public synchronized String getSiBrandId() {
        return getStringValue("UBISiBrandId");
    }

    public synchronized void setSiBrandId(String siBrandId) {
        mMapStringValue.put("UBISiBrandId", siBrandId);
    }

    public synchronized String getSiProfileId() {
        return getStringValue("UBISiProfileId");
    }

    public synchronized void setSiProfileId(String siProfileId) {
        mMapStringValue.put("UBISiProfileId", siProfileId);
    }

    public synchronized String getSiBuildSeq() {
        return getStringValue("UBISiBuildSeq");
    }

    public synchronized void setSiBuildSeq(String siBuildSeq) {
        mMapStringValue.put("UBISiBuildSeq", siBuildSeq);
    }

    public synchronized boolean isInternationalVersion() {
        return getBoolValue("UBISiIsInterVersion");
    }

    public synchronized void setIsInternationalVersion(boolean isVersion) {
        mMapBoolValue.put("UBISiIsInterVersion", isVersion);
    }

    public synchronized String getSiPrd() {
        return getStringValue("UBISiPrd");
    }

    public synchronized void setSiPrd(String siPrd) {
        mMapStringValue.put("UBISiPrd", siPrd);
    }

    public synchronized String getSiLang() {
        return getStringValue("UBISiLang");
    }

    public synchronized void setSiLang(String siLang) {
        mMapStringValue.put("UBISiLang", siLang);
    }

    public synchronized String getSiBtype() {
        return getStringValue("UBISiBtype");
    }

    public synchronized void setSiBtype(String siBtype) {
        mMapStringValue.put("UBISiBtype", siBtype);
    }

    public synchronized String getSiBmode() {
        return getStringValue("UBISiBmode");
    }

    public synchronized void setSiBmode(String siBmode) {
        mMapStringValue.put("UBISiBmode", siBmode);
    }

    public synchronized String getSiPver() {
        return getStringValue("UBISiPver");
    }

    public synchronized void setSiPver(String siPver) {
        mMapStringValue.put("UBISiPver", siPver);
    }

    public synchronized String getSiCh() {
        return getStringValue("UBISiCh");
    }

    public synchronized void setSiCh(String siCh) {
        mMapStringValue.put("UBISiCh", siCh);
    }

    public synchronized String getCpSetParam() {
        return getStringValue("CPSetParam");
    }

    public synchronized void setCpSetParam(String cpSetParam) {
        mMapStringValue.put("CPSetParam", cpSetParam);
    }

    /**
     * Seeded as an empty string; the getter returns whatever the caller stored, including null.
     */
    public synchronized String getTicket() {
        return getStringValue("AccountTicket");
    }

    public synchronized void setTicket(String ticket) {
        mMapStringValue.put("AccountTicket", ticket);
    }

    public synchronized String getUccFavoServerAddr() {
        return getStringValue("UBIUccFavoServerAddr");
    }

    public synchronized void setUccFavoServerAddr(String uccFavoServerAddr) {
        mMapStringValue.put("UBIUccFavoServerAddr", uccFavoServerAddr);
    }

    public synchronized String getUccUploadFavoAddr() {
        return getStringValue("UBIUccUploadFavoAddr");
    }

    public synchronized void setUccUploadFavoAddr(String uccUploadFavoAddr) {
        mMapStringValue.put("UBIUccUploadFavoAddr", uccUploadFavoAddr);
    }

    public synchronized boolean getDynamicInited() {
        return getBoolValue("UBIDynamicInited");
    }

    public synchronized void setDynamicInited(boolean dynamicInited) {
        mMapBoolValue.put("UBIDynamicInited", dynamicInited);
    }

    public synchronized String getLastUsedThemeName() {
        return getStringValue("RecordLastUsedThemeName");
    }

    public synchronized void setLastUsedThemeName(String lastUsedThemeName) {
        mMapStringValue.put("RecordLastUsedThemeName", lastUsedThemeName);
    }

    public synchronized String getLastDownloadSavePath() {
        return getStringValue("RecordLastDownloadSavePath");
    }

    public synchronized void setLastDownloadSavePath(
            String lastDownloadSavePath) {
        mMapStringValue.put("RecordLastDownloadSavePath",
                lastDownloadSavePath);
    }

    public synchronized String getLastPageSavePath() {
        return getStringValue("RecordLastPageSavePath");
    }

    public synchronized void setLastPageSavePath(String lastPageSavePath) {
        mMapStringValue.put("RecordLastPageSavePath", lastPageSavePath);
    }

    public synchronized String getLastPictureSavePath() {
        return getStringValue("RecordLastPictureSavePath");
    }

    public synchronized void setLastPictureSavePath(String lastPictureSavePath) {
        mMapStringValue.put("RecordLastPictureSavePath", lastPictureSavePath);
    }

    public synchronized String getLastFileBrowsePath() {
        return getStringValue("RecordLastFileBrowsePath");
    }

    public synchronized void setLastFileBrowsePath(String lastFileBrowsePath) {
        mMapStringValue.put("RecordLastFileBrowsePath", lastFileBrowsePath);
    }

    /**
     * Seeded as 2, while PageImageQuality is seeded as 1.
     */
    public synchronized int getLastUsedImageQuality() {
        return getIntValue("RecordLastUsedImageQuality");
    }

    public synchronized void setLastUsedImageQuality(int lastUsedImageQuality) {
        mMapIntValue.put("RecordLastUsedImageQuality",
                lastUsedImageQuality);
    }

    public synchronized int getPageIconXOffsetV() {
        return getIntValue("RecordPageIconXOffsetV");
    }

    public synchronized void setPageIconXOffsetV(int pageIconXOffsetV) {
        mMapIntValue.put("RecordPageIconXOffsetV", pageIconXOffsetV);
    }

    public synchronized int getPageIconXOffsetH() {
        return getIntValue("RecordPageIconXOffsetH");
    }

    public synchronized void setPageIconXOffsetH(int pageIconXOffsetH) {
        mMapIntValue.put("RecordPageIconXOffsetH", pageIconXOffsetH);
    }

    public synchronized int getPageIconYOffsetV() {
        return getIntValue("RecordPageIconYOffsetV");
    }

    public synchronized void setPageIconYOffsetV(int pageIconYOffsetV) {
        mMapIntValue.put("RecordPageIconYOffsetV", pageIconYOffsetV);
    }

    public synchronized int getPageIconYOffsetH() {
        return getIntValue("RecordPageIconYOffsetH");
    }

    public synchronized void setPageIconYOffsetH(int pageIconYOffsetH) {
        mMapIntValue.put("RecordPageIconYOffsetH", pageIconYOffsetH);
    }

    /**
     * The record counters and indices are seeded in initMapIntValue. For example the item count
     * starts at 8 and the window string index at 1.
     */
    public synchronized int getMynaviUsageTipsDisplayedCount() {
        return getIntValue("RecordMynavi_usage_tips_displayed_count");
    }

    public synchronized void setMynaviUsageTipsDisplayedCount(
            int mynaviUsageTipsDisplayedCount) {
        mMapIntValue.put("RecordMynavi_usage_tips_displayed_count",
                mynaviUsageTipsDisplayedCount);
    }

    public synchronized int getMynaviItemCount() {
        return getIntValue("RecordMynavi_item_count");
    }

    public synchronized void setMynaviItemCount(int mynaviItemCount) {
        mMapIntValue.put("RecordMynavi_item_count", mynaviItemCount);
    }

    public synchronized int getInitWindowStringIndex() {
        return getIntValue("RecordInit_window_string_index");
    }

    public synchronized void setInitWindowStringIndex(
            int initWindowStringIndex) {
        mMapIntValue.put("RecordInit_window_string_index",
                initWindowStringIndex);
    }

    public synchronized int getInitWindowStringCount() {
        return getIntValue("RecordInit_window_string_count");
    }

    public synchronized void setInitWindowStringCount(
            int initWindowStringCount) {
        mMapIntValue.put("RecordInit_window_string_count",
                initWindowStringCount);
    }

    public synchronized int getPreReadTipTimes() {
        return getIntValue("RecordPreReadTipTimes");
    }

    public synchronized void setPreReadTipTimes(int preReadTipTimes) {
        mMapIntValue.put("RecordPreReadTipTimes", preReadTipTimes);
    }

    public synchronized int getShowZoomWidgetTipCount() {
        return getIntValue("RecordShowZoomWidgetTipCount");
    }

    public synchronized void setShowZoomWidgetTipCount(
            int showZoomWidgetTipCount) {
        mMapIntValue.put("RecordShowZoomWidgetTipCount",
                showZoomWidgetTipCount);
    }

    public synchronized int getShowThumbnailZoomTipCount() {
        return getIntValue("RecordShowThumbnailZoomTipCount");
    }

    public synchronized void setShowThumbnailZoomTipCount(
            int showThumbnailZoomTipCount) {
        mMapIntValue.put("RecordShowThumbnailZoomTipCount",
                showThumbnailZoomTipCount);
    }

    public synchronized int getIsQuickMode() {
        return getIntValue("RecordIsQuickMode");
    }

    public synchronized void setIsQuickMode(int isQuickMode) {
        mMapIntValue.put("RecordIsQuickMode", isQuickMode);
    }

    public synchronized int getStartAppCount() {
        return getIntValue("RecordStart_app_count");
    }

    public synchronized void setStartAppCount(int startAppCount) {
        mMapIntValue.put("RecordStart_app_count", startAppCount);
    }

    /**
     * The record flags keep the seeds set in initMapBoolValue; most of the tip flags start as
     * true.
     */
    public synchronized boolean getIsDeleteFileWithTask() {
        return getBoolValue("RecordIsDeleteFileWithTask");
    }

    public synchronized void setIsDeleteFileWithTask(
            boolean isDeleteFileWithTask) {
        mMapBoolValue.put("RecordIsDeleteFileWithTask",
                isDeleteFileWithTask);
    }

    public synchronized boolean getHasIncompletedUpgradeTask() {
        return getBoolValue("RecordHasIncompletedUpgradeTask");
    }

    public synchronized void setHasIncompletedUpgradeTask(
            boolean hasIncompletedUpgradeTask) {
        mMapBoolValue.put("RecordHasIncompletedUpgradeTask",
                hasIncompletedUpgradeTask);
    }

    public synchronized boolean getIsReadMode() {
        return getBoolValue("RecordIsReadMode");
    }

    public synchronized void setIsReadMode(boolean isReadMode) {
        mMapBoolValue.put("RecordIsReadMode", isReadMode);
    }

    public synchronized boolean getIsShowSmartReaderTip() {
        return getBoolValue("RecordIsShowSmartReaderTip");
    }

    public synchronized void setIsShowSmartReaderTip(
            boolean isShowSmartReaderTip) {
        mMapBoolValue.put("RecordIsShowSmartReaderTip",
                isShowSmartReaderTip);
    }

    public synchronized boolean getIsShowSmartSafeUrlTip() {
        return getBoolValue("RecordIsShowSmartSafeUrlTip");
    }

    public synchronized void setIsShowSmartSafeUrlTip(
            boolean isShowSmartSafeUrlTip) {
        mMapBoolValue.put("RecordIsShowSmartSafeUrlTip",
                isShowSmartSafeUrlTip);
    }

    public synchronized boolean getIsShowZoomTip() {
        return getBoolValue("RecordIsShowZoomTip");
    }

    public synchronized void setIsShowZoomTip(boolean isShowZoomTip) {
        mMapBoolValue.put("RecordIsShowZoomTip", isShowZoomTip);
    }

    public synchronized boolean getIsShowWifiTip() {
        return getBoolValue("RecordIsShowWifiTip");
    }

    public synchronized void setIsShowWifiTip(boolean isShowWifiTip) {
        mMapBoolValue.put("RecordIsShowWifiTip", isShowWifiTip);
    }

    public synchronized boolean getIsShowGestureTip() {
        return getBoolValue("RecordIsShowGestureTip");
    }

    public synchronized void setIsShowGestureTip(boolean isShowGestureTip) {
        mMapBoolValue.put("RecordIsShowGestureTip", isShowGestureTip);
    }

    public synchronized boolean getIsShowZoomWidget() {
        return getBoolValue("RecordIsShowZoomWidget");
    }

    public synchronized void setIsShowZoomWidget(boolean isShowZoomWidget) {
        mMapBoolValue.put("RecordIsShowZoomWidget", isShowZoomWidget);
    }

    public synchronized boolean getIsShowBrowserModeTip() {
        return getBoolValue("RecordIsShowBrowserModeTip");
    }

    public synchronized void setIsShowBrowserModeTip(
            boolean isShowBrowserModeTip) {
        mMapBoolValue.put("RecordIsShowBrowserModeTip",
                isShowBrowserModeTip);
    }

    public synchronized boolean getIsShowQuickModeTip() {
        return getBoolValue("RecordIsShowQuickModeTip");
    }

    public synchronized void setIsShowQuickModeTip(boolean isShowQuickModeTip) {
        mMapBoolValue.put("RecordIsShowQuickModeTip", isShowQuickModeTip);
    }

    public synchronized boolean getIsShowTrafficSaveTip() {
        return getBoolValue("RecordIsShowTrafficSaveTip");
    }

    public synchronized void setIsShowTrafficSaveTip(
            boolean isShowTrafficSaveTip) {
        mMapBoolValue.put("RecordIsShowTrafficSaveTip",
                isShowTrafficSaveTip);
    }

    public synchronized boolean getRecordMostVisit() {
        return getBoolValue("RecordRecordMostVisit");
    }

    public synchronized void setRecordMostVisit(boolean recordMostVisit) {
        mMapBoolValue.put("RecordRecordMostVisit", recordMostVisit);
    }

    public synchronized boolean getHasShowLackMemoryDialog() {
        return getBoolValue("RecordHasShowLackMemoryDialog");
    }

    public synchronized void setHasShowLackMemoryDialog(
            boolean hasShowLackMemoryDialog) {
        mMapBoolValue.put("RecordHasShowLackMemoryDialog",
                hasShowLackMemoryDialog);
    }

    public synchronized boolean getEnableSpeechInput() {
        return getBoolValue("RecordEnableSpeechInput");
    }

    public synchronized void setEnableSpeechInput(boolean recordEnableSpeechInput) {
        mMapBoolValue.put("RecordEnableSpeechInput", recordEnableSpeechInput);
    }

    public synchronized boolean getShowSpeechInputGuide() {
        return getBoolValue("RecordShowSpeechInputGuide");
    }

    public synchronized void setShowSpeechInputGuide(
            boolean showSpeechInputGuide) {
        mMapBoolValue.put("RecordShowSpeechInputGuide",
                showSpeechInputGuide);
    }

    public synchronized boolean getShowVoiceIconOfInputBox() {
        return getBoolValue("RecordShowVoiceIconOfInputBox");
    }

    public synchronized void setShowVoiceIconOfInputBox(
            boolean showVoiceIconOfInputBox) {
        mMapBoolValue.put("RecordShowVoiceIconOfInputBox",
                showVoiceIconOfInputBox);
    }

    public synchronized boolean getIsNoFootmark() {
        return getBoolValue("RecordIsNoFootmark");
    }

    public synchronized void setIsNoFootmark(boolean bNoFootMark) {
        mMapBoolValue.put("RecordIsNoFootmark", bNoFootMark);

    }

    /**
     * The clear flags start true for address bar, visit history, search history, cache and flash
     * cache, and false for the rest.
     */
    public synchronized boolean getIsClearAddressBar() {
        return getBoolValue("CDCBIsClearAddressBar");
    }

    public synchronized void setIsClearAddressBar(boolean value) {
        mMapBoolValue.put("CDCBIsClearAddressBar", value);
    }

    public synchronized boolean getIsClearVisitHistory() {
        return getBoolValue("CDCBIsClearVisitHistory");
    }

    public synchronized void getIsClearVisitHistory(boolean value) {
        mMapBoolValue.put("CDCBIsClearVisitHistory", value);
    }

    public synchronized boolean getIsClearSearchHistory() {
        return getBoolValue("CDCBIsClearSearchHistory");
    }

    public synchronized void setIsClearSearchHistory(boolean value) {
        mMapBoolValue.put("CDCBIsClearSearchHistory", value);
    }

    public synchronized boolean getIsClearCache() {
        return getBoolValue("CDCBIsClearCache");
    }

    public synchronized void setIsClearCache(boolean value) {
        mMapBoolValue.put("CDCBIsClearCache", value);
    }

    public synchronized boolean getIsClearFlashCache() {
        return getBoolValue("CDCBIsClearFlashCache");
    }

    public synchronized void setIsClearFlashCache(boolean value) {
        mMapBoolValue.put("CDCBIsClearFlashCache", value);
    }

    public synchronized boolean getIsClearCookie() {
        return getBoolValue("CDCBIsClearCookie");
    }

    public synchronized void setIsClearCookie(boolean value) {
        mMapBoolValue.put("CDCBIsClearCookie", value);
    }

    public synchronized boolean getIsClearUsData() {
        return getBoolValue("CDCBIsClearUsData");
    }

    public synchronized void setIsClearUsData(boolean value) {
        mMapBoolValue.put("CDCBIsClearUsData", value);
    }

    public synchronized boolean getIsClearTraffic() {
        return getBoolValue("CDCBIsClearTraffic");
    }

    public synchronized void setIsClearTraffic(boolean value) {
        mMapBoolValue.put("CDCBIsClearTraffic", value);
    }

    public synchronized boolean getIsClearFormData() {
        return getBoolValue("CDCBIsClearFormData");
    }

    public synchronized void setIsClearFormData(boolean value) {
        mMapBoolValue.put("CDCBIsClearFormData", value);
    }


    public synchronized boolean getBoolValue(String strkey) {
        // Missing or bad entries give false; use the two-argument form to choose another fallback.
        return getBoolValue(strkey, false);
    }

    public synchronized boolean getBoolValue(String strkey,
            boolean bDefaultValue) {
        boolean bValue = bDefaultValue;
        // A key that is present but holds null or a non-Boolean value raises an exception inside
        // the try, so bDefaultValue is returned, just as for an absent key.
        if (mMapBoolValue.containsKey(strkey)) {
            try {
                bValue = ((Boolean) mMapBoolValue.get(strkey)).booleanValue();
            } catch (Exception ex) {
                if (DEBUG)
                    Log.i(LOGTAG, "getBoolValue, key = [" + strkey
                            + "], mMapBoolValue.get value exception.");
            }
        } else {
            if (DEBUG)
                Log.i(LOGTAG, "getBoolValue, key = [" + strkey
                        + "], no-binding function.");
        }

        return bValue;
    }

    public synchronized String getStringValue(String strkey) {
        // Starts as null, so an absent key, a stored null and a non-String value all give null.
        String strResult = null;
        if (mMapStringValue.containsKey(strkey)) {
            try {
                strResult = ((String) mMapStringValue.get(strkey));
            } catch (Exception ex) {
                if (DEBUG) {
                    Log.i(LOGTAG, "getStringValue, key = [" + strkey
                            + "], mMapStringValue.get value exception.");
                }
            }
        } else {
            // An absent jb key is answered with the string 0 instead of null. Any other absent key
            // gives null.
            if (strkey.equals("jb")) {
                strResult = "0";
            } else if (DEBUG) {
                Log.i(LOGTAG, "getStringValue, key = [" + strkey
                        + "], no-binding function.");
            }
        }

        return strResult;
    }

    public synchronized int getIntValue(String strkey) {
        // Missing or bad entries give 0.
        return getIntValue(strkey, 0);
    }

    public synchronized int getIntValue(String strkey, int nDefaultValue) {
        int nValue = nDefaultValue;
        // A present key with a null or non-Integer value falls back to nDefaultValue through the
        // catch, just as an absent key does.
        if (mMapIntValue.containsKey(strkey)) {
            try {
                nValue = ((Integer) mMapIntValue.get(strkey)).intValue();
            }
            catch (Exception ex)
            {
                if (DEBUG)
                    Log.i(LOGTAG, "getIntValue, key = [" + strkey + "], mMapIntValue.get value exception.");
            }
        } else {
            if (DEBUG) {
                Log.i(LOGTAG, "getIntValue, key = [" + strkey + "], no-binding key - value.");
            }
        }

        return nValue;

    }

    public synchronized float getFloatValue(String strkey) {
        // Missing or bad entries give 0.0f.
        return getFloatValue(strkey, 0.0f);
    }

    public synchronized float getFloatValue(String strkey, float fDefaultValue) {
        float fValue = fDefaultValue;

        // Only Float values pass the cast. An Integer stored under a float key would land in the
        // catch and return fDefaultValue.
        if (mMapFloatValue.containsKey(strkey)) {
            try {
                fValue = ((Float) mMapFloatValue.get(strkey)).floatValue();
            } catch (Exception ex) {
                if (DEBUG) {
                    Log.i(LOGTAG, "getIntValue, key = [" + strkey
                            + "], mMapFloatValue.get value exception.");
                }
            }
        } else {
            if (DEBUG) {
                Log.i(LOGTAG, "getFloatValue, key = [" + strkey
                        + "], no-binding function.");
            }
        }

        return fValue;
    }

    /**
     * A plain field outside the maps; getDNSControlFlag returns it.
     */
    private int mDNSAc = 0;

    public void setDNSControlFlag(int flag) {
        if (mDNSAc != flag) {
            mDNSAc = flag;
        }
    }

    public int getDNSControlFlag() {
        return mDNSAc;
    }


    public void setDNSRequestIp(String addr) {
        // Posts footprint event 0 with the address and does not store it.
        FootprintHandler.postEvent(0, addr);
    }

    /**
     * Null until setNetworkErrorLogSaveSdPath is called. The ROM path field below follows the same
     * rule.
     */
    private String mNetworkErrorLogSDPath = null;

    public String getNetworkErrorLogSaveSdPath() {
        return mNetworkErrorLogSDPath;
    }


    public void setNetworkErrorLogSaveSdPath(String path) {
        mNetworkErrorLogSDPath = path;
    }

    private String mNetworkErrorLogRomPath = null;


    public void setNetworkErrorLogSaveRomPath(String path) {
        mNetworkErrorLogRomPath = path;
    }

    public String getNetworkErrorLogSaveRomPath() {
        return mNetworkErrorLogRomPath;
    }

    public synchronized void setWapPreconnecSwitch(boolean bEnable) {
        // Stores the flag, then posts it to the network event handler's postFallback when the
        // handler exists.
        mMapBoolValue.put("WapPreconEnable", bEnable);
        if (NetworkEventHandler.isCreated()) {
            NetworkEventHandler.getInstance().postFallback(bEnable);
        }
    }

    public synchronized boolean getWapPreconnecSwitch() {
        // Unlike getBoolValue, this has no fallback: it relies on the false seed from
        // initMapBoolValue, and a null or non-Boolean entry would throw.
        return ((Boolean)mMapBoolValue.get("WapPreconEnable")).booleanValue();
    }

    public synchronized void setWapPreconnecInitTO(int nTimeout) {
        mMapIntValue.put("WapPreconTimeOut", nTimeout);
    }

    public synchronized int getWapPreconnecInitTO() {
        // Relies on the seed of 10 from initMapIntValue; with no entry, the cast of null followed
        // by intValue would throw a NullPointerException.
        return ((Integer)mMapIntValue.get("WapPreconTimeOut")).intValue();
    }

    /**
     * Not declared synchronized, but getBoolValue is, so the read still holds this instance's
     * monitor.
     */
    boolean getAlipayIsInstall() {
        return getBoolValue("AlipayIsInstall");
    }

    public synchronized void setAlipayIsInstall(boolean isInstall) {
        mMapBoolValue.put("AlipayIsInstall", isInstall);
    }

    public synchronized void setAlipayIsSupport(boolean isSupport) {
        mMapBoolValue.put("AlipayIsSupport", isSupport);

    }

    public boolean isSupportAlipay() {
        // Seeded false, so this reports false until the support setter stores true.
        boolean isSupportAlipay = getBoolValue("AlipayIsSupport");
        return isSupportAlipay;
    }

    public synchronized void setAlipayWebSiteBackList(String[] webSiteList) {
        // Stores the caller's array reference; changes the caller makes to that array later are
        // seen here.
        mAlipayWebSiteBackList = webSiteList;
    }

    /**
     * Reduces the url to its host part and reports true when the host and any list entry contain
     * one another. An empty url or an unset list gives false.
     */
    public boolean isInAlipayBlackList(String url) {
        boolean isInBlackList = false;

        if (url.length() != 0 && mAlipayWebSiteBackList != null) {
            int index = -1;

            index = (url.startsWith("http://") == true ? 0 : -1);

            if (index != -1) {
                // Searches for a slash from index 7, just past the seven-character prefix. For
                // example a 20-character url whose next slash is at index 15 is cut to characters
                // 7 to 14.
                index = url.indexOf("/", 7);

                if (index != -1) {
                    url = url.substring(7, index);
                } else {
                    // With no slash after the prefix, everything after it is the host.
                    url = url.substring(7);
                }
            } else {
                // Without the prefix, the text is cut at its first slash; with no slash, the url
                // stays whole.
                index = url.indexOf("/");

                if (index != -1) {
                    url = url.substring(0, index);
                }
            }

            int size = mAlipayWebSiteBackList.length;

            for (int i = 0; i < size; i++) {
                String webSite = mAlipayWebSiteBackList[i];

                // The match works in both directions: a host that contains an entry, or an entry
                // that contains the host. For example host a.b.c matches entry b.c, and entry
                // x.a.b.c matches host a.b.c. An empty entry matches every host.
                if (url.contains(webSite) || webSite.contains(url)) {
                    isInBlackList = true;
                    break;
                }
            }
        }
        return isInBlackList;
    }

    public synchronized boolean getEnableHUC() {
         return getBoolValue("EnableHUC");
    }

    public synchronized void setEnableHUC(boolean enable) {
         mMapBoolValue.put("EnableHUC", enable);
    }

    public void setHUCList(String rule, String add) {
        // A pair with a null rule or a null value is ignored; any other pair goes to
        // HeaderRewriter.addListValue.
        if (rule != null && add != null) {
            HeaderRewriter.getInstance().addListValue(rule, add);
        }
    }

    public  String getHUCStringValue(String rule) {
        // Returns whatever HeaderRewriter.takeReferer gives for the rule.
        return  HeaderRewriter.getInstance().takeReferer(rule);
    }

    public void setCSIMaxAd(int value) {
        // Unlike the synchronized map setters, this writes the int map without taking this
        // instance's monitor; getCSIMaxAd reads it back through getIntValue.
        mMapIntValue.put("CSIMaxAd", value);
    }

    public int getCSIMaxAd() {
        return getIntValue("CSIMaxAd");
    }

    public void setCSIPrefix(String value) {
        mMapStringValue.put("CSIPrefix", value);
    }

    public String getCSIPrefix() {
        return getStringValue("CSIPrefix");
    }

    public void setCrossOriginWhiteList(String str) {
        // Both cross-domain lists are seeded as empty strings, and these setters replace them
        // without checks.
        mMapStringValue.put("PageCrossOriginWhitelist", str);
    }

    public void setCrossTargetWhiteList(String str) {
        mMapStringValue.put("PageCrossTargetWhitelist", str);
    }

    /**
     * Bridge consulted last by isResourceAccessible and by isPluginAccessible; it stays null until
     * setAccessControl is called.
     */
    com.MelvaLor.bridge.AccessChecker mAccessControl = null;

    public void setAccessControl(com.MelvaLor.bridge.AccessChecker m) {
        mAccessControl = m;
    }

    /**
     * Asks three sources in turn: the cache, the policy manager, then the bridge. A result of 2
     * passes the question on to the next source, and any other result is returned. Decisions from
     * the policy manager or the bridge are stored in the cache.
     */
    public int isResourceAccessible(String resource_url, String main_url) {
        // An empty or null main url returns 2 without asking any source.
        if (TextUtils.isEmpty(main_url)) {
            int inner_ret_value = 2;
            return inner_ret_value;
        }
        int ret_value = 2;

        if (AccessCache.getInstance() != null) {
            // A cached answer other than 2 returns at once, so the policy manager and the bridge
            // are not asked again for this pair.
            ret_value = AccessCache.getInstance().getAccess(resource_url, main_url);
            if (ret_value != 2)
                return ret_value;
        }

        if (AccessPolicyManager.getInstance() != null) {
            // A policy answer other than 2 is cached before it is returned, so the next check of
            // the same pair ends at the cache.
            ret_value = AccessPolicyManager.getInstance().checkAccess(resource_url, main_url);
            if (ret_value != 2) {
                AccessCache.getInstance().putAccess(resource_url, main_url, ret_value);
                return ret_value;
            }
        }

        if (mAccessControl != null) {
            // The bridge's answer is returned as given. With no bridge set, the method returns the
            // last value held, which is 2 at this point.
            ret_value = mAccessControl.isResourceAccessible(resource_url,
                    main_url);
            // 也需要向Cache中添加该纪录。
            AccessCache.getInstance().putAccess(resource_url, main_url, ret_value);
        }
        return ret_value;
    }

    public void clearAccessControlCache(String main_url) {
        // Drops the cached answers for one main url, so the next check of its resources asks the
        // policy manager and the bridge again.
        if (AccessCache.getInstance() != null) {
            AccessCache.getInstance().clear(main_url);
        }
        return;
    }

    public int isPluginAccessible(String main_url, String plugin_type) {
        // Returns 0 when no bridge is set; otherwise returns the bridge's answer.
        int ret_value = 0;
        if (mAccessControl != null) {
            ret_value = mAccessControl.isPluginAccessible(main_url, plugin_type);
        }
        return ret_value;
    }

    public boolean appendAccessiblePolicy(String main_url, String url, int authflag) {

        // Forwards the pair to AccessPolicyManager.updatePolicy with operation code 2, and
        // removeAccessiblePolicy below passes 4 for the same pair. Entries cached earlier in
        // AccessCache are not cleared here; use clearAccessControlCache for that.
        return AccessPolicyManager.getInstance().updatePolicy(2, main_url, url);
    }

    public boolean removeAccessiblePolicy(String main_url, String url) {

        return AccessPolicyManager.getInstance().updatePolicy(4, main_url, url);
    }

    /**
     * Source for getComUrl and getUcServerUrl; both return an empty string while it is null.
     */
    com.MelvaLor.bridge.UrlProvider mUcServerInfo = null;

    public void setServerInfo(com.MelvaLor.bridge.UrlProvider m) {
        mUcServerInfo = m;
    }

    String getComUrl(String type) {
        if (mUcServerInfo != null) {
            return mUcServerInfo.getCommandUrl(type);
        }
        return "";
    }

    String getUcServerUrl(String type) {
        if (mUcServerInfo != null) {
            return mUcServerInfo.getUcServerUrl(type);
        }
        return "";
    }

    /**
     * With no platform bridge set, the readers below return an empty string, 0, 0.0 or false, and
     * the writers do nothing.
     */
    com.MelvaLor.bridge.PlatformBridge mPlatformInfo = null;

    public void setPlatformInfo(com.MelvaLor.bridge.PlatformBridge m) {
        mPlatformInfo = m;
    }

    public String platformGetString(String id) {
        if (mPlatformInfo != null) {
            return mPlatformInfo.platformGetString(id);
        } else {
            return "";
        }
    }

    public int platformGetInt(String id) {
        if (mPlatformInfo != null) {
            return mPlatformInfo.platformGetInt(id);
        } else {
            return 0;
        }
    }

    public double platformGetDouble(String id) {
        if (mPlatformInfo != null) {
            return mPlatformInfo.platformGetDouble(id);
        } else {
            return 0;
        }
    }

    public boolean platformGetBool(String id) {
        if (mPlatformInfo != null) {
            return mPlatformInfo.platformGetBool(id);
        } else {
            return false;
        }
    }

    public void platformString(String id, String str) {
        if (mPlatformInfo != null) {
            mPlatformInfo.platformString(id, str);
        }
    }

    public void platformSetInt(String id, int num) {
        if (mPlatformInfo != null) {
            mPlatformInfo.platformSetInt(id, num);
        }
    }

    public void platformSetDouble(String id, double num) {
        if (mPlatformInfo != null) {
            mPlatformInfo.platformSetDouble(id, num);
        }
    }

    public void platformSetBool(String id, boolean num) {
        if (mPlatformInfo != null) {
            mPlatformInfo.platformSetBool(id, num);
        }
    }

    com.MelvaLor.bridge.MarkerInterface mSystemInfo = null;

    public void setSystemInfo(com.MelvaLor.bridge.MarkerInterface m) {
        mSystemInfo = m;
    }

    /**
     * Reports false for every type.
     */
    public boolean sysInfoIsUpdated(int type) {
        return false;
    }

    /**
     * The system-info readers answer from this object's own typed maps, so they see the same
     * values as the named getters and fall back to the same defaults.
     */
    public String sysInfoGetString(String type) {
        return getStringValue(type);
    }

    public int sysInfoGetInt(String type) {
        return getIntValue(type);
    }

    public double sysInfoGetDouble(String type) {
        // The stored float is widened to double, so, for example, 1f becomes 1.0.
        return getFloatValue(type);
    }

    public boolean sysInfoGetBool(String type) {
        return getBoolValue(type);
    }

    public String getSysInfoValue(String key) {
        // Plain alias of getStringValue; getCurrentUserAgent reads the UserAgent entry through it.
        return getStringValue(key);
    }

    com.MelvaLor.bridge.ServiceMarker mIUserAgent = null;

    public void setUserAgent(com.MelvaLor.bridge.ServiceMarker m) {
        mIUserAgent = m;
    }

    public boolean strToBool(String str) {
        // Only the exact strings 1 and true give true. For example TRUE, yes and 2 all give false,
        // as do null and the empty string.
        if (str == null || str.equals("")) {
            return false;
        } else if (str.equals("1") || str.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    public int strToInt(String str) {
        // Null and the empty string give 0. Any other text that is not a whole number, such as
        // 1.5, makes Integer.valueOf throw NumberFormatException, which this method does not
        // catch.
        if (str == null || str.equals("")) {
            return 0;
        } else {
            return Integer.valueOf(str);
        }
    }

    public float strToFloat(String str) {
        // Null, the empty string and unparsable text all give 0.0f, because the parse error is
        // caught. For example 2.5 gives 2.5f and abc gives 0.0f.
        float result = 0.0f;

        try {
            if (str != null && !str.equals("")) {
                result = Float.valueOf(str);
            }
        } catch (Exception ex) {
            if (DEBUG) {
                Log.i(LOGTAG, "strToFloat, str = [" + str + "], receive a exception.");
            }
        }

        return result;
    }

    public boolean isThemeGroup(String strkey) {
        boolean isGroup = false;

        // True only for keys registered with GROUP_THEME; an unknown key or a non-Integer group
        // value gives false.
        if (mMapKeyGroupInfo.containsKey(strkey)) {
            try {
                int nGroup = ((Integer) mMapKeyGroupInfo.get(strkey)).intValue();
                isGroup = (nGroup == GROUP_THEME) ? true : false;
            } catch (Exception ex) {
                if (DEBUG)
                    Log.i(LOGTAG, "isThemeGroup, key = [" + strkey
                            + "], mMapKeyGroupInfo.get value exception.");
            }
        }

        return isGroup;
    }

    public void setProperty(String name, String value) {

    }

    public String getProperty(String name) {
        return "";
    }


    /**
     * None of these device and network entries is seeded, so their getters return null, 0 or false
     * until they are set.
     */
    public synchronized String getIAPName() {
        return getStringValue("IAPName");
    }

    public synchronized void setIAPName(String value) {
        mMapStringValue.put("IAPName", value);
    }

    public synchronized int getNetWorkType() {
        return getIntValue("NetWorkType");
    }

    public synchronized void setNetWorkType(int value) {
        mMapIntValue.put("NetWorkType", value);
    }

    public synchronized int getCPUFrequency() {
        return getIntValue("CPUFrequency");
    }

    public synchronized void setCPUFrequency(int value) {
        mMapIntValue.put("CPUFrequency", value);
    }

    public synchronized int getCPUMaxFrequency() {
        return getIntValue("CPUMaxFrequency");
    }

    public synchronized void setCPUMaxFrequency(int value) {
        mMapIntValue.put("CPUMaxFrequency", value);
    }

    public synchronized boolean getIsHorizontalMode() {
        return getBoolValue("IsHorizontalMode");
    }

    public synchronized void setIsHorizontalMode(boolean value) {
        mMapBoolValue.put("IsHorizontalMode", value);
    }

    public synchronized int getAdvancedBackForwardListSize() {
        return getIntValue("AdvancedBackForwardListSize");
    }

    public synchronized void setAdvancedBackForwardListSize(int value) {
        mMapIntValue.put("AdvancedBackForwardListSize", value);
    }

    /**
     * No typed getter exists for the UBIMX entries; they are read through getStringValue or
     * sysInfoGetString.
     */
    public synchronized void setUBIMXKeyVersion(String value) {
        mMapStringValue.put("UBIMX_Version", value);
    }

    public synchronized void setUBIMXKeyRand(String value) {
        mMapStringValue.put("UBIMX_Rand", value);
    }

    public synchronized void setUBIMXRequestTestKey(String value) {
        mMapStringValue.put("UBIMX_RequestTestKey", value);
    }

    /**
     * Called only from the constructor. These puts define the defaults that the int getters
     * return, and getWapPreconnecInitTO needs its entry present.
     */
    private synchronized void initMapIntValue() {
        mMapIntValue.put("UIFullScreenMode", 0);
        mMapIntValue.put("UIOprationMode", 1);
        mMapIntValue.put("UIScreenSensorMode", -1);
        mMapIntValue.put("UIBrightness", 0);

        mMapIntValue.put("LayoutStyle", 1);
        mMapIntValue.put("PageBgColor", 0);
        mMapIntValue.put("PageLineSpacing", 0);
        mMapIntValue.put("PageImageQuality", 1);
        mMapIntValue.put("PageImageLinkUnderlineType", 0);
        mMapIntValue.put("PagePageEncoding", 0);
        mMapIntValue.put("PageFormSave", 0);
        mMapIntValue.put("PageLinkOpenPolicy", 0);
        mMapIntValue.put("PageCursorSpeed", 12);
        mMapIntValue.put("PageDefaultFontSize", 0);
        mMapIntValue.put("PageMinimumFontSize", 0);
        mMapIntValue.put("PageDefaultEncoding", 1);
        mMapIntValue.put("PagePopupWindowPolicy", 1);
        mMapIntValue.put("PageMyNaviItemCounts", 6);
        mMapIntValue.put("PageBackLightTimeOut", 0);
        mMapIntValue.put("PageStartupOpenPage", 0);
        mMapIntValue.put("PageUrlSafeInfoLevel", 0);
        mMapIntValue.put("UCCustomFontSize", 100);

        mMapIntValue.put("NetworkUserAgentType", 0);
        mMapIntValue.put("NetworkCdRecylce", 86400);
        mMapIntValue.put("NetworkStatsServiceUploadMode", 0);
        mMapIntValue.put("WapPreconTimeOut", 10);

        mMapIntValue.put("AdvancedPageCacheSize", 0);
        mMapIntValue.put("AdvancedUcproxyMode", 1);
        mMapIntValue.put("AdvancedDiskCacheMode", 1);
        mMapIntValue.put("AdvancedPrereadOptions", 1);

        mMapIntValue.put("DownloadSegmentSize", 102400);
        mMapIntValue.put("DownloadConcurrentTaskNum", 3);
        mMapIntValue.put("DownloadThreadNumPerTask", 1);
        mMapIntValue.put("DownloadMaxRetryTimes", 3);
        mMapIntValue.put("DownloadMaxRecordNum", 999);
        mMapIntValue.put("DownloadTaskRetryInterval", 5);
        mMapIntValue.put("DownloadRunTaskAlgorithm", 1);
        mMapIntValue.put("DownloadTaskCreationNotice", 0);
        mMapIntValue.put("DownloadTaskCompletionNotice", 0);
        mMapIntValue.put("DownloadDownloadScanLevel", 0);

        mMapIntValue.put("UBIMiScreenWidth", 0);
        mMapIntValue.put("UBIMiScreenHeight", 0);
        mMapIntValue.put("RecordLastUsedImageQuality", 2);

        mMapIntValue.put("RecordPageIconXOffsetV", 0);
        mMapIntValue.put("RecordPageIconXOffsetH", 0);
        mMapIntValue.put("RecordPageIconYOffsetV", 0);
        mMapIntValue.put("RecordPageIconYOffsetH", 0);
        mMapIntValue.put("RecordMynavi_usage_tips_displayed_count", 0);
        mMapIntValue.put("RecordMynavi_item_count", 8);
        mMapIntValue.put("RecordInit_window_string_index", 1);
        mMapIntValue.put("RecordInit_window_string_count", 4);

        mMapIntValue.put("RecordPreReadTipTimes", 0);
        mMapIntValue.put("RecordShowZoomWidgetTipCount", 3);
        mMapIntValue.put("RecordShowThumbnailZoomTipCount", 0);
        mMapIntValue.put("RecordIsQuickMode", 0);
        mMapIntValue.put("RecordStart_app_count", 0);
        mMapIntValue.put("AdvancedBackForwardListSize", 0);
        mMapIntValue.put("CSIMaxAd", 0);

        // Seeds the forced-scalable entry with the public default field, 0, as read when the map
        // is filled.
        mMapIntValue.put("PageForceUserScalable", FORCE_USER_SCALABLE_DEFAULT);
    }

    /**
     * Keys left out here, such as IsNightMode and the OFFNET and log switches, are absent until
     * setBoolValue or a setter adds them, so readers get their fallback.
     */
    private synchronized void initMapBoolValue() {
        mMapBoolValue.put("InstallIsFirstInstall", true);
        mMapBoolValue.put("InstallIsNewVersion", true);
        mMapBoolValue.put("InstallIsNewInstall", true);
        mMapBoolValue.put("SpeechInputState", false);
        mMapBoolValue.put("IsCustomSkinBgMode", false);
        mMapBoolValue.put("IsShellPainting", false);

        mMapBoolValue.put("UIIsFulScreen", false);
        mMapBoolValue.put("UINeedShowHelp", false);
        mMapBoolValue.put("UIShowPicViewSaveNote", true);
        mMapBoolValue.put("UIScrollAnimation", true);
        mMapBoolValue.put("UIPortraitFullScreen", false);
        mMapBoolValue.put("UILandscapeFullScreen", true);
        mMapBoolValue.put("UISupportReceiveBcMsg", false);
        mMapBoolValue.put("UIShowCloseTabsDlg", false);
        mMapBoolValue.put("UIShowStartupGuide", false);

        mMapBoolValue.put("PageEnableIntelligentLayout", false);
        mMapBoolValue.put("PageEnableCrossDomainWhiteList", false);
        mMapBoolValue.put("PageEnableAdBlock", false);
        mMapBoolValue.put("PageEnablePageSegSize", true);
        mMapBoolValue.put("PageWinAnimer",false);
        mMapBoolValue.put("PageEnableImageFocused", false);
        mMapBoolValue.put("PageEnableAuthorAndUserStyle", false);
        mMapBoolValue.put("PageEnableFontSmooth", false);
        mMapBoolValue.put("PageEnableSmartReader", false);
        mMapBoolValue.put("PageIsTouchScrollMode", false);
        mMapBoolValue.put("PageHasPromptPageUpDown", false);
        mMapBoolValue.put("PageIsVolumeKeyScrollMode", false);
        mMapBoolValue.put("PageHasPromptVolumeKeyScroll", false);
        mMapBoolValue.put("PageEnableViewportTest", false);
        mMapBoolValue.put("PageIsEnterpriseApplication", false);

        mMapBoolValue.put("NetworkUseFoxyServer", false);
        mMapBoolValue.put("NetworkDispatcherOK", false);
        mMapBoolValue.put("NetworkCanConnectFoxy", false);
        mMapBoolValue.put("NetworkEnableTZip", false);
        mMapBoolValue.put("NetworkEnableLoadTimeStats", false);
        mMapBoolValue.put("NetworkUseUcproxySecurity", false);
        mMapBoolValue.put("NetworkSupportSecGZip", false);
        // getWapPreconnecSwitch casts this entry without a fallback, so the seed must stay here.
        mMapBoolValue.put("WapPreconEnable", false);

        mMapBoolValue.put("AdvancedEnableJavaScript", true);
        mMapBoolValue.put("AdvancedEnablePageCache", true);
        mMapBoolValue.put("AdvancedEnablePlugin", false);
        mMapBoolValue.put("AdvancedWifiOptimize", true);
        mMapBoolValue.put("AdvancedUploadStatsService", false);
        mMapBoolValue.put("AdvancedEnableUserExperienceStats", false);

        mMapBoolValue.put("UBIDynamicInited", false);

        mMapBoolValue.put("RecordIsDeleteFileWithTask", false);
        mMapBoolValue.put("RecordHasIncompletedUpgradeTask", false);
        mMapBoolValue.put("RecordIsReadMode", false);
        mMapBoolValue.put("RecordIsShowSmartReaderTip", true);
        mMapBoolValue.put("RecordIsShowSmartSafeUrlTip", true);
        mMapBoolValue.put("RecordIsShowZoomTip", true);
        mMapBoolValue.put("RecordIsShowWifiTip", true);
        mMapBoolValue.put("RecordIsShowGestureTip", true);
        mMapBoolValue.put("RecordIsShowZoomWidget", false);
        mMapBoolValue.put("RecordIsShowBrowserModeTip", true);
        mMapBoolValue.put("RecordIsShowQuickModeTip", true);
        mMapBoolValue.put("RecordIsShowTrafficSaveTip", true);
        mMapBoolValue.put("RecordRecordMostVisit", true);
        mMapBoolValue.put("RecordHasShowLackMemoryDialog", false);
        mMapBoolValue.put("RecordEnableSpeechInput", false);
        mMapBoolValue.put("RecordShowSpeechInputGuide", false);
        mMapBoolValue.put("RecordShowVoiceIconOfInputBox", false);
        mMapBoolValue.put("RecordIsNoFootmark", false);

        mMapBoolValue.put("CDCBIsClearAddressBar", true);
        mMapBoolValue.put("CDCBIsClearVisitHistory", true);
        mMapBoolValue.put("CDCBIsClearSearchHistory", true);
        mMapBoolValue.put("CDCBIsClearCache", true);
        mMapBoolValue.put("CDCBIsClearFlashCache", true);
        mMapBoolValue.put("CDCBIsClearCookie", false);
        mMapBoolValue.put("CDCBIsClearUsData", false);
        mMapBoolValue.put("CDCBIsClearTraffic", false);
        mMapBoolValue.put("CDCBIsClearFormData", false);

        mMapBoolValue.put("AlipayIsInstall", false);
        mMapBoolValue.put("AlipayIsSupport", false);

        mMapBoolValue.put("EnableHUC", false);

        mMapBoolValue.put("UBISiIsInterVersion", false);
    }

    /**
     * Float literals box to Float. A seed written as an int literal would box to Integer and make
     * getFloatValue return its fallback.
     */
    private synchronized void initMapFloatValue() {
        mMapFloatValue.put("PageZoomMultiplier", 1f);
        mMapFloatValue.put("PageDefaultZoomMultiplier", 1f);
        mMapFloatValue.put("UCFontSizeFloat", UC_FONT_SIZE_STANDARD);
    }

    /**
     * String defaults. The UserAgent entry is read by the constructor through getCurrentUserAgent,
     * so it must be seeded before that call.
     */
    private synchronized void initMapStringValue() {
        mMapStringValue.put("UserAgent", "");
        mMapStringValue.put("U3ProxyLanguage", "");
        mMapStringValue.put("PrereadLanguage", "");
        mMapStringValue.put("USDataDirectory", "");
        mMapStringValue.put("LPHelpDirectory", "");
        mMapStringValue.put("WapUserAgent", "");

        mMapStringValue.put("UIFontName", "");
        mMapStringValue.put("UICurrentTheme", "");

        mMapStringValue.put("PagePrereadKeywords", "");
        mMapStringValue.put("PageOnSDcardPath", "");
        mMapStringValue.put("PageOnROMPath", "");
        mMapStringValue.put("PageSharePath", "");
        mMapStringValue.put("PageCustomErrorPageUrl", "");
        mMapStringValue.put("PageCustomErrorPageUrl", "");

        mMapStringValue.put("NetworkAccessPoint", "Default");
        mMapStringValue.put("NetworkAccessPointLastUsed", "");
        mMapStringValue.put("NetworkUcproxyAddr", "proxy.example");
        mMapStringValue.put("NetworkUploadAddr", "proxy.example");

        mMapStringValue.put("NetworkNetdiskAddr", "");
        mMapStringValue.put("NetworkShareServerUrl", "");
        mMapStringValue.put("NetworkFoxyServerAddr", "");
        mMapStringValue.put("NetworkWifiFoxyServerAddr", "");
        mMapStringValue.put("NetworkUcAcceptMark", "");
        mMapStringValue.put("NetworkSecGzipWhitelist", "");

        mMapStringValue.put("adblock_rule", "");
        mMapStringValue.put("adblock_app_rule", "");
        mMapStringValue.put("adv_blacklist", "");

        mMapStringValue.put("DownloadSavePath", "");

        mMapStringValue.put("UBISn", "");
        mMapStringValue.put("UBISn2", "");
        mMapStringValue.put("UBIDn", "");
        mMapStringValue.put("UBICpParam", "");
        mMapStringValue.put("UBIMiImei", "");
        mMapStringValue.put("UBIMiNetwork", "");
        mMapStringValue.put("UBIMiCPUArchInfo", "");
        mMapStringValue.put("UBIMiImsi", "");
        mMapStringValue.put("UBIMiModel", "Android2.x");
        mMapStringValue.put("UBIMiUserAgent", "");
        mMapStringValue.put("UBIMiSmsNo", "");
        mMapStringValue.put("UBIMiLi", "");
        mMapStringValue.put("UBIMiGi", "");
        mMapStringValue.put("UBIMiWifi", "");
        mMapStringValue.put("UBIMiId", "");
        mMapStringValue.put("UBIMiExStorageDir", "");
        mMapStringValue.put("UBISiPlatform", "android");
        mMapStringValue.put("UBISiVersion", "");
        mMapStringValue.put("UBISiBrandId", "");
        mMapStringValue.put("UBISiProfileId", "");
        mMapStringValue.put("UBISiBuildSeq", "");
        mMapStringValue.put("UBISiPrd", "");
        mMapStringValue.put("UBISiLang", "");
        mMapStringValue.put("UBISiBtype", "");
        mMapStringValue.put("UBISiBmode", "");
        mMapStringValue.put("UBISiPver", "");
        mMapStringValue.put("UBISiCh", "");
        mMapStringValue.put("CPSetParam", "");
        mMapStringValue.put("AccountTicket", "");
        mMapStringValue.put("UBIUccFavoServerAddr", "");
        mMapStringValue.put("UBIUccUploadFavoAddr", "");
        mMapStringValue.put("UBIMX_Rand", "");
        mMapStringValue.put("UBIMX_Version", "-1");
        mMapStringValue.put("UBIMX_RequestTestKey", "0");

        mMapStringValue.put("RecordLastUsedThemeName", "");
        mMapStringValue.put("RecordLastDownloadSavePath", "");
        mMapStringValue.put("RecordLastPageSavePath", "");
        mMapStringValue.put("RecordLastPictureSavePath", "");
        mMapStringValue.put("RecordLastFileBrowsePath", "");
        // Seeded with null, so the key is present yet getCSIPrefix returns null; setStringValue
        // cannot store an empty string in its place.
        mMapStringValue.put("CSIPrefix", null);

        mMapStringValue.put("PageCrossOriginWhitelist", "");
        mMapStringValue.put("PageCrossTargetWhitelist", "");
    }

    // debug method, if open debug mode, need call this function
    public void printWebSettings() {
        String[] keyS = {
                "UseWideViewport",
                "SupportMultipleWindows",
                "ShrinksStandaloneImagesToFit",
                "AppCacheEnabled",
                "DatabaseEnabled",
                "DomStorageEnabled",
                "WorkersEnabled",
                "GeolocationEnabled",
                "AppCacheMaxSize",
                "AppCachePath",
                "DatabasePath",
                "DatabasePathHasBeenSet",
                "GeolocationDatabasePath",
                "DefaultZoom",
                "RenderPriority",
                "OverrideCacheMode",
                "SaveFormData",
                "SavePassword",
                "LightTouchEnabled",
                "NeedInitialFocus",
                "NavDump",
                "SupportZoom",
                "BuiltInZoomControls",
                "AllowFileAccess",
                "USDataDirectory",
                "U3ProxyLanguage",
                "PrereadLanguage",
                "LPHelpDirectory",
                "LoadWithOverviewMode",
                "InstallIsFirstInstall",
                "InstallIsNewVersion",
                "InstallIsNewInstall",
                "UserAgent",
                "WapUserAgent",
                "SpeechInputState",
                "IsCustomSkinBgMode",
                "IsShellPainting",
                "UIFontName",
                "UICurrentTheme",
                "IsNightMode",
                "UIFullScreenMode",
                "UIOprationMode",
                "UIScreenSensorMode",
                "UIBrightness",
                "UIIsFulScreen",
                "UINeedShowHelp",
                "UIShowPicViewSaveNote",
                "UIScrollAnimation",
                "UIPortraitFullScreen",
                "UILandscapeFullScreen",
                "UISupportReceiveBcMsg",
                "UIShowCloseTabsDlg",
                "UIShowStartupGuide",
                "PagePrereadKeywords",
                "PageZoomMultiplier",
                "PageDefaultZoomMultiplier",
                "LayoutStyle",
                "PageBgColor",
                "PageLineSpacing",
                "PageImageQuality",
                "PageImageLinkUnderlineType",
                "PagePageEncoding",
                "PageFormSave",
                "PageLinkOpenPolicy",
                "PageCursorSpeed",
                "PageDefaultFontSize",
                "PageMinimumFontSize",
                "PageDefaultEncoding",
                "PagePopupWindowPolicy",
                "PageMyNaviItemCounts",
                "PageBackLightTimeOut",
                "PageStartupOpenPage",
                "PageUrlSafeInfoLevel",
                "UCFontSizeFloat",
                "UCCustomFontSize",
                "PageEnableIntelligentLayout",
                "PageEnableCrossDomainWhiteList",
                "PageEnableAdBlock",
                "PageEnablePageSegSize",
                "PageWinAnimer",
                "PageEnableImageFocused",
                "PageEnableAuthorAndUserStyle",
                "PageEnableFontSmooth",
                "PageEnableSmartReader",
                "PageIsTouchScrollMode",
                "PageHasPromptPageUpDown",
                "PageIsVolumeKeyScrollMode",
                "PageHasPromptVolumeKeyScroll",
                "PageEnableViewportTest",
                "PageOnROMPath",
                "PageOnSDcardPath",
                "PageSharePath",
                "PageCustomErrorPageUrl",
                "PageCustomErrorPageUrl",
                "PageIsEnterpriseApplication",
                "PageForceUserScalable",
                "NetworkAccessPoint",
                "NetworkAccessPointLastUsed",
                "NetworkUcproxyAddr",
                "NetworkUploadAddr",
                "NetworkNetdiskAddr",
                "NetworkShareServerUrl",
                "NetworkFoxyServerAddr",
                "NetworkWifiFoxyServerAddr",
                "NetworkUcAcceptMark",
                "NetworkUserAgentType",
                "NetworkCdRecylce",
                "NetworkStatsServiceUploadMode",
                "NetworkUseFoxyServer",
                "NetworkDispatcherOK",
                "NetworkCanConnectFoxy",
                "NetworkEnableTZip",
                "NetworkEnableLoadTimeStats",
                "NetworkUseUcproxySecurity",
                "NetworkSupportSecGZip",
                "NetworkSecGzipWhitelist",
                "adblock_rule",
                "adblock_app_rule",
                "adv_blacklist",
                "WapPreconEnable",
                "WapPreconTimeOut",
                "AdvancedPageCacheSize",
                "AdvancedUcproxyMode",
                "AdvancedDiskCacheMode",
                "AdvancedPrereadOptions",
                "AdvancedBackForwardListSize",
                "AdvancedEnableJavaScript",
                "AdvancedEnablePageCache",
                "AdvancedEnablePlugin",
                "AdvancedWifiOptimize",
                "AdvancedUploadStatsService",
                "AdvancedEnableUserExperienceStats",
                "DownloadSavePath",
                "DownloadSegmentSize",
                "DownloadConcurrentTaskNum",
                "DownloadThreadNumPerTask",
                "DownloadMaxRetryTimes",
                "DownloadMaxRecordNum",
                "DownloadTaskRetryInterval",
                "DownloadRunTaskAlgorithm",
                "DownloadTaskCreationNotice",
                "DownloadTaskCompletionNotice",
                "DownloadDownloadScanLevel",
                "UBISn",
                "UBISn2",
                "UBIDn",
                "UBICpParam",
                "UBIMiImei",
                "UBIMiImsi",
                "UBIMiModel",
                "UBIMiUserAgent",
                "UBIMiSmsNo",
                "UBIMiLi",
                "UBIMiGi",
                "UBIMiWifi",
                "UBIMiId",
                "UBIMiExStorageDir",
                "UBIMiScreenWidth",
                "UBIMiScreenHeight",
                "UBIMiNetwork",
                "UBIMiCPUArchInfo",
                "UBISiPlatform",
                "UBISiVersion",
                "UBISiBrandId",
                "UBISiProfileId",
                "UBISiBuildSeq",
                "UBISiIsInterVersion",
                "UBISiPrd",
                "UBISiLang",
                "UBISiBtype",
                "UBISiBmode",
                "UBISiPver",
                "UBISiCh",
                "CPSetParam",
                "AccountTicket",
                "UBIDynamicInited",
                "UBIUccFavoServerAddr",
                "UBIUccUploadFavoAddr",
                "UBIMX_Rand",
                "UBIMX_Version",
                "UBIMX_RequestTestKey",
                "RecordLastUsedThemeName",
                "RecordLastDownloadSavePath",
                "RecordLastPageSavePath",
                "RecordLastPictureSavePath",
                "RecordLastFileBrowsePath",
                "RecordLastUsedImageQuality",
                "RecordPageIconXOffsetV",
                "RecordPageIconXOffsetH",
                "RecordPageIconYOffsetV",
                "RecordPageIconYOffsetH",
                "RecordMynavi_usage_tips_displayed_count",
                "RecordMynavi_item_count",
                "RecordInit_window_string_index",
                "RecordInit_window_string_count",
                "RecordPreReadTipTimes",
                "RecordShowZoomWidgetTipCount",
                "RecordShowThumbnailZoomTipCount",
                "RecordIsQuickMode",
                "RecordStart_app_count",
                "RecordIsDeleteFileWithTask",
                "RecordHasIncompletedUpgradeTask",
                "RecordIsReadMode",
                "RecordIsShowSmartReaderTip",
                "RecordIsShowSmartSafeUrlTip",
                "RecordIsShowZoomTip",
                "RecordIsShowWifiTip",
                "RecordIsShowGestureTip",
                "RecordIsShowZoomWidget",
                "RecordIsShowBrowserModeTip",
                "RecordIsShowQuickModeTip",
                "RecordIsShowTrafficSaveTip",
                "RecordRecordMostVisit",
                "RecordHasShowLackMemoryDialog",
                "RecordEnableSpeechInput",
                "RecordShowSpeechInputGuide",
                "RecordShowVoiceIconOfInputBox",
                "RecordIsNoFootmark",
                "CDCBIsClearAddressBar",
                "CDCBIsClearVisitHistory",
                "CDCBIsClearSearchHistory",
                "CDCBIsClearCache",
                "CDCBIsClearFlashCache",
                "CDCBIsClearCookie",
                "CDCBIsClearUsData",
                "CDCBIsClearTraffic",
                "CDCBIsClearFormData",
                "AlipayIsInstall",
                "AlipayIsSupport",
                "AlipayWebSiteBackList",
                "EnableHUC",
                "IAPName",
                "NetWorkType",
                "CPUFrequency",
                "CPUMaxFrequency",
                "IsHorizontalMode",
                "CSIMaxAd",
                "CSIPrefix",
                "PageCrossOriginWhitelist",
                "PageCrossTargetWhitelist"
        };

        // Looks up each name in the maps in a fixed order, bool, int, float, then string, and
        // reports the first hit. Names that belong to fields rather than maps, such as
        // UseWideViewport, land in the not-found branch.
        for (int i = 0; i < keyS.length; i++) {
            String strKey = keyS[i];

            if (mMapBoolValue.containsKey(strKey)) {
                // The lookups and casts run even while DEBUG is false; only the Log.i calls are
                // dropped.
                boolean bValue = ((Boolean) mMapBoolValue.get(strKey)).booleanValue();
                if (DEBUG)
                    Log.i(LOGTAG, "Found. " + strKey + " = [" + bValue + "]");
            } else if (mMapIntValue.containsKey(strKey)) {
                int nValue = ((Integer) mMapIntValue.get(strKey)).intValue();
                if (DEBUG)
                    Log.i(LOGTAG, "Found. " + strKey + " = [" + nValue + "]");
            } else if (mMapFloatValue.containsKey(strKey)) {
                float fValue = ((Float) mMapFloatValue.get(strKey)).floatValue();
                if (DEBUG)
                    Log.i(LOGTAG, "Found. " + strKey + " = [" + fValue + "]");
            } else if (mMapStringValue.containsKey(strKey)) {
                String strValue = (String) mMapStringValue.get(strKey);
                if (DEBUG)
                    Log.i(LOGTAG, "Found. " + strKey + " = [" + strValue + "]");
            } else {
                if (DEBUG)
                    Log.i(LOGTAG, "Not Found, key = [" + strKey + "]");
            }
        }
    }

    /**
     * The flag is computed once, at class load, by comparing Build.MODEL, ignoring case, with a
     * fixed list of five model names. A match makes setRenderPriority ignore every request.
     */
    public static boolean canChangeWebCoreThreadPriority() {
        return sCanChangeWebCoreThreadPriority;
    }

    /**
     * Returns true only when the thread priority was changed. It gives false on excluded models,
     * before the thread id has been recorded, for an unhandled priority value, or when Process
     * rejects the call.
     */
    private synchronized boolean setRenderPriorityImediatly(
            RenderPriority priority) {
        boolean setResult = false;

        if (!sCanChangeWebCoreThreadPriority) {
            return setResult;
        }

        try {
            // Reads the id stored by recordWebCoreThreadId; -1 means syncSettingsAndCreateHandler
            // has not run yet.
            int webCoreThreadId = getWebCoreThreadId();

            if (webCoreThreadId == -1) {
                return setResult;
            }

            // Each handled priority first calls flushCaches on the engine singleton and then sets
            // the thread priority: NORMAL maps to THREAD_PRIORITY_DEFAULT, HIGH to
            // THREAD_PRIORITY_MORE_FAVORABLE, and LOW to THREAD_PRIORITY_BACKGROUND.
            if (priority == RenderPriority.NORMAL) {
                UCMobileWebKit.getInstance();
                UCMobileWebKit.flushCaches();
                Process.setThreadPriority(webCoreThreadId, Process.THREAD_PRIORITY_DEFAULT);
            } else if (priority == RenderPriority.HIGH) {
                UCMobileWebKit.getInstance();
                UCMobileWebKit.flushCaches();
                Process.setThreadPriority(webCoreThreadId, Process.THREAD_PRIORITY_MORE_FAVORABLE);
            } else if (priority == RenderPriority.LOW) {
                UCMobileWebKit.getInstance();
                UCMobileWebKit.flushCaches();
                Process.setThreadPriority(webCoreThreadId, Process.THREAD_PRIORITY_BACKGROUND);
            } else {
                return setResult;
            }

            // Reached only when setThreadPriority returned without throwing.
            setResult = true;
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        }

        return setResult;
    }

    /**
     * Process.myTid returns the id of the calling thread, so this records whichever thread calls
     * syncSettingsAndCreateHandler. Anything thrown is swallowed, leaving the previous id in
     * place.
     */
    private void recordWebCoreThreadId() {
        try {
            sWebCoreThreadId = Process.myTid();
        } catch (Throwable t) {

        }
    }

    private int getWebCoreThreadId() {
        return sWebCoreThreadId;
    }

    /**
     * A non-empty HARDCODE_UA_BY_TEST_SHELL overrides every host; otherwise UserAgentManager
     * answers per host, and an empty string is returned when it has no instance.
     */
    public String getUserAgent(String host) {
        if (HARDCODE_UA_BY_TEST_SHELL != null && HARDCODE_UA_BY_TEST_SHELL.length() > 0) {
            return HARDCODE_UA_BY_TEST_SHELL;
        }
        String returnAgent = "";
        if (UserAgentManager.getInstance() != null) {
            returnAgent = UserAgentManager.getInstance().getUserAgent(host);
        }
        return returnAgent;
    }

    public String getXUserAgent() {
        // Returns an empty string when UserAgentManager has no instance.
        String returnAgent = "";
        if (UserAgentManager.getInstance() != null) {
            returnAgent = UserAgentManager.getInstance().getXucbrowserUa();
        }
        return returnAgent;
    }

    public void setUserAgent(String host, String UaValue) {
        // Writes are dropped silently when UserAgentManager has no instance; the same holds for
        // the two host-list setters below.
        if (UserAgentManager.getInstance() != null) {
            UserAgentManager.getInstance().putUa(host, UaValue);
        }
    }

    public void setUserAgentHost(String rule, String host) {
        if (UserAgentManager.getInstance() != null) {
            UserAgentManager.getInstance().putInterHost(rule, host);
        }
    }

    public void setUserAgentControlList(String ruleStr,Vector hostV) {
        if (UserAgentManager.getInstance() != null) {
            UserAgentManager.getInstance().setHostList(ruleStr, hostV);
        }
    }

    /**
     * Public, static and mutable, so setting it affects every instance. Null or empty leaves the
     * per-host lookup in getUserAgent in force.
     */
    public static String HARDCODE_UA_BY_TEST_SHELL = null;

    /**
     * The three ad-filter entries are seeded as empty strings and replaced without checks.
     */
    public synchronized String getAdFilterUpdateRule() {
        return getStringValue("adblock_rule");
    }

    public synchronized void setAdFilterUpdateRule(String logRules) {
        mMapStringValue.put("adblock_rule", logRules);
    }

    public synchronized String getAdFilterUpdateAppRule() {
        return getStringValue("adblock_app_rule");
    }

    public synchronized void setAdFilterUpdateAppRule(String logRules) {
        mMapStringValue.put("adblock_app_rule", logRules);
    }

    public synchronized String getAdFilterHostList() {
        return getStringValue("adv_blacklist");
    }

    public synchronized void setAdFilterHostList(String whiteList) {
        mMapStringValue.put("adv_blacklist", whiteList);
    }

    public boolean useTextAutoSizing() {
        return mUseTextAutoSizing;
    }

    public boolean isOffnetEnable(){
        // Neither OFFNET key is seeded, so both checks give false until setBoolValue stores them.
        return getBoolValue("OFFNET_EANBLE",false);
    }

    public boolean isOffnetOn() {
        return getBoolValue("OFFNET_ON",false);
    }

    /**
     * Ignores a null or empty key; otherwise it stores the flag and then runs onBoolValueChanged,
     * which is the only typed setter here that reacts to a change.
     */
    public synchronized void setBoolValue(String strkey, boolean bValue) {
        if (!TextUtils.isEmpty(strkey))
        {
            if (DEBUG)
                Log.i(LOGTAG,"background cutnet setNetCutOn key="+strkey+",value="+bValue);
            mMapBoolValue.put(strkey,bValue);
            // The hook runs after the put on every call, even when the value is the same as
            // before.
            this.onBoolValueChanged(strkey,bValue);
        }
    }

    /**
     * Ignores a null or empty key. No change hook is called.
     */
    public synchronized void setIntValue(String strkey, int nValue) {
        if (!TextUtils.isEmpty(strkey))
        {
            mMapIntValue.put(strkey, nValue);
        }
    }

    public synchronized void setFloatValue(String strkey, float fValue) {
        if (!TextUtils.isEmpty(strkey))
        {
            mMapFloatValue.put(strkey, fValue);
        }
    }

    public synchronized void setStringValue(String strkey, String strValue) {
        // Both key and value must be non-empty, so this path cannot clear an entry to an empty
        // string or null; the named setters can.
        if (!TextUtils.isEmpty(strkey) && !TextUtils.isEmpty(strValue))
        {
            mMapStringValue.put(strkey, strValue);
        }
    }

    private void onBoolValueChanged(String key, boolean value) {
        // FLUSH_HTTP_LOG acts only on true, by finishing the HTTP log; OPEN_REQUEST_LOG passes
        // both true and false on to HttpLog. Other keys do nothing.
        if (key.equals("FLUSH_HTTP_LOG")) {
            if (value) {
                HttpLog.finishedHttpLog();
            }
        } else if (key.equals("OPEN_REQUEST_LOG")) {
            HttpLog.setRequestLogEnabled(value);
        }
    }
    private void onIntValueChanged(String key, int value) {
    }
    private void onFloatValueChanged(String key, float value) {
    }
    private void onStringValueChanged(String key, String value) {
    }

    /**
     * Values for setLayoutAlgorithm; NARROW_COLUMNS is the default and the one that
     * isNarrowColumnLayout checks for.
     */
    public enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS
    }

    /**
     * Each constant carries a number from 50 for SMALLEST to 200 for LARGEST, with NORMAL at 100,
     * which is the default for mTextSize.
     */
    public enum TextSize {
        SMALLEST(50),
        SMALLER(75),
        NORMAL(100),
        LARGER(150),
        LARGEST(200);

        /**
         * Set once by the enum constructor from the number given to each constant.
         */
        int value;

        TextSize(int size) {
            value = size;
        }
    }

    /**
     * Plugin states; only ON makes getPluginsEnabled true, and OFF is the initial state.
     */
    public enum PluginState {
        ON,
        ON_DEMAND,
        OFF
    }
}
