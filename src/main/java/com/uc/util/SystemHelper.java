package com.uc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.MelvaLor.context.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Network and Wi-Fi state, foreground state, settings screens, installed apps, and the engine's
 * M9 codec and callbacks (the native methods, which the shell library provides).
 */
public final class SystemHelper
{
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final int REQUEST_BARCODE_SCAN = 5;

    private static SystemHelper sInstance;
    private static boolean sAppExit = false;

    private boolean externalCall = false;
    private String lastCallerName = null;

    private SystemHelper()
    {
    }

    public static synchronized SystemHelper getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new SystemHelper();
        }
        return sInstance;
    }

    /***************************************************************************
     * Engine
     **************************************************************************/

    public native byte[] nativeM9Encode(byte[] data);

    public native byte[] nativeM9Decode(byte[] data);

    public native String nativeDecodeUCNewsPbData(byte[] data);

    public native void nativeCallBackByDateTimePicker(String value);

    /***************************************************************************
     * Application state
     **************************************************************************/

    public static void setAppExitFlag()
    {
        sAppExit = true;
    }

    public void setExternalCallFlag(boolean external)
    {
        this.externalCall = external;
    }

    public void setLastCallerName(String name)
    {
        this.lastCallerName = name;
    }

    /**
     * Back to the app that opened the browser: the caller's package when it is installed,
     * otherwise the browser's task goes to the back.
     */
    public void returnToCaller(Context context)
    {
        if (context == null)
        {
            return;
        }
        try
        {
            if (lastCallerName != null)
            {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(lastCallerName);
                if (intent != null)
                {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }
            if (externalCall && context instanceof Activity)
            {
                ((Activity) context).moveTaskToBack(true);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * True when no process of this app is in the foreground.
     */
    public static boolean isRunningInBackground()
    {
        Context context = AppContext.getContext();
        if (context == null)
        {
            return false;
        }
        try
        {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null)
            {
                return false;
            }
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes)
            {
                if (info.pid == pid)
                {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        catch (Exception e)
        {
        }
        return false;
    }

    public static boolean isRunnningInBackgroundOrScreenLock()
    {
        if (isRunningInBackground())
        {
            return true;
        }
        Context context = AppContext.getContext();
        if (context == null)
        {
            return false;
        }
        try
        {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isInteractive())
            {
                return true;
            }
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return km != null && km.isKeyguardLocked();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /***************************************************************************
     * Network
     **************************************************************************/

    private static NetworkInfo getActiveNetwork(Context context)
    {
        if (context == null)
        {
            return null;
        }
        try
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The name of the connection in use: "" when there is none, "wifi" on Wi-Fi, otherwise the
     * access point name in lower case.
     */
    public String getCurrentIAPName()
    {
        NetworkInfo info = getActiveNetwork(AppContext.getContext());
        if (info == null)
        {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return "wifi";
        }
        String name = info.getExtraInfo();
        if (name == null || name.length() == 0)
        {
            name = info.getTypeName();
        }
        return name == null ? "" : name.toLowerCase(Locale.ENGLISH);
    }

    /**
     * NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI.
     */
    public int getCurNetworkType(Context context)
    {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null)
        {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public int getCurNetworkType()
    {
        return getCurNetworkType(AppContext.getContext());
    }

    public boolean networkTypeIsWifi()
    {
        return getCurNetworkType() == NETWORK_WIFI;
    }

    /**
     * "2G", "3G" or "4G" for the mobile network in use; "2G" when it cannot be told.
     */
    public static String getTelephoneNetworkType()
    {
        NetworkInfo info = getActiveNetwork(AppContext.getContext());
        int subtype = info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype();
        switch (subtype)
        {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4G";
            default:
                return "2G";
        }
    }

    public boolean isWifiTurnOn(Context context)
    {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    public static boolean enableWIFI(Context context, boolean enable)
    {
        try
        {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm != null && wm.setWifiEnabled(enable);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * The user's "mobile data" switch.
     */
    public static boolean isMobileSettingOpen(Context context)
    {
        try
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return ((Boolean) method.invoke(cm)).booleanValue();
        }
        catch (Throwable t)
        {
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
        }
    }

    public static boolean enableMobileConnection(Context context, boolean enable)
    {
        try
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(cm, enable);
            return true;
        }
        catch (Throwable t)
        {
            return false;
        }
    }

    public static boolean isAirplaneModeOn(Context context)
    {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Writes the airplane mode setting and tells the system; false when the app may not.
     */
    public static boolean enableAirPlaneMode(Context context, boolean enable)
    {
        try
        {
            if (!Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0))
            {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", enable);
            context.sendBroadcast(intent);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public boolean hasProxyForCurApn(Context context)
    {
        if (getCurNetworkType(context) != NETWORK_MOBILE)
        {
            return false;
        }
        String host = System.getProperty("http.proxyHost");
        return host != null && host.length() > 0;
    }

    public void openWifiSetting(Context context)
    {
        startSettings(context, Settings.ACTION_WIFI_SETTINGS);
    }

    public void openAccessPointSetting(Context context)
    {
        if (!startSettings(context, Settings.ACTION_APN_SETTINGS))
        {
            startSettings(context, Settings.ACTION_WIRELESS_SETTINGS);
        }
    }

    private static boolean startSettings(Context context, String action)
    {
        try
        {
            Intent intent = new Intent(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /***************************************************************************
     * Other apps
     **************************************************************************/

    /**
     * Opens the barcode scanner; its result comes back to the activity as request 5.
     */
    public void startBarcodeScan(Context context, boolean forResult, boolean newTask)
    {
        if (context == null)
        {
            return;
        }
        Intent intent = new Intent("com.MelvaLor.Barcode.SCAN");
        intent.setPackage(context.getPackageName());
        try
        {
            if (forResult && context instanceof Activity && !newTask)
            {
                ((Activity) context).startActivityForResult(intent, REQUEST_BARCODE_SCAN);
            }
            else
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        catch (Exception e)
        {
        }
    }

    public boolean openUrlByOtherApp(Context context, String url)
    {
        if (context == null || url == null)
        {
            return false;
        }
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Hands a download to the external download manager app.
     */
    public boolean callUCDL(Context context, String url, String cookie, String referer, String userAgent)
    {
        if (context == null || url == null || url.length() == 0)
        {
            return false;
        }
        Intent intent = new Intent("uc.ucdl.intent.action.NEW_TASK");
        intent.putExtra("url", url);
        intent.putExtra("cookie", cookie == null ? "" : cookie);
        intent.putExtra("ref", referer == null ? "" : referer);
        intent.putExtra("ua", userAgent == null ? "" : userAgent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Tells the media scanner about a finished download.
     */
    public void sendBroadcast(Context context, String path)
    {
        if (context == null || path == null)
        {
            return;
        }
        Uri uri = path.startsWith("file://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public boolean alipayIsInstall()
    {
        Context context = AppContext.getContext();
        return context != null && SystemHelperImpl.isPackageInstalled(context, ALIPAY_PACKAGE);
    }

    /**
     * Copies the asset of that name to the app's files folder: 0 when done, -1 when it cannot.
     */
    public int extractedFile(Context context, String name)
    {
        InputStream in = null;
        FileOutputStream out = null;
        try
        {
            in = context.getAssets().open(name);
            out = new FileOutputStream(new File(context.getFilesDir(), name));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
            {
                out.write(buf, 0, n);
            }
            return 0;
        }
        catch (Exception e)
        {
            return -1;
        }
        finally
        {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * { package name, version name, label }, or null when the package is not installed.
     */
    public String[] getAppInfoByPackageName(Context context, String packageName)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            CharSequence label = info.applicationInfo == null ? null : info.applicationInfo.loadLabel(pm);
            return new String[] { info.packageName, info.versionName == null ? "" : info.versionName,
                    label == null ? "" : label.toString() };
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The installed packages as a JSON array of {pkg, name, ver, code}: type 0 all, 1 system
     * apps, 2 user apps.
     */
    public String getInstalledApks(Context context, int type)
    {
        JSONArray array = new JSONArray();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages)
        {
            ApplicationInfo app = info.applicationInfo;
            boolean system = app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if ((type == 1 && !system) || (type == 2 && system))
            {
                continue;
            }
            try
            {
                JSONObject o = new JSONObject();
                o.put("pkg", info.packageName);
                o.put("name", app == null ? "" : String.valueOf(app.loadLabel(pm)));
                o.put("ver", info.versionName == null ? "" : info.versionName);
                o.put("code", info.versionCode);
                array.put(o);
            }
            catch (Exception e)
            {
            }
        }
        return array.toString();
    }

    /**
     * Package names of the installed home screens.
     */
    public static List getLaunchers(Context context)
    {
        List<String> names = new ArrayList<String>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : list)
        {
            if (info.activityInfo != null && !names.contains(info.activityInfo.packageName))
            {
                names.add(info.activityInfo.packageName);
            }
        }
        return names;
    }

    /**
     * Hex MD5 of this app's signing certificate, or "" when it cannot be read.
     */
    public static String getUCMSignatureMD5()
    {
        Context context = AppContext.getContext();
        if (context == null)
        {
            return "";
        }
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0)
            {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
            {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /***************************************************************************
     * Device
     **************************************************************************/

    public static String getCpuArch()
    {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /**
     * Bytes of storage: where 0 is the app data folder and 1 the external storage; kind 0 is the
     * total size and 1 the free space. -1 when it cannot be read.
     */
    public static long getSpace(int where, int kind)
    {
        try
        {
            File dir;
            if (where == 0)
            {
                Context context = AppContext.getContext();
                dir = context != null ? new File(context.getApplicationInfo().dataDir) : Environment.getDataDirectory();
            }
            else
            {
                dir = Environment.getExternalStorageDirectory();
            }
            StatFs stat = new StatFs(dir.getPath());
            return kind == 0 ? stat.getTotalBytes() : stat.getAvailableBytes();
        }
        catch (Exception e)
        {
            return -1L;
        }
    }
}
