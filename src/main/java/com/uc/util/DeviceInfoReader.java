/*
 * Reads device identifiers and CPU, memory and screen facts from Android system services, system
 * properties, and files under /sys and /proc. The identifier, CPU count, max frequency,
 * architecture, total memory and screen readers cache their first result in a static field paired
 * with a loaded flag. That cached value is kept even when the first read failed and left a
 * default. Free memory, resident memory, subscriber ID, layer type and texture size are computed
 * on every call. Failures are swallowed and mapped to empty strings, zero, one CPU or the literal
 * string null.
 */
package com.uc.util;

import android.content.Context;
import android.graphics.Paint;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;

public final class DeviceInfoReader {
    /**
     * Each loaded flag is set once and never cleared, so its value field stays fixed for the rest
     * of the process.
     */
    private static boolean androidIdLoaded = false;
    private static String androidId = "";
    private static boolean macLoaded = false;
    private static String macAddress = "";
    private static boolean imeiLoaded = false;
    private static String imei = "";
    private static boolean cpuCountLoaded = false;
    private static int cpuCount = 1;
    private static boolean maxFreqLoaded = false;
    private static int maxFreq = 0;
    private static boolean archLoaded = false;
    private static String arch = "";
    private static boolean totalMemLoaded = false;
    private static long totalMemory = 0;
    private static boolean screenLoaded = false;
    private static double screenInches = 0.0d;

    /**
     * A null context throws inside the try and is caught, so the empty string is cached just as
     * for any other failure.
     */
    static String getAndroidId(Context context) {
        if (androidIdLoaded) {
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
        }
        if (androidId == null) {
            androidId = "";
        }
        androidIdLoaded = true;
        return androidId;
    }

    static String getMacAddress2(Context context) {
        // With a null context nothing is read and the flag stays false, so a later call with a
        // context still performs the lookup.
        if (!macLoaded && context != null) {
            try {
                macAddress = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
            } catch (Exception e) {
            }
            if (macAddress == null) {
                macAddress = "";
            }
            macLoaded = true;
            return macAddress;
        }
        return macAddress;
    }

    static String getImei(Context context) {
        if (!imeiLoaded && context != null) {
            try {
                // A missing permission or absent telephony service lands in the catch and leaves
                // the empty string, which is then cached.
                imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            } catch (Exception e) {
            }
            if (imei == null) {
                imei = "";
            }
            imeiLoaded = true;
            return imei;
        }
        return imei;
    }

