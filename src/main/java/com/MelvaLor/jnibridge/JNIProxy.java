/*
 * Singleton bridge between Java and native code. getInstance creates the one instance lazily; its
 * constructor builds a ProxyMessageHandler bound to it, registers it with EventDispatcher for
 * EVENT_TYPE_14 and calls nativeConstructor, and when that event later arrives, notify runs the
 * deferred native initialisation. The final native callbacks are invoked by ProxyMessageHandler.
 * The public Java methods supply device, locale, clipboard and cookie data, many by delegating to
 * Mobileinfo with a fixed fallback when no Mobileinfo instance exists, while others do nothing or
 * return constants.
 */
package com.MelvaLor.jnibridge;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.MelvaLor.model.CookieManagerAdpater;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.DeviceInfo;
import com.uc.util.SystemFacade;

public class JNIProxy extends JNIProxyListener implements NotificationListener {
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first calls getInstance; messages it handles are turned into native calls on this
     * proxy.
     */
    private final Handler mHandler;

    private static JNIProxy mInstance = null;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static JNIProxy getInstance() {
        if (mInstance == null) {
            mInstance = new JNIProxy();
        }
        return mInstance;
    }

    private JNIProxy() {
        mHandler = new ProxyMessageHandler(this);
        // Any Throwable from registration or nativeConstructor is swallowed, including a link
        // error when the native method is not bound, so construction still completes and
        // getInstance still returns an instance.
        try {
            EventDispatcher.getInstance();
            EventDispatcher.registerObserver(this,
                    EventDispatcher.EVENT_TYPE_14);
            nativeConstructor();
        } catch (Throwable e) {
        }
    }

    /**
     * Runs nativeFinalize when the garbage collector finalizes this object, which can happen only
     * once the static instance reference no longer keeps it reachable.
     */
    @Override
    protected void finalize() {
        nativeFinalize();
    }

    @Override
    public void notify(AppEvent event) {
        if (event == null) {
            return;
        }

        // Only EVENT_TYPE_14, the single type registered in the constructor, triggers the deferred
        // native initialisation; null events and other types are ignored.
        if (event.type == EventDispatcher.EVENT_TYPE_14) {
            initDefer();
        }
    }

    private native void nativeConstructor();

    private native void nativeFinalize();

    public native void nativeHandleAppNotification(String title);

    /**
     * These final native methods are called by ProxyMessageHandler on its thread, with their
     * arguments unpacked from message objects.
     */
    final native void nativeSendMessageToUcm();

    final native void nativeOpenDownloadWindow(int windowId);

    final native void nativeFinishSelWnd(int argFalse);

    final native void nativeFinishAlbum(int retCode, int[] files);

    final native void nativeFinishCamera(int bufId);

    final native void nativeOnReadyForSpeech();

    final native void nativeOnBeginningOfSpeech();

    final native void nativeOnRmsChange(float rmsdB);

    final native void nativeOnEndOfSpeech();

    final native void nativeOnError(int error);

    final native void nativeOnSIRIResult(String[] results);

    final native void nativeImportUcwebBookmark(String result);

    final native void nativeUnzipNotify(boolean result, String pathName,
            String unzipPathName);

    public static native void nativeRunableDoRun(long runnable);

    /**
     * Implemented natively as this class's version of the JNIProxyListener method.
     */
    @Override
    public native void nativeucmShare(String[] cmnds);

    /**
     * From here the notification, album, camera, download-progress and bookmark methods do nothing
     * or return fixed values: null for getBookmarks, an empty string for the import and query
     * methods, and false for exportBookmark and getCameraState.
     */
    public void update(String title, String content, String url) {
    }

    public void cancelNotification() {
    }

    public void cancelAppNotificationOnly() {
    }

    
    public String[] getBookmarks() {
        return null;
    }
    
    public String importUcwebBookmark(String buf) {
        return "";
    }

    public String importBookmark(String argBookmarksFromJNI) {
        return "";
    }

    public String queryUCwebBookmark() {
        return "";
    }

    public boolean exportBookmark(String url, String title) {
        return false;
    }

    public void openAlbumWnd() {
    }

    public void sendStatusBarMessage(String title, String content, String tips) {
    }

    public void cancelAllMessage() {
    }

    public void openCameraWnd(String path) {
    }

    public boolean getCameraState() {
        return false;
    }

    /**
     * Clipboard text is read and written through SystemFacade rather than a stored field.
     */
    public void setSysCBStr(String data) {
        SystemFacade.setClipboardText(data);
    }

    public String getSysCBStr() {
        return  SystemFacade.getClipboardText();
    }

    public void update(int id, String title, int percent) {
    }

    public void complete(int id, String url) {
    }

    public void cancel(int id) {
    }

    public void cancelAll() {
    }

    public void openManageApplications() {
    }

    public String getStartTime() {
        return "";
    }

    public String getCurrentTime() {
        return "";
    }

    public void adaptCalculateTimeAndMemory(int memory) {
    }

    public String getTimeAndMemory() {
        return "";
    }

