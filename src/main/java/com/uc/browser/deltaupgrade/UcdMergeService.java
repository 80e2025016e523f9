/*
 * Entry point for delta merges. The constructor gives the native side a log path under the app
 * data directory and creates the result handler and a one-thread executor. merge() records start
 * stats and queues a PatchDeltaTask, which reads the listener, handler, status map and counter
 * kept here.
 */
package com.uc.browser.deltaupgrade;

import android.os.Handler;

import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UcdMergeService {
    final native int nativePatchDelta(String oldPath, String deltaPath, String newPath, String tempNewPath);

    private native void nativeSetLogPath(String logPath);

    private native boolean nativeVerifyMagic(String path);

    /**
     * This field is read by PatchDeltaTask on the worker thread; while it is null, results are
     * recorded only in stats.
     */
    UcdMergeListener listener = null;
    String logPath;
    Map statusMessages = new StatusMessageMap(this);
    Handler mergeHandler;
    private ExecutorService executor;
    int pendingTasks;

    public UcdMergeService() {
        this.pendingTasks = 0;
        this.mergeHandler = new MergeHandler(this);
        // The pool has one thread, so queued merges run one after another in submission order.
        this.executor = Executors.newFixedThreadPool(1);
        this.logPath = GlobalConst.gDataDir + "/UCMobile/merge.log";
        this.nativeSetLogPath(this.logPath);
    }

    public final void merge(String oldPath, String deltaPath, String newPath, String newTmpPath, String tempNewPath) {
        StatsModel.addCustomStats("uiu04");
        StatsModel.addCustomStats("sxz_st");
        StatsModel.saveData();
        this.executor.execute(new PatchDeltaTask(this, oldPath, deltaPath, newPath, newTmpPath, tempNewPath));
    }

    public final void setListener(UcdMergeListener l) {
        this.listener = l;
    }

}