    static String getSubscriberId(Context context) {
        String str = null;
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    str = telephonyManager.getSubscriberId();
                }
            } catch (Exception e) {
            }
        }
        // Both null and empty IDs come back as the four-letter string null, so callers never get a
        // Java null.
        return TextUtils.isEmpty(str) ? "null" : str;
    }

    static int getCpuCount() {
        if (cpuCountLoaded) {
            return cpuCount;
        }
        try {
            // listFiles returns null when the directory cannot be read; the resulting exception is
            // caught, cpuCount keeps 1, and the check below holds it at least 1.
            cpuCount = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
        } catch (Throwable th) {
        }
        if (cpuCount <= 0) {
            cpuCount = 1;
        }
        cpuCountLoaded = true;
        return cpuCount;
    }

    static int getCpuMaxFreq() {
        if (maxFreqLoaded) {
            return maxFreq;
        }
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            bufferedReader = new BufferedReader(fileReader);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                maxFreq = Integer.parseInt(readLine.trim());
            }
        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e3) {
                }
            }
        }
        if (maxFreq < 0) {
            maxFreq = 0;
        }
        maxFreqLoaded = true;
        return maxFreq;
    }

    static String getArch() {
        if (archLoaded) {
            return arch;
        }
        try {
            arch = System.getProperty("os.arch").toLowerCase();
        } catch (Exception e) {
        }
        if (arch == null) {
            arch = "";
        }
        archLoaded = true;
        return arch;
    }

    static long getTotalMemory() {
        if (totalMemLoaded) {
            return totalMemory;
        }
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                // The first line of /proc/meminfo is taken as the total; for MemTotal: 3809012 kB
                // the number sits at index 1, so the result is in kB.
                String[] split = readLine.split("\\s+");
                if (split != null && split.length > 1 && split[1] != null) {
                    totalMemory = Long.parseLong(split[1].trim());
                }
            }
            bufferedReader.close();
            fileReader.close();
        } catch (Exception e) {
        }
        if (totalMemory < 0) {
            totalMemory = 0L;
        }
        totalMemLoaded = true;
        return totalMemory;
    }

    // Sum of MemFree and Cached from /proc/meminfo, in kB
    static int getFreeMemory() {
        int result = 0;
        FileInputStream fileInputStream = null;
        int sumKb = 0;
        try {
            File file = new File("/proc/meminfo");
            if (!file.exists()) {
                return result;
            }
            // Only the first 1024 bytes are read, and the last byte read is overwritten with 0, so
            // both fields must lie within that window.
            byte[] buffer = new byte[1024];
            fileInputStream = new FileInputStream(file);
            int read = fileInputStream.read(buffer);
            if (read >= 1024) {
                read = 1024;
            }
            read--;
            buffer[read] = 0;
            String text = new String(buffer);
            int memFreeAt = text.indexOf("MemFree:");
            if (memFreeAt >= 0) {
                // 8 is the length of MemFree:, so the number runs from just after the label to the
                // next kB. Example: MemFree: 1000 kB and Cached: 500 kB give 1500, and a negative
                // sum is reported as 0.
                int memFreeStart = memFreeAt + 8;
                int memFreeEnd = text.indexOf("kB", memFreeStart);
                if (memFreeEnd >= 0) {
                    sumKb = Integer.parseInt(text.substring(memFreeStart, memFreeEnd).trim());
                }
            }
            // The first Cached: in the text is used; a parse failure here keeps the MemFree part
            // already in sumKb.
            int cachedAt = text.indexOf("Cached:");
            if (cachedAt >= 0) {
                int cachedStart = cachedAt + 7;
                int cachedEnd = text.indexOf("kB", cachedStart);
                if (cachedEnd >= 0) {
                    sumKb += Integer.parseInt(text.substring(cachedStart, cachedEnd).trim());
                }
            }
        } catch (Throwable th) {
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable th2) {
                }
            }
        }
        if (sumKb >= 0) {
            result = sumKb;
        }
        return result;
    }

    /**
     * Returns the kB number after the label in /proc/self/status, or 0 when the label is empty or
     * absent, or no parsable number precedes kB. Parsing starts 7 characters after the label's
     * start whatever its length; for the six-character VmRSS: that is one past the colon, and trim
     * strips the whitespace, so VmRSS: 2048 kB gives 2048.
     */
    private static int readStatusKb(String label) {
        int kb = 0;
        if (!TextUtils.isEmpty(label)) {
            FileInputStream fileInputStream = null;
            try {
                File file = new File("/proc/self/status");
                if (file.exists()) {
                    byte[] buffer = new byte[1000];
                    fileInputStream = new FileInputStream(file);
                    int read = fileInputStream.read(buffer);
                    if (read >= 1000) {
                        // Caps the count at 999 so the terminating 0 stays inside the 1000-byte
                        // buffer.
                        read = 999;
                    }
                    buffer[read] = 0;
                    String text = new String(buffer);
                    int labelAt = text.indexOf(label);
                    if (labelAt >= 0) {
                        int start = labelAt + 7;
                        int end = text.indexOf("kB", start);
                        if (end >= 0) {
                            kb = Integer.parseInt(text.substring(start, end).trim());
                        }
                    }
                }
            } catch (Throwable th) {
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable th2) {
                    }
                }
            }
        }
        return kb;
    }

    static int getResidentMemory() {
        return readStatusKb("VmRSS:");
    }

    // Sizes between 1180 and 1280 (e.g. minus a system bar) count as 1280
    private static int clampScreenSize(int i) {
        // Both bounds are inclusive: 1180 becomes 1280, while 1179 and 1281 pass through
        // unchanged.
        return (i < 1180 || i > 1280) ? i : 1280;
    }

    /**
     * Computes the diagonal from densityDpi and again from xdpi and ydpi, keeping the per-axis
     * figure only when the two agree within half an inch. Example: 720 by 1280 gives about 1468.6
     * pixels; densityDpi 320 gives 4.59 and xdpi = ydpi = 294 gives 5.00, a gap of 0.41, so 5.00
     * is cached. A null context returns the current value without loading.
     */
    static double getScreenInches(Context context) {
        if (!screenLoaded && context != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            int width = clampScreenSize(displayMetrics.widthPixels);
            int height = clampScreenSize(displayMetrics.heightPixels);
            float densityDpi = displayMetrics.densityDpi;
            float xdpi = displayMetrics.xdpi;
            float ydpi = displayMetrics.ydpi;
            // A zero densityDpi makes this estimate 0 instead of dividing by zero, and a zero xdpi
            // or ydpi does the same for the per-axis one.
            double densityInches = densityDpi != 0.0f ? Math.sqrt((width * width) + (height * height)) / densityDpi : 0.0d;
            double physicalInches = (xdpi == 0.0f || ydpi == 0.0f) ? 0.0d : Math.sqrt((double) (width / xdpi) * (width / xdpi) + (double) (height / ydpi) * (height / ydpi));
            screenInches = Math.abs(physicalInches - densityInches) <= 0.5d ? physicalInches : densityInches;
            screenLoaded = true;
            return screenInches;
        }
        return screenInches;
    }

    static void setSoftwareLayerType(View view) {
        try {
            // The layer type constant and setLayerType are reached by reflection, and any failure,
            // such as a missing method, is swallowed; a -1 field value skips the call.
            int intField = ReflectUtil.getIntField(View.class, "LAYER_TYPE_SOFTWARE");
            if (-1 != intField) {
                View.class.getMethod("setLayerType", Integer.TYPE, Paint.class).invoke(view, Integer.valueOf(intField), null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queries OpenGL ES on every call with no caching, so the value comes from the GL context
     * current on the calling thread.
     */
    public static int getMaxTextureSize() {
        int[] iArr = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, iArr, 0);
        return iArr[0];
    }
}
