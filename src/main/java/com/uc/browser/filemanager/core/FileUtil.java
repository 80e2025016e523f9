/*
 * Static helpers that list, rename and delete files on disk and turn directory listings into
 * FileEntry records. listFiles picks either a directory's children or the storage roots and hands
 * the File array to buildEntries. buildEntries applies the PathFilter and classifies each file.
 * renameFile and deleteRecursive return int status codes.
 */
package com.uc.browser.filemanager.core;

import android.text.TextUtils;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.app.sdcardmanager.PathFilter;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.addon.recommend2.StoragePaths;
import com.uc.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class FileUtil {
    public static String rootPath = File.separator;

    public static List listFiles(String str, PathFilter pathFilter) {
        List arrayList;
        File[] fileArr = null;
        try {
            // For the root path or a read-only path, the result lists the storage paths instead of
            // the path's children. For an existing plain file, listFiles is never called, so the
            // array stays null and the result is null. A missing path also gives null.
            if (!str.equals(rootPath) && !isReadOnly(str)) {
                File file = new File(str);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        fileArr = file.listFiles();
                    }
                    arrayList = buildEntries(fileArr, pathFilter);
                } else {
                    arrayList = null;
                }
            } else {
                List paths = StoragePaths.getInstance().getStoragePaths();
                File[] fileArr2 = new File[paths.size()];
                int i = 0;
                Iterator it = paths.iterator();
                while (true) {
                    int i2 = i;
                    if (it.hasNext()) {
                        String str2 = (String) it.next();
                        i = i2 + 1;
                        File file2 = new File(str2);
                        // Each storage root gets its modification time set to the time of listing
                        // before its entry is built.
                        file2.setLastModified(System.currentTimeMillis());
                        fileArr2[i2] = file2;
                    } else {
                        arrayList = buildEntries(fileArr2, pathFilter);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            arrayList = null;
        }
        return arrayList;
    }

    public static boolean isReadOnly(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        // Only an existing path that cannot be written counts as read-only. An empty or null path,
        // or one that does not exist, gives false.
        return file.exists() && !file.canWrite();
    }

    /**
     * Returns null for a null array. Otherwise it returns one entry per file that passes the
     * filter, in array order, each tagged with source 100.
     */
    private static List buildEntries(File[] fileArr, PathFilter pathFilter) {
        List arrayList = new ArrayList();
        if (fileArr == null) {
            arrayList = null;
        } else {
            FileTypeMap fileTypeClassifier = new FileTypeClassifier();
            for (File file : fileArr) {
                int i = 0;
                if (pathFilter.accept(file)) {
                    FileEntry entry = new FileEntry();
                    entry.setPath(file.getPath());
                    entry.setLastModified(file.lastModified());
                    entry.setSize(file.length());
                    entry.setType(fileTypeClassifier.getType(file.getPath()).byteValue());
                    entry.setDirectory(file.isDirectory());
                    entry.setSource((byte) 100);
                    if (file.isDirectory()) {
                        // A directory's child count is the number of its own children that pass
                        // the same filter; for example, 3 accepted out of 5 gives 3. If the
                        // directory cannot be listed, the count is left unset.
                        File[] listFiles = file.listFiles();
                        if (listFiles != null) {
                            int length = listFiles.length;
                            int i2 = 0;
                            while (i < length) {
                                int i3;
                                if (pathFilter.accept(listFiles[i])) {
                                    i3 = i2 + 1;
                                } else {
                                    i3 = i2;
                                }
                                i++;
                                i2 = i3;
                            }
                            entry.setChildCount(i2);
                        }
                    } else {
                        entry.setChildCount(0);
                    }
                    arrayList.add(entry);
                }
            }
        }
        return arrayList;
    }

    public static int renameFile(String str, String str2) {
        String str3 = FilePathUtil.splitPath(str2)[1];
        // Checks run in this order and the first failure wins: an empty name or one longer than 79
        // characters gives 5, a missing source 1, an existing target 6, an invalid name 7, a
        // dot-prefixed name 8, and a failed rename 4. Success gives 0.
        if (TextUtils.isEmpty(str3) || str3.length() > 79) {
            return 5;
        }
        File file = new File(str);
        if (!file.exists()) {
            return 1;
        }
        File file2 = new File(str2);
        if (file2.exists()) {
            return 6;
        }
        if (!FileUtils.isValidFileName(str3)) {
            return 7;
        }
        if (str3.startsWith(".")) {
            return 8;
        }
        if (!file.renameTo(file2)) {
            return 4;
        }
        file2.setLastModified(System.currentTimeMillis());
        return 0;
    }

    /**
     * Deletes a single file or a whole tree breadth-first. It returns 1 if the path is missing and
     * 0 otherwise, even when individual deletions fail.
     */
    public static int deleteRecursive(String str, FileDeleteListener fileDeleteListener) {
        File file = new File(str);
        if (!file.exists()) {
            return 1;
        }
        if (!file.isDirectory()) {
            file.delete();
            return 0;
        }
        LinkedList linkedList = new LinkedList();
        List arrayList = new ArrayList();
        arrayList.add(file);
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File add : listFiles) {
                linkedList.add(add);
            }
        }
        // Plain files and empty directories are deleted as they are dequeued. Non-empty
        // directories are remembered in discovery order, and their children are queued.
        while (!linkedList.isEmpty()) {
            File file2 = (File) linkedList.removeFirst();
            if (file2.isDirectory()) {
                File[] listFiles2 = file2.listFiles();
                if (listFiles2 == null || listFiles2.length == 0) {
                    file2.delete();
                } else {
                    for (File add2 : listFiles2) {
                        linkedList.add(add2);
                    }
                    arrayList.add(file2);
                }
            } else {
                file2.delete();
                if (!file2.isHidden()) {
                    // The listener hears only about non-hidden plain files, and only after each
                    // delete attempt.
                    fileDeleteListener.onFile(file2);
                }
            }
        }
        // Remembered directories are deleted in reverse discovery order, so children go before
        // parents. For a/b/c, the list is a, a/b, so a/b is removed first and then a.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            File file3 = (File) arrayList.get(size);
            file3.delete();
            file3.isHidden();
        }
        return 0;
    }
}
