/*
 * Static shortcuts for the app manager. The notify-mode switches, the list refresh and
 * package-change notices are sent as ModelAgent commands in group 24, with sub-commands 1, 2 and
 * 13. The other methods hand off to AppManagerData, SystemFacade and SystemHelper. The lazily
 * created singleton holds no state.
 */
package com.uc.browser.appmanager;

import android.graphics.Bitmap;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.util.SystemFacade;
import com.uc.util.SystemHelper;

import java.io.PrintStream;
import java.util.ArrayList;

public final class AppManagerHelper {
    private static AppManagerHelper instance = null;

    public static AppManagerHelper getInstance() {
        // Created on the first call, with no locking.
        if (instance == null) {
            instance = new AppManagerHelper();
        }

        return instance;
    }

    /**
     * 获取可升级的应用列表.
     */
    public static ArrayList getUpdateableAppList() {
        return AppManagerData.getInstance().getUpdateableAppInfoList();
    }

    public static void setNotifyModeOff() {
        sendCommand(0);
    }

    public static void setNotifyModeOn() {
        sendCommand(1);
    }

    // 发送应用管理命令 (24, 1)，参数为开关值
    private static void sendCommand(int i) {
        PrintStream out = System.out;
        // The switch value is sent as a string, for example "1" from setNotifyModeOn.
        Object[] args = {String.valueOf(i)};
        ModelAgent.getInstance().executeCommand(24, 1, args);
    }

    public static void refreshAppList() {
        PrintStream out = System.out;
        ModelAgent.getInstance().executeCommand(24, 2, null);
    }

    public static void notifyPackageChanged(String packageName) {
        ModelAgent.getInstance()
            .executeCommand(24, 13, new Object[] {packageName});
    }

    public static Bitmap loadBitmap(String string) {
        return SystemFacade.getAppIcon(string);
    }

    /**
     * 通过packageName查询apk的相关信息。
     */
    public static String[] getAppInfoByPackage(String packageName) {
        // Uses the application context from AppContext, so callers do not need to pass a Context.
        return SystemHelper.getInstance().getAppInfoByPackageName(AppContext.getContext(), packageName);
    }

}
