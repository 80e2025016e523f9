package com.MelvaLor.systeminfo.mobileinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.speech.SpeechRecognizer;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;
import com.uc.util.ShortcutHelper;

/**
 * Device and SIM facts for the shell, and the phone actions it asks for (SMS, e-mail, shortcut,
 * default browser). A fact that cannot be read (no permission, no SIM) is the text "null".
 */
public final class Mobileinfo {

    private static Context mContext = null;
    private static Mobileinfo mInstance = null;

    /** GPS coordinates are sent as degrees times this factor. */
    private static final int GPS_FACTOR = 360000;
    /** SettingModel's read codes for a value by key and a user agent by type. */
    private static final int GET_VALUE_BY_KEY = 5;
    private static final int GET_USER_AGENT = 6;

    public static void setContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            mContext = app != null ? app : context;
        }
    }

    public static synchronized Mobileinfo getInstance() {
        if (mInstance == null) {
            mInstance = new Mobileinfo();
        }
        return mInstance;
    }

    private Mobileinfo() {
    }

    private TelephonyManager getTelephony() {
        return mContext == null ? null
                : (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orNull(String value) {
        return TextUtils.isEmpty(value) ? "null" : value;
    }

    public String getImei() {
        try {
            TelephonyManager tm = getTelephony();
            return orNull(tm == null ? null : tm.getDeviceId());
        } catch (Exception e) {
            return "null";
        }
    }

    public String getImsi() {
        try {
            TelephonyManager tm = getTelephony();
            return orNull(tm == null ? null : tm.getSubscriberId());
        } catch (Exception e) {
            return "null";
        }
    }

    /**
     * The phone's own number, which messages are sent from.
     */
    public String getSmsNo() {
        try {
            TelephonyManager tm = getTelephony();
            return orNull(tm == null ? null : tm.getLine1Number());
        } catch (Exception e) {
            return "null";
        }
    }

    public String getSimNo() {
        try {
            TelephonyManager tm = getTelephony();
            return orNull(tm == null ? null : tm.getSimSerialNumber());
        } catch (Exception e) {
            return "null";
        }
    }

    /**
     * MCC and MNC of the network operator, e.g. "460" and "00"; nulls when unknown.
     */
    public String[] getMccAndMnc() {
        String[] result = new String[2];
        TelephonyManager tm = getTelephony();
        String op = tm == null ? null : tm.getNetworkOperator();
        if (op != null && op.length() > 3) {
            result[0] = op.substring(0, 3);
            result[1] = op.substring(3);
        }
        return result;
    }

    /**
     * Phone type, location area code and cell id; zeros when unknown.
     */
    public int[] getPhonetypeAndLacAndCid() {
        int[] result = new int[3];
        TelephonyManager tm = getTelephony();
        if (tm != null) {
            result[0] = tm.getPhoneType();
            try {
                Object cell = tm.getCellLocation();
                if (cell instanceof GsmCellLocation) {
                    result[1] = ((GsmCellLocation) cell).getLac();
                    result[2] = ((GsmCellLocation) cell).getCid();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * The last known position: latitude and longitude (degrees times 360000) and accuracy in
     * metres; zeros when none is known. No fix is requested, so there is nothing to close.
     */
    public int[] getGps(int maxTime, boolean inForeground) {
        int[] result = new int[] { 0, 0, 0 };
        if (mContext == null) {
            return result;
        }
        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            // maxTime is in seconds: an older fix counts as none.
            if (best != null && (maxTime <= 0
                    || System.currentTimeMillis() - best.getTime() <= maxTime * 1000L)) {
                result[0] = (int) (best.getLatitude() * GPS_FACTOR);
                result[1] = (int) (best.getLongitude() * GPS_FACTOR);
                result[2] = (int) best.getAccuracy();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public void closeGps(int handle) {
    }

    /**
     * SSID and BSSID of the connected Wi-Fi network.
     */
    public String[] getWifi() {
        String[] result = new String[] { "null", "null" };
        try {
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                result[0] = orNull(info.getSSID());
                result[1] = orNull(info.getBSSID());
            }
        } catch (Exception e) {
        }
        return result;
    }

    public boolean getNetworkState() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public String getRomInfo() {
        return Build.VERSION.RELEASE;
    }

    public String getRomVersionCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getPackageName() {
        return mContext == null ? "" : mContext.getPackageName();
    }

    public String getSystemUserAgent() {
        try {
            return android.webkit.WebSettings.getDefaultUserAgent(mContext);
        } catch (Exception e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    /**
     * The user agent that the setting model keeps for the type; the system one when it has none.
     */
    public String getUserAgent(int type) {
        String agent = setting(GET_USER_AGENT, String.valueOf(type));
        return TextUtils.isEmpty(agent) ? getSystemUserAgent() : agent;
    }

    /**
     * Device and display facts and the settings that change the pages the server sends: night
     * mode, screen sensor mode, layout style, image quality and the proxy switches, e.g.
     * "dv(Nexus);ov(Android 4.4);ss(480*800);nm(0);sm(0);ls(1);iq(2);pm(1);pw(0)".
     */
    public String getXUCBrowserUserAgent() {
        int width = 0;
        int height = 0;
        if (mContext != null) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            width = Math.min(dm.widthPixels, dm.heightPixels);
            height = Math.max(dm.widthPixels, dm.heightPixels);
        }
        StringBuilder agent = new StringBuilder();
        agent.append("dv(").append(Build.MODEL).append(");");
        agent.append("ov(Android ").append(getRomInfo()).append(");");
        agent.append("ss(").append(width).append('*').append(height).append(");");
        agent.append("nm(").append(setting(GET_VALUE_BY_KEY, "IsNightMode")).append(");");
        agent.append("sm(").append(setting(GET_VALUE_BY_KEY, "ScreenSensorMode")).append(");");
        agent.append("ls(").append(setting(GET_VALUE_BY_KEY, "LayoutStyle")).append(");");
        agent.append("iq(").append(setting(GET_VALUE_BY_KEY, "ImageQuality")).append(");");
        agent.append("pm(").append(setting(GET_VALUE_BY_KEY, "UCProxyMobileNetwork")).append(");");
        agent.append("pw(").append(setting(GET_VALUE_BY_KEY, "UCProxyWifi")).append(')');
        return agent.toString();
    }

    /**
     * A value kept by the setting model, read with SettingModel's read codes; "" when unset.
     */
    private static String setting(int readCode, String key) {
        Object value = ModelAgent.getInstance().getDataSyn(ModelAgentDef.SETTING_TYPE,
                new Object[] { String.valueOf(readCode), key });
        return value instanceof String ? (String) value : "";
    }

    /**
     * "true" when the device has a speech recognizer.
     */
    public String getSpeechInputStatus() {
        boolean available = false;
        try {
            available = mContext != null && SpeechRecognizer.isRecognitionAvailable(mContext);
        } catch (Exception e) {
        }
        return String.valueOf(available);
    }

    /**
     * Recognition results have no way back to the shell from here, so none is started.
     */
    public boolean startVoiceRecognition() {
        return false;
    }

    public void stopVoiceRecognition() {
    }

    private ResolveInfo resolveBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return mContext.getPackageManager().resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * True when web links open in one browser without asking (the chooser is the system's own
     * "android" package).
     */
    public boolean hasDefaultBrowser() {
        if (mContext == null) {
            return false;
        }
        ResolveInfo info = resolveBrowser();
        return info != null && info.activityInfo != null
                && !"android".equals(info.activityInfo.packageName);
    }

    public boolean isUCDefaultBrowser() {
        if (mContext == null) {
            return false;
        }
        ResolveInfo info = resolveBrowser();
        return info != null && info.activityInfo != null
                && mContext.getPackageName().equals(info.activityInfo.packageName);
    }

    public void disableUCDefaultBrowser() {
        if (mContext != null) {
            mContext.getPackageManager().clearPackagePreferredActivities(mContext.getPackageName());
        }
    }

    /**
     * Adds a home screen shortcut for the URL; the icon named by id, if any.
     */
    public boolean createShortcut(String url, String title, String id, boolean restoration) {
        if (mContext == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return ShortcutHelper.createShortcut(mContext, title, url, id, false);
    }

    /**
     * Opens the messaging app with the body; to the numbers (";"-separated), or, when noNumber
     * is set, with no recipient so that the user picks one.
     */
    public void sendSms(String numbers, boolean noNumber, String body) {
        if (mContext == null) {
            return;
        }
        Intent intent;
        if (noNumber || TextUtils.isEmpty(numbers)) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
        }
        intent.putExtra("sms_body", body);
        startActivity(intent);
    }

    public void sendEmail(String to, String cc, String bcc, String subject, String body) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
        if (!TextUtils.isEmpty(cc)) {
            intent.putExtra(Intent.EXTRA_CC, new String[] { cc });
        }
        if (!TextUtils.isEmpty(bcc)) {
            intent.putExtra(Intent.EXTRA_BCC, new String[] { bcc });
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(intent);
    }

    private static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
