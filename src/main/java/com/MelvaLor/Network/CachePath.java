package com.MelvaLor.Network;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Where the disk cache keeps its body files. Storage 0 is the app's own cache dir, storage 1 the
 * external one. Each storage holds one directory named "prefix_storage" under its parent, so
 * CacheRemover finds every cache directory of this flavor by the prefix alone. The database keeps
 * only the bare file name and the storage number (dirflag).
 */
final class CachePath {
    // Above this total the cache is trimmed by a fifth (see CacheManager.periodicTick).
    private static final long MAX_CACHE_SIZE = 50L * 1048576L;
    // A storage is used only while this much stays free on it after the write.
    private static final long MIN_FREE_SPACE = 5L * 1048576L;
    // CacheEntry buffers no more than 1 MiB, so a longer body is never stored.
    private static final long MAX_FILE_SIZE = 1048576L;
    private static final long DEFAULT_BLOCK_SIZE = 4096L;

    private static Context context;
    private static String filePrefix = "webviewCacheUC";
    private static final boolean[] dirReady = new boolean[2];
    private static final long[] blockSizes = new long[2];

    private CachePath() {
    }

    /**
     * Called once by the init thread before caching is enabled. Flavor 1 (enterprise pages) keeps
     * its files apart, as its database is apart. True when at least one storage can hold files.
     */
    static synchronized boolean checkAllowed(Context ctx, short flavor, String suffix) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        filePrefix = flavor == 1 ? "webviewCacheUC" + suffix : "webviewCacheUC";
        resetPaths();
        return isStorageAvailable(0) || isStorageAvailable(1);
    }

    static synchronized String getFilePrefix() {
        return filePrefix;
    }

    private static Context getContext() {
        if (context == null && LoadListener.sContext != null) {
            context = LoadListener.sContext.getApplicationContext();
        }
        return context;
    }

    private static File getBaseDir(int storageType) {
        Context ctx = getContext();
        if (ctx == null) {
            return null;
        }
        if (storageType == 0) {
            return ctx.getCacheDir();
        }
        if (storageType == 1 && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return ctx.getExternalCacheDir();
        }
        return null;
    }

    private static File getDir(int storageType) {
        File base = getBaseDir(storageType);
        return base == null ? null : new File(base, filePrefix + "_" + storageType);
    }

    static synchronized String getPrimaryDir() {
        File dir = getDir(0);
        return dir == null ? null : dir.getPath();
    }

    static synchronized String getSecondaryDir() {
        File dir = getDir(1);
        return dir == null ? null : dir.getPath();
    }

    static synchronized boolean isStorageAvailable(int storageType) {
        return getBaseDir(storageType) != null;
    }

    /**
     * The directory of the storage, created on first use; null when the storage is gone.
     */
    static synchronized String getDirectory(int storageType) {
        File dir = getDir(storageType);
        if (dir == null) {
            return null;
        }
        if (!dirReady[storageType]) {
            dirReady[storageType] = dir.isDirectory() || dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Path of a stored file, or null when its storage cannot be used now.
     */
    static synchronized String resolvePath(String fileName, int storageType) {
        String dir = getDirectory(storageType);
        if (dir == null || fileName == null) {
            return null;
        }
        return dir + "/" + fileName;
    }

    /**
     * Like resolvePath, but never null and without creating anything: a storage that is gone
     * gives a path that does not exist.
     */
    static synchronized String getFullPath(String fileName, int storageType) {
        File dir = getDir(storageType);
        if (dir == null) {
            return String.valueOf(fileName);
        }
        return dir.getPath() + "/" + fileName;
    }

    static synchronized long getBlockSize(int storageType) {
        if (storageType < 0 || storageType >= blockSizes.length) {
            return DEFAULT_BLOCK_SIZE;
        }
        if (blockSizes[storageType] <= 0) {
            long size = 0;
            File base = getBaseDir(storageType);
            if (base != null && base.exists()) {
                try {
                    size = new StatFs(base.getPath()).getBlockSize();
                } catch (Exception e) {
                    size = 0;
                }
            }
            blockSizes[storageType] = size > 0 ? size : DEFAULT_BLOCK_SIZE;
        }
        return blockSizes[storageType];
    }

    private static long getFreeSpace(int storageType) {
        File base = getBaseDir(storageType);
        return base == null ? -1 : base.getUsableSpace();
    }

    /**
     * A body of unknown length (negative) may be stored; streamed media never is.
     */
    static boolean isStorable(String mimeType, long contentLength) {
        if (contentLength > MAX_FILE_SIZE) {
            return false;
        }
        if (mimeType != null && (mimeType.startsWith("video/") || mimeType.startsWith("audio/"))) {
            return false;
        }
        return true;
    }

    /**
     * The storage for a new file of the given size: the app's own first, the external one when
     * that is short of space. -1 when neither has room.
     */
    static synchronized int selectStorage(String mimeType, int count, long size) {
        long needed = Math.max(size, 0) + MIN_FREE_SPACE;
        for (int type = 0; type <= 1; type++) {
            if (isStorageAvailable(type) && getFreeSpace(type) >= needed) {
                return type;
            }
        }
        return -1;
    }

    /**
     * True when the cache has grown past its limit, or the app's storage runs short while the
     * cache holds something to free.
     */
    static boolean isLowSpace() {
        long total = CacheDatabase.getTotalSize();
        if (total <= 0) {
            return false;
        }
        if (total > MAX_CACHE_SIZE) {
            return true;
        }
        long free = getFreeSpace(0);
        return free >= 0 && free < MIN_FREE_SPACE;
    }

    /**
     * Run every 15 minutes: directories are checked again on their next use, since the external
     * storage may have been removed or wiped meanwhile.
     */
    static synchronized void cleanup() {
        dirReady[0] = false;
        dirReady[1] = false;
    }

    /**
     * After the cache is cleared (its directories are being deleted): everything known about the
     * directories is dropped.
     */
    static synchronized void resetPaths() {
        cleanup();
        blockSizes[0] = 0;
        blockSizes[1] = 0;
    }
}
