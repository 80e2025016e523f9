package com.uc.browser.filemanager;

import android.os.Environment;

import com.uc.util.FileSizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Path and display helpers of the file manager.
 */
public final class FilePathUtil {

    /**
     * Splits a path at its last separator into the directory (without a trailing separator) and
     * the bare name. A path with no separator has an empty directory.
     */
    public static String[] splitPath(String path) {
        if (path == null) {
            return new String[] { "", "" };
        }
        int index = path.lastIndexOf(File.separatorChar);
        if (index < 0) {
            return new String[] { "", path };
        }
        return new String[] { path.substring(0, index), path.substring(index + 1) };
    }

    public static String getFileName(String path) {
        return splitPath(path)[1];
    }

    /**
     * Drops repeated and trailing separators, so that one file always has one path string (the
     * tree matches paths by their hash).
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        String result = path.trim();
        while (result.indexOf("//") >= 0) {
            result = result.replace("//", "/");
        }
        if (result.length() > 1 && result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static String formatSize(long size) {
        return FileSizeFormatter.formatSize(size);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Lower-case path prefixes under which amr files (voice recordings) are left out of the scans.
     */
    public static List getExcludedPrefixes() {
        List prefixes = new ArrayList();
        String storage = Environment.getExternalStorageDirectory().getPath().toLowerCase(Locale.getDefault());
        prefixes.add(storage + "/recording");
        prefixes.add(storage + "/voicerecorder");
        prefixes.add(storage + "/sounds");
        return prefixes;
    }
}
