/*
 * Static cache of device facts: memory totals parsed from /proc/meminfo, a processor count and
 * maximum frequency read from sysfs, and display metrics captured by init. Costly values are
 * computed on first request and kept in static fields, where zero or less means not yet known. A
 * failed meminfo read leaves the total at zero, so the file is read again on the next call, while
 * the CPU getters store fixed fallbacks instead. Display getters and getMemoryInfo need init to
 * have run with a Context; until then the metrics report zero and getMemoryInfo has no
 * ActivityManager.
 */
package com.MelvaLor.webkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.MelvaLor.webkit.helper.DisplayHelper;
import com.uc.util.CpuDirFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class DeviceInfo {
	/**
	 * Holders allocated once and refilled on every getter call, so all callers share the same
	 * instance.
	 */
	private static ActivityManager.MemoryInfo memoryInfo;
	private static Debug.MemoryInfo debugMemoryInfo;
	/**
	 * Byte counts; zero means /proc/meminfo has not yet been read successfully.
	 */
	private static long totalMemory;
	private static long freeMemory;
	private static long cachedMemory;
	private static ActivityManager activityManager;
	private static Display display;
	/**
	 * Zero or less means not yet computed; the getters fill these lazily.
	 */
	private static int cpuCount;
	private static int maxCpuFreq;
	private static final DisplayMetrics screenMetrics;
	private static final DisplayMetrics appMetrics;
	private static int screenLayout;

	/**
	 * Compares other, char by char, with the bytes starting at n; false when the key would not
	 * leave at least one byte after it in the array.
	 */
	private static boolean matchesAt(final byte[] array, final int n, final String other) {
		if (n + other.length() >= array.length) {
			return false;
		}
		for (int i = 0; i < other.length(); ++i) {
			if (array[n + i] != other.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the first digit run on the line from start and scales kB to bytes: "2048000 kB" gives
	 * 2097152000; no digit gives 0.
	 */
	private static long parseKilobytes(final byte[] buffer, final int start) {
		int i = start;
		while (i < buffer.length && buffer[i] != 10) {
			// Non-digit bytes advance i; the labeled break leaves this block at the first digit so
			// parsing starts there.
			Label_0034: {
				if (buffer[i] >= 48) {
					if (buffer[i] <= 57) {
						break Label_0034;
					}
				}
				++i;
				continue;
			}
			int end = i + 1;
			while (end < buffer.length && buffer[end] >= 48 && buffer[end] <= 57) {
				++end;
			}
			// The constructor with hibyte 0 turns each byte into one char; the digit run is parsed
			// as an int, then widened to long before multiplying.
			return 1024L * Integer.parseInt(new String(buffer, 0, i, end - i));
		}
		return 0L;
	}

	public static void init(final Context context) {
		// The ActivityManager stored here is what getMemoryInfo uses, so init must come before
		// that call.
		DeviceInfo.activityManager = (ActivityManager)context.getSystemService("activity");
		final WindowManager windowManager = (WindowManager)context.getSystemService("window");
		DeviceInfo.display = windowManager.getDefaultDisplay();
		DeviceInfo.display.getMetrics(DeviceInfo.screenMetrics);
		DisplayHelper.fillMetrics(DeviceInfo.display, DeviceInfo.appMetrics);
		// Kept raw; isLargeScreen extracts the size bits later.
		DeviceInfo.screenLayout = context.getResources().getConfiguration().screenLayout;
	}

	public static long getTotalMemory() {
		if (DeviceInfo.totalMemory == 0L) {
			try {
				final byte[] buffer = new byte[1024];
				// Cleared before parsing so that a key missing from the file stays zero rather
				// than keeping an old value.
				DeviceInfo.freeMemory = (DeviceInfo.totalMemory = 0L);
				DeviceInfo.cachedMemory = 0L;
				final FileInputStream input = new FileInputStream("/proc/meminfo");
				final int read = input.read(buffer);
				input.close();
				int length = buffer.length;
				int count = 0;
				int i = 0;
				// Each pass starts at the beginning of a line, so keys match only at line starts:
				// "SwapCached" never matches "Cached". The scan stops once three keys have been
				// found.
				while (i < read) {
					if (count >= 3) {
						break;
					}
					if (matchesAt(buffer, i, "MemTotal")) {
						// The offset skips the key name; parseKilobytes then skips the colon and
						// spaces up to the digits.
						DeviceInfo.totalMemory = parseKilobytes(buffer, i + 8);
						++count;
					}
					else if (matchesAt(buffer, i, "MemFree")) {
						DeviceInfo.freeMemory = parseKilobytes(buffer, i + 7);
						++count;
					}
					else if (matchesAt(buffer, i, "Cached")) {
						DeviceInfo.cachedMemory = parseKilobytes(buffer, i + 6);
						++count;
					}
					while (i < length && buffer[i] != 10) {
						++i;
					}
					++i;
				}
			}
			catch (FileNotFoundException ex) {
			}
			catch (IOException ex3) {
			}
		}
		return DeviceInfo.totalMemory;
	}

	public static int getTotalMemoryMb() {
		// Integer division by 1024*1024: 2097152000 bytes gives 2000.
		return (int)(getTotalMemory() / 1048576L);
	}

	public static Debug.MemoryInfo getDebugMemoryInfo() {
		if (DeviceInfo.debugMemoryInfo == null) {
			DeviceInfo.debugMemoryInfo = new Debug.MemoryInfo();
		}
		// Refreshes the shared holder with the current process's memory figures on every call.
		Debug.getMemoryInfo(DeviceInfo.debugMemoryInfo);
		return DeviceInfo.debugMemoryInfo;
	}

	public static ActivityManager.MemoryInfo getMemoryInfo() {
		if (DeviceInfo.memoryInfo == null) {
			DeviceInfo.memoryInfo = new ActivityManager.MemoryInfo();
		}
		// Refills the shared holder from the system on every call.
		DeviceInfo.activityManager.getMemoryInfo(DeviceInfo.memoryInfo);
		return DeviceInfo.memoryInfo;
	}

	public static int getCpuCount() {
		if (DeviceInfo.cpuCount <= 0) {
			try {
				// listFiles returns null when the directory cannot be listed; the resulting
				// exception is caught below and yields 1.
				final File[] listFiles = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter());
				if (listFiles.length > 0) {
					DeviceInfo.cpuCount = listFiles.length;
				}
				else {
					DeviceInfo.cpuCount = 1;
				}
            }
            catch (Exception ex) {
				DeviceInfo.cpuCount = 1;
			}
		}
		return DeviceInfo.cpuCount;
	}

	public static int getMaxCpuFreq() {
		if (DeviceInfo.maxCpuFreq <= 0) {
            byte[] bArr = new byte[128];
            try {
                FileInputStream fis = new FileInputStream("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
                int n = fis.read(bArr);
                fis.close();
                // Drops the last byte read (the line end) and converts kHz to MHz: "1800000\n"
                // gives 1800.
                DeviceInfo.maxCpuFreq = Integer.parseInt(new String(bArr,0,n-1))/1000;
                return DeviceInfo.maxCpuFreq;
            } catch (IOException ex) {
            } catch (NumberFormatException e) {
            }
            // Reached only after an I/O or number format failure; 800 is stored so the file is not
            // read again.
            DeviceInfo.maxCpuFreq = 800;
        }
		return DeviceInfo.maxCpuFreq;
	}

	public static int getScreenHeight() {
		return DeviceInfo.screenMetrics.heightPixels;
	}

	public static int getScreenMaxSide() {
		return Math.max(DeviceInfo.screenMetrics.widthPixels, DeviceInfo.screenMetrics.heightPixels);
	}

	public static int getScreenMinSide() {
		return Math.min(DeviceInfo.screenMetrics.widthPixels, DeviceInfo.screenMetrics.heightPixels);
	}

	public static int getAppWidth() {
		return DeviceInfo.appMetrics.widthPixels;
	}

	public static int getAppHeight() {
		return DeviceInfo.appMetrics.heightPixels;
	}

	public static int getAppMaxSide() {
		return Math.max(DeviceInfo.appMetrics.widthPixels, DeviceInfo.appMetrics.heightPixels);
	}

	public static int getAppMinSide() {
		return Math.min(DeviceInfo.appMetrics.widthPixels, DeviceInfo.appMetrics.heightPixels);
	}

	public static boolean isLargeScreen() {
		// The low four bits are the screen size class; 3 and above are the large and extra-large
		// classes.
		return (DeviceInfo.screenLayout & 0xF) >= 3;
	}

	static {
		DeviceInfo.activityManager = null;
		DeviceInfo.display = null;
		DeviceInfo.totalMemory = 0L;
		DeviceInfo.freeMemory = 0L;
		DeviceInfo.cachedMemory = 0L;
		DeviceInfo.cpuCount = 0;
		DeviceInfo.maxCpuFreq = 0;
		// Created here so the getters return zeros rather than failing before init fills them.
		screenMetrics = new DisplayMetrics();
		appMetrics = new DisplayMetrics();
		DeviceInfo.screenLayout = 0;
	}
}
