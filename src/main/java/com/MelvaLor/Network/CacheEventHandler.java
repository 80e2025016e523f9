package com.MelvaLor.Network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * The disk cache's worker thread. 101 runs a cache read (StreamLoadTask), 107 deletes a row,
 * 108 frees space when no storage has room, 109 (re)creates the cache directories, 110 commits the
 * open transaction, 152 writes a finished entry to its file and row, 153 writes the queued
 * last-used times.
 */
final class CacheEventHandler extends Handler {
    private static CacheEventHandler instance;

    private CacheEventHandler(Looper looper) {
        super(looper);
    }

    /**
     * Starts the thread lazily on the first call.
     */
    public static synchronized CacheEventHandler getInstance() {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("CacheEventThread", 1);
            thread.start();
            instance = new CacheEventHandler(thread.getLooper());
        }
        return instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                ((StreamLoadTask) msg.obj).execute();
                break;
            case 107:
                CacheDatabase.deleteFromDb((String) msg.obj);
                break;
            case 108:
                if (CacheDatabase.getTotalSize() > 0) {
                    List files = CacheDatabase.trimCache(CacheDatabase.getTotalSize() / 5);
                    if (files != null && !files.isEmpty()) {
                        CacheRemover.getInstance().obtainMessage(102, files).sendToTarget();
                    }
                }
                break;
            case 109:
                CachePath.cleanup();
                CachePath.getDirectory(0);
                CachePath.getDirectory(1);
                break;
            case 110:
                CacheDatabase.endTransaction();
                break;
            case 152: {
                CacheEntry entry = (CacheEntry) msg.obj;
                if (entry.state == EntryState.NETWORK_LOADING_FINISHED && entry.flushToFile()) {
                    // saveEntry adds to the size totals only once they are counted.
                    CacheDatabase.getSizes();
                    CacheManager.persistEntry(entry);
                }
                break;
            }
            case 153:
                CacheDatabase.flushPendingTouches();
                break;
            default:
                break;
        }
    }
}
