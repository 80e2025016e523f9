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

/**
 * Most values are read once and cached in statics. The loaded flag is set even when reading fails,
 * so a failure is cached as the default: "" or 0, or 1 for the CPU count.
 */
public final class DeviceInfoReader {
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
        // With a null context nothing is loaded or cached, so a later call with a context still
        // reads the address. The same applies to getImei and getScreenInches.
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

    /**
     * Not cached. A missing service, a failure or an empty value all yield the text "null".
     */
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
        return TextUtils.isEmpty(str) ? "null" : str;
    }

    static int getCpuCount() {
        if (cpuCountLoaded) {
            return cpuCount;
        }
        try {
            // Counts only entries named cpu0 to cpu9, so the result ranges from 1 to 10. A failed
            // listing falls back to 1.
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
                // An unparseable or absent value leaves maxFreq at 0. The number is returned in
                // whatever unit the file uses.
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
            // Uses the second whitespace-separated field of the first line. For example,
            // "MemTotal:  2048000 kB" gives 2048000.
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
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
        // Not cached, and only the first 1024 bytes are searched. A negative sum returns 0. An
        // empty file makes the index -2, and the resulting exception leaves the result at 0.
        int i = 0;
        FileInputStream fileInputStream = null;
        int i2 = 0;
        try {
            File file = new File("/proc/meminfo");
            if (!file.exists()) {
                return i;
            }
            byte[] bArr = new byte[1024];
            fileInputStream = new FileInputStream(file);
            int read = fileInputStream.read(bArr);
            if (read >= 1024) {
                read = 1024;
            }
            read--;
            // Zeroes the last byte read. A full 1024-byte read zeroes index 1023.
            bArr[read] = 0;
            String str = new String(bArr);
            int indexOf = str.indexOf("MemFree:");
            if (indexOf >= 0) {
                // 8 and 7 are the lengths of "MemFree:" and "Cached:", so each parse starts right
                // after its label.
                int i4 = indexOf + 8;
                int indexOf2 = str.indexOf("kB", i4);
                if (indexOf2 >= 0) {
                    i2 = Integer.parseInt(str.substring(i4, indexOf2).trim());
                }
            }
            int indexOf3 = str.indexOf("Cached:");
            if (indexOf3 >= 0) {
                int i5 = indexOf3 + 7;
                int indexOf4 = str.indexOf("kB", i5);
                if (indexOf4 >= 0) {
                    i2 += Integer.parseInt(str.substring(i5, indexOf4).trim());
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
        if (i2 >= 0) {
            i = i2;
        }
        return i;
    }

    /**
     * Returns 0 for an empty label or on any failure, and reads at most 1000 bytes. The number is
     * cut from 7 characters past the label start. That fits a 6-character label such as "VmRSS:"
     * plus one separator. A label of another length shifts the cut.
     */
    private static int readStatusKb(String str) {
        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            FileInputStream fileInputStream = null;
            try {
                File file = new File("/proc/self/status");
                if (file.exists()) {
                    byte[] bArr = new byte[1000];
                    fileInputStream = new FileInputStream(file);
                    int read = fileInputStream.read(bArr);
                    if (read >= 1000) {
                        read = 999;
                    }
                    bArr[read] = 0;
                    String str2 = new String(bArr);
                    int indexOf = str2.indexOf(str);
                    if (indexOf >= 0) {
                        int length = indexOf + 7;
                        int indexOf2 = str2.indexOf("kB", length);
                        if (indexOf2 >= 0) {
                            i = Integer.parseInt(str2.substring(length, indexOf2).trim());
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
        return i;
    }

    static int getResidentMemory() {
        // Resident set size of this process, in kB as reported by /proc/self/status.
        return readStatusKb("VmRSS:");
    }

    // Sizes between 1180 and 1280 (e.g. minus a system bar) count as 1280
    private static int clampScreenSize(int i) {
        return (i < 1180 || i > 1280) ? i : 1280;
    }

    /**
     * Computes two diagonal estimates: one from densityDpi and one from the physical xdpi and
     * ydpi. The physical one is kept when the two are within 0.5 inch of each other. For example,
     * 720×1280 at densityDpi 320 gives sqrt(518400 + 1638400) / 320 ≈ 4.59 inches. A zero dpi
     * makes that estimate 0.
     */
    static double getScreenInches(Context context) {
        if (!screenLoaded && context != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
            int clampScreenSize = clampScreenSize(displayMetrics.widthPixels);
            int clampScreenSize2 = clampScreenSize(displayMetrics.heightPixels);
            float f = displayMetrics.densityDpi;
            float f2 = displayMetrics.xdpi;
            float f3 = displayMetrics.ydpi;
            double sqrt = f != 0.0f ? Math.sqrt((clampScreenSize * clampScreenSize) + (clampScreenSize2 * clampScreenSize2)) / f : 0.0d;
            double sqrt2 = (f2 == 0.0f || f3 == 0.0f) ? 0.0d : Math.sqrt((double) (clampScreenSize / f2) * (clampScreenSize / f2) + (double) (clampScreenSize2 / f3) * (clampScreenSize2 / f3));
            screenInches = Math.abs(sqrt2 - sqrt) <= 0.5d ? sqrt2 : sqrt;
            screenLoaded = true;
            return screenInches;
        }
        return screenInches;
    }

    /**
     * Goes through reflection, and all failures are ignored. A -1 from ReflectUtil.getIntField is
     * treated as the field being absent, and then nothing is called.
     */
    static void setSoftwareLayerType(View view) {
        try {
            int intField = ReflectUtil.getIntField(View.class, "LAYER_TYPE_SOFTWARE");
            if (-1 != intField) {
                View.class.getMethod("setLayerType", Integer.TYPE, Paint.class).invoke(view, Integer.valueOf(intField), null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs a current OpenGL context on the calling thread for the value to be meaningful.
     */
    public static int getMaxTextureSize() {
        int[] iArr = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, iArr, 0);
        return iArr[0];
    }
}