    /**
     * With no Mobileinfo instance this reports the string "true", so speech input is presented as
     * available.
     */
    public String getSpeechInputStatus() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getSpeechInputStatus() : "true";
    }

    public String getXUCBrowserUserAgent() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getXUCBrowserUserAgent() : "";
    }

    public String getUserAgent(int type) {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getUserAgent(type) : "";
    }

    /**
     * With no Mobileinfo instance the fallback is the four-letter string "null", not a null
     * reference; getImsi, getSmsNo and getSimNo follow the same rule.
     */
    public String getImei() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getImei() : "null";
    }

    public String getImsi() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getImsi() : "null";
    }

    /**
     * TextUtils.isEmpty treats a null and an empty result alike, so both become the string "null";
     * getAndroidId follows the same rule.
     */
    public String getMacAddress() {
        String ret = DeviceInfo.getMacAddress();
        return TextUtils.isEmpty(ret) ? "null" : ret;
    }

    public String getAndroidId() {
        String ret = DeviceInfo.getAndroidId();
        return TextUtils.isEmpty(ret) ? "null" : ret;
    }

    public String getSmsNo() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getSmsNo() : "null";
    }

    public String getSimNo() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getSimNo() : "null";
    }

    /**
     * A null or empty language becomes "zh", and getSystemCountry below turns a null or empty
     * country into "cn".
     */
    public String getSystemLanguage() {
        String ret = SystemFacade.getLanguage();
        return TextUtils.isEmpty(ret) ? "zh" : ret;
    }

    public String getSystemUserAgent() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getSystemUserAgent() : "";
    }

    public String getSystemCountry() {
        String ret = SystemFacade.getCountry();
        return TextUtils.isEmpty(ret) ? "cn" : ret;
    }

    /**
     * Without Mobileinfo the network is reported as available.
     */
    public boolean getNetworkState() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getNetworkState() : true;
    }

    /**
     * Fallback arrays keep the expected length but hold default elements: new String[2] is {null,
     * null} and new int[3] in the next method is {0, 0, 0}.
     */
    public String[] getMccAndMnc() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getMccAndMnc() : new String[2];
    }

    public int[] getPhonetypeAndLacAndCid() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getPhonetypeAndLacAndCid() : new int[3];
    }

    /**
     * The fallback {0, 0, 0} keeps the three-element shape; closeGps below does nothing when there
     * is no Mobileinfo instance.
     */
    public int[] getGps(int maxtime, boolean inForeground) {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getGps(maxtime, inForeground) : new int[] { 0, 0, 0 };
    }

    public void closeGps(int handle) {
        if (Mobileinfo.getInstance() != null) {
            Mobileinfo.getInstance().closeGps(handle);
        }
    }

    /**
     * The fallback is two "null" strings rather than null elements, unlike getMccAndMnc.
     */
    public String[] getWifi() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getWifi() : new String[] { "null", "null" };
    }

    public boolean hasDefaultBrowser() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .hasDefaultBrowser() : false;
    }

    public boolean isUCDefaultBrowser() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .isUCDefaultBrowser() : false;
    }

    public void disableUCDefaultBrowser() {
        if (Mobileinfo.getInstance() != null) {
            Mobileinfo.getInstance().disableUCDefaultBrowser();
        }
    }

    public String getRomInfo() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getRomInfo() : "";
    }

    public String getRomVersionCode() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getRomVersionCode() : "";
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Without Mobileinfo shortcut creation reports success (true), while startVoiceRecognition
     * below reports failure (false).
     */
    public boolean createShortcut(String url, String title, String id,
            boolean restoration) {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .createShortcut(url, title, id, restoration) : true;
    }

    public boolean startVoiceRecognition() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .startVoiceRecognition() : false;
    }

    public void stopVoiceRecognition() {
        if (Mobileinfo.getInstance() != null) {
            Mobileinfo.getInstance().stopVoiceRecognition();
        }
    }

    public String getPackageName() {
        return Mobileinfo.getInstance() != null ? Mobileinfo.getInstance()
                .getPackageName() : "";
    }

    public void sendShare(String name, String iconUrl, String imageUrl,
            String pageUrl, String title, String providerId) {
    }

    public void StartShake(){
    }

    /**
     * startInit, initDefer, initDownloadEngine, exit and loadRuquiredData each only forward to
     * their private native counterpart.
     */
    private native void nativeStartInit(boolean newVersion);
    public void startInit(boolean newVersion) {
        nativeStartInit(newVersion);
    }

    private native void nativeInitDefer();
    public void initDefer() {
        nativeInitDefer();
    }

    private native static void nativeInitDownloadEngine();
    public static void initDownloadEngine() {
        nativeInitDownloadEngine();
    }

    private native void nativeExit();
    public void exit() {
        nativeExit();
    }

    /**
     * A null or empty url returns an empty string without consulting CookieManagerAdpater.
     */
    public static String getCookie(String url) {
        if (url == null || "".equals(url)) {
            return "";
        }
        return CookieManagerAdpater.getInstance().getCookie(url);
    }

    /**
     * Nothing is stored when domain is null or empty or cookie is null; an empty cookie string is
     * still passed on.
     */
    public static void setCookie(String domain, String cookie) {
        if ((domain == null || "".equals(domain)) || cookie == null) {
            return;
        }
        CookieManagerAdpater.getInstance().setCookie(domain, cookie);
    }

    private native static void nativeLoadRuquiredData();
    public static void loadRuquiredData() {
        nativeLoadRuquiredData();
    }

}
