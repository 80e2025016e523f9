/*
 * Answers platform queries whose keys arrive as UTF-8 bytes. Each key name is looked up in infoMap
 * to get a SysInfoKey, and the value read depends on that constant: display, network, storage,
 * device or app-version data. Every typed getter and setter decodes the key and then switches on
 * the mapped constant; a registered constant that a method does not handle falls to that method's
 * default. The constructor wraps this object in a PlatformInfoBridge and calls native_contruct,
 * and getString asks that bridge for strings in the opposite direction. Many branches read through
 * AppContext, so its context must be set before those keys are queried.
 */
package com.MelvaLor.context;

import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;

import com.MelvaLor.sysinfo.util.AppVersion;
import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.MelvaLor.sysinfo.util.ScreenControl;
import com.MelvaLor.sysinfo.util.SubscriberIdProvider;
import com.MelvaLor.sysinfo.util.WebViewCookies;
import com.MelvaLor.sysinfo.util.WebViewHelper;
import com.MelvaLor.jnibridge.PlatformInfoBridge;
import com.uc.browser.settings.SystemInfo;
import com.uc.util.AccessKey;
import com.uc.util.DeviceInfo;
import com.uc.util.SystemFacade;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public final class PlatformInfoImpl
implements PlatformStringSource {
    /**
     * Native-side peer built around this object; getString sends its lookups through it.
     */
    private PlatformInfoBridge bridge = null;
    /**
     * Maps the key names callers pass to SysInfoKey constants. Several names may share one
     * constant, so the switches work on constants rather than names.
     */
    private final Hashtable infoMap = new Hashtable();

    public PlatformInfoImpl() {
        this.bridge = new PlatformInfoBridge(this);
        this.bridge.native_contruct();
        this.infoMap.put("Platform_DPI", SysInfoKey.SCREEN_DPI);
        this.infoMap.put("Platform_ScreenWidth", SysInfoKey.SCREEN_WIDTH);
        this.infoMap.put("Platform_ScreenHeigth", SysInfoKey.SCREEN_HEIGTH);
        this.infoMap.put("Platform_X_DPI", SysInfoKey.SCREEN_X_DPI);
        this.infoMap.put("Platform_Y_DPI", SysInfoKey.SCREEN_Y_DPI);
        this.infoMap.put("Platform_Avail_Mem", SysInfoKey.AVAIL_HEAP_MEM);
        this.infoMap.put("Platform_IMEI", SysInfoKey.IMEI);
        this.infoMap.put("Platform_IMSI", SysInfoKey.IMSI);
        this.infoMap.put("Platform_WI", SysInfoKey.WI);
        this.infoMap.put("Platform_LBS", SysInfoKey.LBS);
        this.infoMap.put("Platform_GPS", SysInfoKey.GPS);
        this.infoMap.put("Platform_CurrentNetworkType", SysInfoKey.CURRENT_NETWORK_TYPE);
        this.infoMap.put("Platform_CurrentNetworkTypeName", SysInfoKey.CURRENT_NETWORK_TYPENAME);
        this.infoMap.put("Platform_CurrentNetworkAPNName", SysInfoKey.CURRENT_NETWORK_APNNAME);
        this.infoMap.put("Platform_CurrentNetworkIsConnected", SysInfoKey.CURRENT_NETWORK_ISCONNECTED);
        this.infoMap.put("Platform_ApplicationDir", SysInfoKey.APPLICATION_DIR);
        this.infoMap.put("Platform_ExternalDir", SysInfoKey.EXTERNAL_DIR);
        this.infoMap.put("Platform_ExternalFilesDir", SysInfoKey.EXTERNAL_FILES_DIR);
        this.infoMap.put("Platform_SystemDownloadDir", SysInfoKey.SYSTEM_DOWNLOAD_DIR);
        this.infoMap.put("Platform_LockScreenHorizontal", SysInfoKey.LOCKSCREEN_HORIZONTAL);
        this.infoMap.put("Platform_LockScreenVertical", SysInfoKey.LOCKSCREEN_VERTICAL);
        this.infoMap.put("Platform_SDKLevel", SysInfoKey.SDK_LEVEL);
        this.infoMap.put("Platform_OSVersion", SysInfoKey.OS_VERSION);
        this.infoMap.put("Platform_DeviceModel", SysInfoKey.DEVICE_MODEL);
        this.infoMap.put("Platform_SystemBrightness", SysInfoKey.SYSTEM_BRIGHTNESS);
        // Shares SYSTEM_BRIGHTNESS with the previous entry, so getInt and setInt treat both key
        // names the same way.
        this.infoMap.put("Platform_SystemPermanentBrightness", SysInfoKey.SYSTEM_BRIGHTNESS);
        this.infoMap.put("Platform_SystemDefaultUserAgent", SysInfoKey.SYSTEM_DEFAULTUSERAGENT);
        this.infoMap.put("Platform_OSLA", SysInfoKey.OSLA);
        this.infoMap.put("Platform_OS_Country", SysInfoKey.OS_COUNTRY);
        this.infoMap.put("Platform_Screen_Density", SysInfoKey.SCREEN_DENSITY);
        this.infoMap.put("Platform_Screen_ScaledDensity", SysInfoKey.SCREEN_SCALEDDENSITY);
        this.infoMap.put("Platform_System_Orientation", SysInfoKey.SYSTEM_ORIENTATION);
        this.infoMap.put("Platform_VersionCode", SysInfoKey.VERSION_CODE);
        this.infoMap.put("Platform_VersionName", SysInfoKey.VERSION_NAME);
        this.infoMap.put("Platform_RenderingEngine", SysInfoKey.RENDERING_ENGEIN);
        this.infoMap.put("Platform_RSSI", SysInfoKey.PLATFORM_INFO_TYPE_RSSI);
        this.infoMap.put("PlatformAdapter_WebviewRefresh", SysInfoKey.ADAPTER_WEBVIEW_REFRESH);
        this.infoMap.put("PlatformAdapter_FlashPlugin", SysInfoKey.ADAPTER_FLASH_PLUGIN);
        this.infoMap.put("PlatformAdapter_UA", SysInfoKey.ADAPTER_UA);
        this.infoMap.put("PlatformAdapter_MinBrightnes", SysInfoKey.ADAPTER_MIN_BRIGHTNESS);
        this.infoMap.put("Platform_PrivateCookieDatabasePath", SysInfoKey.PRIVATE_COOKIE_DATABASE_PATH);
        this.infoMap.put("Platform_CookieDatabasePath", SysInfoKey.COOKIE_DATABASE_PATH);
    }

    /**
     * Returns the int for the mapped constant, for example "Platform_SDKLevel" → SDK_LEVEL →
     * Build.VERSION.SDK_INT. It returns -1 for constants without an int branch here.
     */
    public final int getInt(byte[] keyBytes) {
        String key;
        try {
            key = new String(keyBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            key = null;
        }
        // -1 covers both a failed decode and an unsupported key, so callers cannot tell the two
        // apart.
        if (key == null) {
            return -1;
        }
        int value;
        // The key must be one registered in the constructor. An unregistered key makes the lookup
        // return null, and switching on null throws NullPointerException.
        switch ((SysInfoKey)this.infoMap.get(key)) {
            case SCREEN_DPI: {
                value = AppContext.getDisplayMetrics().densityDpi;
                break;
            }
            case SCREEN_WIDTH: {
                value = AppContext.getDisplayMetrics().widthPixels;
                break;
            }
            case SCREEN_HEIGTH: {
                value = AppContext.getDisplayMetrics().heightPixels;
                break;
            }
            case CURRENT_NETWORK_TYPE: {
                value = NetworkUtils.getNetworkType();
                break;
            }
            case SDK_LEVEL: {
                value = Build.VERSION.SDK_INT;
                break;
            }
            case SYSTEM_BRIGHTNESS: {
                value = SystemFacade.getScreenBrightness();
                break;
            }
            case SYSTEM_ORIENTATION: {
                // Returns the Configuration orientation constant of the current resources.
                value = AppContext.getResources().getConfiguration().orientation;
                break;
            }
            case VERSION_CODE: {
                value = AppVersion.getVersionCode();
                break;
            }
            case PLATFORM_INFO_TYPE_RSSI: {
                WifiManager wifiManager = (WifiManager)AppContext.getSystemService("wifi");
                // With no WifiManager the result is -1, the same value used for unsupported keys.
                value = wifiManager != null ? wifiManager.getConnectionInfo().getRssi() : -1;
                break;
            }
            default: {
                value = -1;
                break;
            }
        }
        return value;
    }

    /**
     * Builds a string for the mapped constant and returns it encoded as UTF-8. A null string, as
     * the LBS, GPS and WI branches produce, gives null; a registered constant with no branch here
     * gives an empty array.
     */
    public final byte[] getBytes(byte[] keyBytes) {
        String value;
        String key;
        try {
            key = new String(keyBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            key = null;
        }
        if (key == null) {
            return null;
        }
        switch ((SysInfoKey)this.infoMap.get(key)) {
            case AVAIL_HEAP_MEM: {
                // Estimates headroom in bytes as max Java heap minus used Java heap (total − free)
                // minus allocated native heap. For example, max 64 MB, total 40 MB, free 10 MB and
                // native 20 MB give 64 − 30 − 20 = 14 MB; the result can go negative.
                value = String.valueOf((Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) - Debug.getNativeHeapAllocatedSize()));
                break;
            }
            case IMEI: {
                // A device_id_type of 1 selects the IMEI, replaced by "unknown" when empty. Any
                // other setting reports the MAC address under this key instead.
                if (1 == SystemInfo.getInstance().getInt("device_id_type")) {
                    value = DeviceInfo.getImei();
                    if (TextUtils.isEmpty(value)) {
                        value = "unknown";
                    }
                    break;
                }
                value = NetworkUtils.getMacAddress();
                break;
            }
            case IMSI: {
                value = SubscriberIdProvider.getSubscriberId2();
                break;
            }
            case LBS: {
                value = null;
                break;
            }
            case GPS: {
                value = null;
                break;
            }
            case WI: {
                value = null;
                break;
            }
            case CURRENT_NETWORK_TYPENAME: {
                NetworkInfo networkInfo = NetworkUtils.getConnectedNetworkInfo();
                // When no network is connected the result is an empty string rather than null.
                value = networkInfo != null ? networkInfo.getTypeName() : null;
                if (value != null) break;
                value = "";
                break;
            }
            case CURRENT_NETWORK_APNNAME: {
                AccessKey accessKey = new AccessKey(AppContext.getContext());
                value = accessKey.getApn();
                break;
            }
            case APPLICATION_DIR: {
                value = AppContext.getApplicationContext().getApplicationInfo().dataDir;
                break;
            }
            case EXTERNAL_DIR: {
                value = Environment.getExternalStorageDirectory().getAbsolutePath();
                break;
            }
            case EXTERNAL_FILES_DIR: {
                // getDir returns the app's private "external" directory. The app_external segment
                // of its path is then rewritten to sit under an extra parent folder.
                value = AppContext.getApplicationContext().getDir("external", 0).getAbsolutePath().replace("app_external", "UCMobile/app_external");
                break;
            }
            case SYSTEM_DOWNLOAD_DIR: {
                File file = Environment.getExternalStorageDirectory();
                // Only when external storage is writable does this build <storage
                // root>/<download_path>, create any missing folders, and return the path with a
                // trailing separator. Otherwise it returns an empty string. With no SystemInfo
                // instance the relative part is empty, so the storage root itself is used.
                if (file.canWrite()) {
                    String downloadPath = SystemInfo.getInstance() == null ? "" : SystemInfo.getInstance().getString("download_path");
                    File downloadDir = new File(file.getAbsoluteFile(), downloadPath);
                    if (!downloadDir.exists()) {
                        downloadDir.mkdirs();
                    }
                    value = downloadDir.getAbsolutePath() + File.separator;
                    break;
                }
                value = "";
                break;
            }
            case DEVICE_MODEL: {
                value = Build.MODEL;
                break;
            }
            case SYSTEM_DEFAULTUSERAGENT: {
                value = WebViewHelper.getUserAgent();
                break;
            }
            case OSLA: {
                value = SystemFacade.getLanguage();
                break;
            }
            case OS_COUNTRY: {
                value = SystemFacade.getCountry();
                break;
            }
            case VERSION_NAME: {
                value = AppVersion.getVersionName();
                break;
            }
            case RENDERING_ENGEIN: {
                // Extracts e.g. "AppleWebKit/534.30 (KHTML, like Gecko)" from the user agent.
                String userAgent = WebViewHelper.getUserAgent();
                if (userAgent == null) {
                    value = "AppleWebKit";
                    break;
                }
                if (!userAgent.contains("AppleWebKit")) {
                    value = "AppleWebKit";
                    break;
                }
                int start = userAgent.indexOf("AppleWebKit");
                // start + 11 is the position just after the 11-letter token. Only forms written as
                // "AppleWebKit/…" are parsed; anything else falls back to the bare token.
                if (userAgent.charAt(start + 11) != '/') {
                    value = "AppleWebKit";
                    break;
                }
                // 41 is the character code of ')'. The substring runs from the token through the
                // first closing parenthesis after it.
                int end = userAgent.indexOf(41, start);
                value = userAgent.substring(start, end + 1);
                if (value != null) break;
                value = "AppleWebKit";
                break;
            }
            case OS_VERSION: {
                value = Build.VERSION.RELEASE;
                break;
            }
            case PRIVATE_COOKIE_DATABASE_PATH: {
                value = WebViewCookies.getCookieDatabasePath(true);
                break;
            }
            case COOKIE_DATABASE_PATH: {
                value = WebViewCookies.getCookieDatabasePath(false);
                break;
            }
            default: {
                // A registered constant without a string branch encodes to an empty array, not
                // null.
                value = "";
                break;
            }
        }
        if (value != null) {
            try {
                return value.getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException unsupportedEncodingException) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns a display-metrics value for the two per-axis DPI keys and the two density keys. Any
     * other registered key, or a failed decode, gives -1.0.
     */
    public final double getDouble(byte[] keyBytes) {
        String key;
        try {
            key = new String(keyBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            key = null;
        }
        if (key == null) {
            return -1.0;
        }
        switch ((SysInfoKey)this.infoMap.get(key)) {
            case SCREEN_X_DPI: {
                return AppContext.getDisplayMetrics().xdpi;
            }
            case SCREEN_Y_DPI: {
                return AppContext.getDisplayMetrics().ydpi;
            }
            case SCREEN_DENSITY: {
                return AppContext.getDisplayMetrics().density;
            }
            case SCREEN_SCALEDDENSITY: {
                return AppContext.getDisplayMetrics().scaledDensity;
            }
            default: {
                break;
            }
        }
        return -1.0;
    }

    /**
     * Only CURRENT_NETWORK_ISCONNECTED is answered. Every other registered key, and a failed
     * decode, gives false.
     */
    public final boolean getBoolean(byte[] keyBytes) {
        String key;
        try {
            key = new String(keyBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            key = null;
        }
        if (key == null) {
            return false;
        }
        switch ((SysInfoKey)this.infoMap.get(key)) {
            case CURRENT_NETWORK_ISCONNECTED: {
                return NetworkUtils.isNetworkConnected();
            }
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * Only SYSTEM_BRIGHTNESS, reached through either brightness key name, is writable. The result
     * is whatever ScreenControl.setBrightness returns; any other key gives false.
     */
    public final boolean setInt(byte[] keyBytes, int newValue) {
        String key;
        try {
            key = new String(keyBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            key = null;
        }
        if (key == null) {
            return false;
        }
        String description = "key = " + key + " , newValue = " + Integer.toString(newValue);
        switch ((SysInfoKey)this.infoMap.get(key)) {
            case SYSTEM_BRIGHTNESS: {
                return ScreenControl.setBrightness(newValue);
            }
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * Has no writable key: once the key is decoded, every registered key returns false.
     */
    public final boolean setString(byte[] keyBytes, byte[] newValueBytes) {
        String key;
        try {
            key = new String(keyBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            key = null;
        }
        if (key == null) {
            return false;
        }
        String description = "key = " + key + " , newValue = " + new String(newValueBytes);
        switch ((SysInfoKey)this.infoMap.get(key)) {
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * Has no writable key: once the key is decoded, every registered key returns false.
     */
    public final boolean setDouble(byte[] keyBytes, double newValue) {
        String key;
        try {
            key = new String(keyBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            key = null;
        }
        if (key == null) {
            return false;
        }
        String description = "key = " + key + " , newValue = " + Double.toString(newValue);
        switch ((SysInfoKey)this.infoMap.get(key)) {
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * The two lock-screen keys call ScreenControl.setOrientation with 0 for horizontal or 3 for
     * vertical and pass the flag through. Other keys return false.
     */
    public final boolean setBoolean(byte[] keyBytes, boolean newValue) {
        String key;
        try {
            key = new String(keyBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            key = null;
        }
        if (key == null) {
            return false;
        }
        String description = "key = " + key + " , newValue = " + Boolean.toString(newValue);
        switch ((SysInfoKey)this.infoMap.get(key)) {
            case LOCKSCREEN_HORIZONTAL: {
                return ScreenControl.setOrientation(0, newValue);
            }
            case LOCKSCREEN_VERTICAL: {
                return ScreenControl.setOrientation(3, newValue);
            }
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * Sends the UTF-8 key through the native bridge and decodes the reply as UTF-8. An empty
     * reply, or a decode failure that leaves the result at "", returns null, so callers never see
     * an empty string.
     */
    @Override
    public final String getString(String key) {
        String result = "";
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            byte[] resultBytes = this.bridge.native_getPlatformString(keyBytes);
            result = new String(resultBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
        }
        if (result.length() <= 0) {
            result = null;
        }
        return result;
    }
}
