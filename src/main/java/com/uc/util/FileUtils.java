/*
 * File-system helpers: directory creation and recursive deletion that report byte status codes,
 * appending copies, checks and clean-up of file names, free-space queries, and mapping of storage
 * volumes to the app's external files directories. The storage helpers build on each other.
 * getOtherStoragePaths lists the non-internal volumes, listExternalFilesDirs fetches the app's
 * directory on each volume by reflection, and getExternalDirForPath picks the one under a given
 * root.
 */
package com.uc.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.MelvaLor.context.AppContext;
import com.uc.browser.addon.recommend2.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileUtils {

    /**
     * The nine characters rejected by isValidFileName and removed by stripInvalidChars.
     */
    private static final String[] INVALID_FILE_NAME_CHARS = new String[] { "/", "\\", "?", "*", ":", "<", ">", "|", "\"" };

    // Returns 2 if the directory already exists, 0 if it was created, 5 on failure.
    public static byte createDirectory(String dirPath) {
        byte bRet;
        File dir = new File(dirPath);
        if (dir.exists()) {
            bRet = 2;
        } else if (dir.mkdir()) {
            bRet = 0;
        } else {
            bRet = 5;
        }
        return bRet;
    }

    /**
     * Uses the same status codes as createDirectory, but mkdirs also creates missing parents: for
     * a/b/c with only a present, the result is 0.
     */
    public static byte createDirectories(String dirPath) {
        byte bRet;
        File dir = new File(dirPath);
        if (dir.exists()) {
            bRet = 2;
        } else if (dir.mkdirs()) {
            bRet = 0;
        } else {
            bRet = 5;
        }
        return bRet;
    }

    // Returns 0 on success, 7 if the file does not exist and 6 if anything could not be deleted.
    public static byte deleteFileRecursive(File file) {
        byte bRet = 7;
        byte bSubRet = 0;
        if (file == null || !file.exists()) {
            return bRet;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and such a directory is then treated as
            // having no children.
            if (files != null) {
                for (File childFile : files) {
                    byte bChildSubRet = deleteFileRecursive(childFile);
                    if (bChildSubRet != bSubRet) {
                        bSubRet = 6;
                    }
                }
            }
        }
        if (!file.delete()) {
            bRet = 7;
        } else {
            bRet = 0;
        }
        // A directory whose children all return 0 and whose own delete succeeds gives 0 == 0, so
        // 0. If any child fails, bSubRet becomes 6 and so does the result. If the children succeed
        // but the directory itself stays, 7 != 0 also gives 6.
        if (bRet == bSubRet) {
            bRet = bSubRet;
        } else {
            bRet = 6;
        }
        return bRet;
    }

    // Appends the contents of src to dst.
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(src);
        BufferedInputStream inputStream = new BufferedInputStream(fileInputStream);
        FileOutputStream fileOutputStream = new FileOutputStream(dst, true);
        BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    return;
                }
                outputStream.write(buffer, 0, count);
            }
        } finally {
            // The buffered output is flushed before any stream closes, so its last partial block
            // reaches the file.
            outputStream.flush();
            inputStream.close();
            fileInputStream.close();
            outputStream.close();
            fileOutputStream.close();
        }
    }

    /**
     * A null name, or one that is blank after trimming, is invalid, as is any name containing a
     * rejected character. Surrounding spaces alone do not make a name invalid.
     */
    public static boolean isValidFileName(String fileName) {
        boolean bValid = false;
        if (fileName == null) {
            return bValid;
        }
        String name = fileName.trim();
        if (name.length() == 0) {
            return bValid;
        }
        String[] strArr = INVALID_FILE_NAME_CHARS;
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            if (name.contains(strArr[i])) {
                return bValid;
            }
        }
        return true;
    }

    /**
     * Removes every occurrence but does not trim, so the result can be empty: a:b?.txt becomes
     * ab.txt.
     */
    public static String stripInvalidChars(String fileName) {
        if (fileName == null) {
            return null;
        }
        String StripeStr = fileName.toString();
        for (String strCh : INVALID_FILE_NAME_CHARS) {
            StripeStr = StripeStr.replace(strCh, "");
        }
        return StripeStr;
    }

    /**
     * Names shorter than maxLength pass through unchanged, as do all names when maxLength is not
     * positive. Otherwise the stem is cut so that stem, dot and extension fit: report.pdf with
     * maxLength 8 gives 8-3-1 = 4, so repo.pdf. An extension longer than maxLength leaves only the
     * dot and the extension.
     */
    public static String truncateFileName(String fileName, int maxLength) {
        String newName;
        if (fileName == null || fileName.length() < maxLength || maxLength <= 0) {
            newName = fileName;
        } else {
            String ext = getExtension(fileName);
            if (ext == null) {
                newName = fileName.substring(0, maxLength);
            } else {
                int truncateLength = maxLength - ext.length() - 1;
                if (truncateLength < 0) {
                    truncateLength = 0;
                }
                newName = fileName.substring(0, truncateLength) + "." + ext;
            }
        }
        return newName;
    }

    /**
     * Returns the text after the last dot, so a.tar.gz gives gz. Returns null when there is no
     * dot, or when the dot is the first character (.nomedia) or the last (name.).
     */
    public static String getExtension(String fileName) {
        int end;
        if (fileName == null || (end = fileName.lastIndexOf('.')) <= 0 || end == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(end + 1);
    }

    public static long getAvailableSpace(String sdcard) {
        long availableBlocks = -1;
        try {
            StatFs stat = new StatFs(sdcard);
            // The 1L factor forces long arithmetic so that large volumes do not overflow int. Any
            // failure leaves the result at -1.
            availableBlocks = (1L * stat.getBlockSize()) * stat.getAvailableBlocks();
        } catch (Throwable th) {
        }
        return availableBlocks;
    }

    public static final boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static final boolean isExternalStorageAvailable() {
        // Also true when more than one storage path is known, even if the primary volume is not
        // mounted.
        return isExternalStorageMounted() || StoragePaths.getInstance().getStoragePaths().size() > 1;
    }

    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Behaves exactly like checkPathExists. A null path makes the File constructor throw, and that
     * is reported as false.
     */
    public static boolean checkFileExists(String path) {
        boolean exists = false;
        try {
            exists = new File(path).exists();
            return exists;
        } catch (Exception e) {
            return exists;
        }
    }

    public static boolean checkPathExists(String path) {
        boolean exists = false;
        try {
            exists = new File(path).exists();
            return exists;
        } catch (Exception e) {
            return exists;
        }
    }

    /**
     * Writes the named asset over toFileName, replacing its contents. Every error is swallowed, so
     * a failed copy can leave a missing or partial file without telling the caller.
     */
    public static void copyAssetToFile(String assetName, String toFileName) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = AppContext.getAssets().open(assetName);
            outputStream = new FileOutputStream(toFileName);
            byte[] buffer = new byte[8096];
            while (true) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * Returns every known storage path except the one whose string equals the internal storage
     * path.
     */
    public static List getOtherStoragePaths() {
        List storagePaths = StoragePaths.getInstance().getStoragePaths();
        String internalPath = StoragePaths.getInstance().getInternalStoragePath();
        List<String> other = new ArrayList<>();
        for (Object storagePath : storagePaths) {
            String path = (String) storagePath;
            if (!path.equals(internalPath)) {
                other.add(path);
            }
        }
        return other;
    }

    /**
     * Looks up getExternalFilesDirs by reflection and calls it with an empty type. Any exception,
     * such as the method not existing, gives null, which getExternalDirForPath treats as no
     * directories.
     */
    private static File[] listExternalFilesDirs(Context context) {
        File[] dirs = null;
        try {
            Method m = context.getClass().getMethod("getExternalFilesDirs", String.class);
            if (m == null) {
                return new File[0];
            }
            dirs = (File[]) m.invoke(context, "");
            return dirs;
        } catch (Exception e) {
            return dirs;
        }
    }

    /**
     * Returns the first non-null app files directory whose path starts with rootPath. Volumes that
     * are unavailable appear as null entries and are skipped.
     */
    public static File getExternalDirForPath(Context context, String rootPath) {
        File[] dirs = listExternalFilesDirs(context);
        if (dirs != null) {
            int N = dirs.length;
            for (int i = 0; i < N; i++) {
                File dir = dirs[i];
                if (dir != null && dir.getAbsolutePath().startsWith(rootPath)) {
                    return dir;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Finds the first non-internal volume whose path begins path, then returns that volume's app
     * files directory. Returns null if either step finds nothing.
     */
    public static String getStorageRootForPath(Context context, String path) {
        String volPath = null;
        Iterator it = getOtherStoragePaths().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String tmp = (String) it.next();
            if (path.startsWith(tmp)) {
                volPath = tmp;
                break;
            }
        }
        if (volPath == null) {
            return null;
        }
        File dir = getExternalDirForPath(context, volPath);
        if (dir == null) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    public static boolean isPathInExternalStorage(Context context, String path) {
        // Before API 19 the per-volume check is skipped and the answer is true.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        // Only the first matching volume decides. A path on it gives true only inside that
        // volume's app files directory, for example /vol/Android/data/pkg/files/x but not /vol/x.
        // No matching volume, or a volume with no app directory, gives true.
        List<String> volumnPaths = getOtherStoragePaths();
        for (String volPath : volumnPaths) {
            if (path.startsWith(volPath)) {
                File dir = getExternalDirForPath(context, volPath);
                if (dir == null) {
                    break;
                }
                return path.startsWith(dir.getAbsolutePath());
            }
        }
        return true;
    }
}
