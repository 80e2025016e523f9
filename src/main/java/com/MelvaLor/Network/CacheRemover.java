/*
 * Deletes cache files on a dedicated background thread in bounded batches. Message 101 scans the
 * parent folders of the primary and secondary cache directories for entries named with the cache
 * file prefix plus '_' and posts them as message 102; message 102 deletes each path recursively.
 * Deletion counts items in removedCount and stops after 50 per batch, and a pass running over
 * 50,000 ms re-posts the remaining paths so other messages can run. Once every path is gone,
 * CacheManager.clearLoadPending is called.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class CacheRemover extends Handler {
    private static CacheRemover instance;
    private final int maxRemoveCount = 50;
    /**
     * Start time of the current removeFiles call, used for its 50,000 ms limit.
     */
    private long lastStartTime;
    /**
     * Files and directories deleted in the current batch; removeRecursively refuses further work
     * once this reaches 50.
     */
    private int removedCount;
    private final long maxRemoveTimeMs = 50000;

    private CacheRemover(Looper looper) {
        super(looper);
    }

    /**
     * Created lazily on first use; the handler runs on its own HandlerThread, so every removal
     * happens off the caller's thread.
     */
    public static CacheRemover getInstance() {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("CacheRemoverThread", 1);
            thread.start();
            instance = new CacheRemover(thread.getLooper());
        }
        return instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                List candidates = new ArrayList();
                List dirs = new ArrayList();
                String primary = CachePath.getPrimaryDir();
                String secondary = CachePath.getSecondaryDir();
                if (primary != null) {
                    dirs.add(new File(primary).getParentFile());
                }
                if (secondary != null) {
                    dirs.add(new File(secondary).getParentFile());
                }
                Iterator fi = dirs.iterator();
                while (fi.hasNext()) {
                    File dir = (File) fi.next();
                    String[] names = dir.list();
                    if (!(names == null || names.length == 0)) {
                        for (String name : names) {
                            // Matching is by name prefix only, so any file or folder starting with
                            // the prefix and '_' is queued for deletion, whatever it holds.
                            if (name.startsWith(new StringBuilder(String.valueOf(CachePath.getFilePrefix())).append("_").toString())) {
                                candidates.add(dir.getPath() + "/" + name);
                            }
                        }
                    }
                }
                // Nothing is posted when no entry matches, so this pass does not call
                // clearLoadPending.
                if (candidates.size() > 0) {
                    instance.obtainMessage(102, candidates).sendToTarget();
                }
                break;
            case 102:
                removeFiles((List) msg.obj);
                break;
            default:
                break;
        }
    }

    private void removeFiles(List pendingPaths) {
        // A null list means no paths were given, so files in the cache directories that the
        // database does not know are collected instead.
        if (pendingPaths == null) {
            pendingPaths = new ArrayList();
            collectStaleFiles(pendingPaths);
        }
        this.lastStartTime = System.currentTimeMillis();
        this.removedCount = 0;
        while (pendingPaths.size() > 0) {
            String path = (String) pendingPaths.remove(0);
            // False means the batch limit was hit or a child could not be removed; the path goes
            // to the back of the list for a retry, and children already deleted stay deleted.
            if (!removeRecursively(new File(path))) {
                pendingPaths.add(path);
                Thread.yield();
                // Past 50,000 ms the rest is re-posted as a new 102 message and this call returns,
                // letting other queued messages run; otherwise a full batch resets the count so
                // deletion continues in this call.
                if (System.currentTimeMillis() - this.lastStartTime > 50000) {
                    instance.obtainMessage(102, pendingPaths).sendToTarget();
                    return;
                } else if (this.removedCount >= 50) {
                    this.removedCount = 0;
                }
            }
        }
        CacheManager.clearLoadPending();
    }

    private boolean removeRecursively(File file) {
        boolean accepted = false;
        // At the batch limit nothing is touched and false is returned. A missing path counts as
        // removed. Directories are emptied depth-first before their own delete, and if any child
        // fails the directory is left for a later retry.
        if (this.removedCount < 50) {
            if (!file.exists()) {
                accepted = true;
            } else if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (!removeRecursively(child)) {
                            return false;
                        }
                    }
                }
                // The delete result is not checked, so an item that could not be deleted still
                // counts toward the batch and is reported as removed.
                file.delete();
                this.removedCount++;
                accepted = true;
            } else {
                file.delete();
                this.removedCount++;
                accepted = true;
            }
        }
        return accepted;
    }

    /**
     * Lists both cache directories and adds each entry whose bare name is not in the database's
     * file path set, prefixed with its directory. The database is queried only when at least one
     * entry exists, and a null set adds nothing.
     */
    private static void collectStaleFiles(List out) {
        int i;
        int countA = 0;
        int countB = 0;
        String[] namesA = null;
        String[] namesB = null;
        String primary = CachePath.getPrimaryDir();
        String secondary = CachePath.getSecondaryDir();
        if (primary != null) {
            File dir = new File(primary);
            if (dir.exists()) {
                namesA = dir.list();
                if (namesA != null) {
                    countA = (int) (0 + ((long) namesA.length));
                }
            }
        }
        if (secondary != null) {
            File dir = new File(secondary);
            if (dir.exists()) {
                namesB = dir.list();
                if (namesB != null) {
                    countB = (int) (0 + ((long) namesB.length));
                }
            }
        }
        if (countA + countB != 0) {
            Set known = CacheDatabase.getAllFilePaths();
            if (known != null) {
                if (namesA != null) {
                    String[] strArr = namesA;
                    int length = namesA.length;
                    for (i = 0; i < length; i++) {
                        String name = strArr[i];
                        if (!known.contains(name)) {
                            out.add(primary + "/" + name);
                        }
                    }
                }
                if (namesB != null) {
                    String[] strArr2 = namesB;
                    int length2 = namesB.length;
                    for (i = 0; i < length2; i++) {
                        String name = strArr2[i];
                        if (!known.contains(name)) {
                            out.add(secondary + "/" + name);
                        }
                    }
                }
            }
        }
    }
}
