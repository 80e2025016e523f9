/*
 * Accepts a file only when its whole name is cpu plus one digit, so cpu0 to cpu9 pass while cpu10
 * and cpufreq fail; any exception yields false.
 */
package com.uc.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class CpuDirFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        try {
            if (Pattern.matches("cpu[0-9]", file.getName())) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }
}
