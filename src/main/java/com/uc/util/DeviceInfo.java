/*
 * Holds the application Context in a static field and forwards device queries to DeviceInfoReader,
 * passing that Context to the readers that need one. init must run first for the Android ID, MAC
 * address, IMEI and screen size calls, which throw a RuntimeException otherwise. The CPU, memory,
 * architecture, layer and texture calls do not need it.
 */
package com.uc.util;

import android.content.Context;
import android.view.View;

public final class DeviceInfo {
    private static Context appContext = null;

    /**
     * A null argument is ignored, so an earlier Context stays in place; the application Context is
     * kept rather than the one passed in.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static void checkInitialized() {
        if (appContext == null) {
            throw new RuntimeException("context has not been initialized! You MUST call this only after initialize() is invoked.");
        }
    }

    public static String getAndroidId() {
        checkInitialized();
        return DeviceInfoReader.getAndroidId(appContext);
    }

    public static String getMacAddress() {
        checkInitialized();
        return DeviceInfoReader.getMacAddress2(appContext);
    }

    public static String getImei() {
        checkInitialized();
        return DeviceInfoReader.getImei(appContext);
    }

    /**
     * Unlike the other Context users, this does not throw before init; it returns the string null
     * instead.
     */
    public static String getSubscriberId() {
        return appContext == null ? "null" : DeviceInfoReader.getSubscriberId(appContext);
    }

    public static int getCpuCoreCount() {
        return DeviceInfoReader.getCpuCount();
    }

    public static int getCpuMaxFreq() {
        return DeviceInfoReader.getCpuMaxFreq();
    }

    public static String getArch() {
        return DeviceInfoReader.getArch();
    }

    public static long getTotalMemory() {
        return DeviceInfoReader.getTotalMemory();
    }

    public static int getFreeMemory() {
        return DeviceInfoReader.getFreeMemory();
    }

    public static int getResidentMemory() {
        return DeviceInfoReader.getResidentMemory();
    }

    public static double getScreenInches() {
        checkInitialized();
        return DeviceInfoReader.getScreenInches(appContext);
    }

    public static void setSoftwareLayerType(View view) {
        DeviceInfoReader.setSoftwareLayerType(view);
    }

    public static int getMaxTextureSize() {
        return DeviceInfoReader.getMaxTextureSize();
    }
}
