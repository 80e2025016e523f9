/*
 * Runs one delta merge on the service's worker thread: it checks the input files, calls the native
 * patcher, reports the result through the service's handler, stats and listener, and removes
 * temporary files. Shared state lives on the owning UcdMergeService. pendingTasks counts running
 * merges, and when it falls back to zero in the finally block the merge log is deleted and the
 * flag raised before patching is cleared. The listener hears the outcome on both the normal and
 * the exception path.
 */
package com.uc.browser.deltaupgrade;

import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.CrashHandler;
import com.uc.util.FileUtils;

import java.io.File;

final class PatchDeltaTask implements Runnable {
    final UcdMergeService owner;
    private String orgPath;
    private String deltaPath;
    private String newPkgPath;
    private String newTmpPath;
    private String tempNewPath;

    /**
     * Null paths are replaced with empty strings so the File objects built in run() never receive
     * null. tempNewPath is passed to the native call unchanged.
     */
    public PatchDeltaTask(UcdMergeService owner, String oldPath, String deltaPath, String newPath, String newTmpPath, String tempNewPath) {
        this.owner = owner;
        new StringBuilder("PatchDeltaHandler in thread: ").append(Thread.currentThread().getId());
        this.orgPath = null == oldPath ? "" : oldPath;
        this.deltaPath = null == deltaPath ? "" : deltaPath;
        this.newPkgPath = null == newPath ? "" : newPath;
        this.newTmpPath = null == newTmpPath ? "" : newTmpPath;
        this.tempNewPath = tempNewPath;
    }

    @Override
    public final void run() {
        int retval = 1;
        new StringBuilder("PatchDeltaHandler call run in thread: ").append(Thread.currentThread().getId());
        Thread.currentThread().setPriority(10);
        // The count is raised here, not at submission, so only merges that have started are
        // included; the finally block undoes it.
        ++owner.pendingTasks;
        try {
            File oldPkg = new File(this.orgPath);
            File deltaPkg = new File(this.deltaPath);
            File newPkg = new File(this.newPkgPath);
            File tmpPkg = new File(this.newTmpPath);
            // An existing output package is removed first, so a file left by an earlier run is
            // gone before patching.
            if (newPkg.exists()) {
                newPkg.delete();
            }
            // A leftover temporary package replaces the base package.
            if (tmpPkg.exists()) {
                oldPkg = tmpPkg;
            }
            // The flag is raised before patching and cleared only when pendingTasks falls to zero
            // in the finally block.
            SettingFlags.setFlag("FA87B044BA2EE9A8B54DC5FE306307A4", true);
            // Missing inputs skip the native call: no base package gives code 2 and no delta gives
            // 10. Both codes still go through the stats and listener below.
            if (!oldPkg.exists()) {
                retval = 2;
            } else if (!deltaPkg.exists()) {
                retval = 10;
            } else {
                long start = System.currentTimeMillis();
                retval = this.owner.nativePatchDelta(oldPkg.getAbsolutePath(), this.deltaPath, this.newPkgPath, this.tempNewPath);
                // Whole seconds by integer division: 5999 ms gives 5.
                long timeuse = (System.currentTimeMillis() - start) / 1000L;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = retval;
                msg.arg2 = (int)timeuse;
                // The same seconds go to MergeHandler, whose buckets differ at the edges: 5 s
                // lands in "sxz_2" there but in "uiu06" here.
                this.owner.mergeHandler.sendMessage(msg);
                // Duration bucket in seconds.
                if (timeuse >= 0L && timeuse <= 5L) {
                	StatsModel.addCustomStats("uiu06");
                } else if (timeuse > 5L && timeuse <= 10L) {
                	StatsModel.addCustomStats("uiu07");
                } else if (timeuse > 10L && timeuse <= 15L) {
                	StatsModel.addCustomStats("uiu08");
                } else if (timeuse > 15L && timeuse <= 20L) {
                	StatsModel.addCustomStats("uiu09");
                } else if (timeuse > 20L && timeuse <= 30L) {
                	StatsModel.addCustomStats("uiu10");
                } else if (timeuse > 30L && timeuse <= 40L) {
                	StatsModel.addCustomStats("uiu11");
                } else if (timeuse > 40L && timeuse <= 50L) {
                	StatsModel.addCustomStats("uiu12");
                } else if (timeuse > 50L && timeuse <= 60L) {
                	StatsModel.addCustomStats("uiu13");
                } else if (timeuse > 60L) {
                	StatsModel.addCustomStats("uiu14");
                }
            }
            // oldPkg may now be the temporary package, so the "tmp" directory removed is the one
            // beside whichever file was patched.
            File dir = oldPkg.getParentFile();
            if (dir != null) {
                String dirpath = dir.getAbsolutePath();
                File f = new File(dirpath + "/tmp");
                FileUtils.deleteFileRecursive(f);
            }
            // The temporary package and its whole parent directory are removed once the merge has
            // used it.
            if (tmpPkg.exists()) {
                tmpPkg.delete();
                File backupDir = tmpPkg.getParentFile();
                if (backupDir != null) {
                    FileUtils.deleteFileRecursive(backupDir);
                }
            }
            if (this.owner.listener != null) {
                // The listener gets the original base path even when the temporary package was
                // patched instead.
                this.owner.listener.onMergeFinished(retval, this.orgPath, this.newPkgPath);
            }
        }
        catch (Throwable th) {
            // On any throwable the listener gets code 1 and a null new path; returning here still
            // runs the finally block.
            if (this.owner.listener != null) {
                this.owner.listener.onMergeFinished(1, this.orgPath, null);
            }
            return;
        }
        finally {
        	// This block reports whatever retval held when control left the try, which is 1 if the
        	// failure came before the native call.
        	this.owner.pendingTasks = this.owner.pendingTasks - 1;
            if (retval != 0) {
                CrashHandler.saveMergeLog();
            }
            if (retval != 0) {
            	StatsModel.addCustomStats("uiu02");
            } else {
            	StatsModel.addCustomStats("uiu01");
            }
            // The code is mapped to a stats key through StatusMessageMap; for example, 10 gives
            // "uiu30".
            StatsModel.addCustomStats((String)this.owner.statusMessages.get(Integer.valueOf(retval)));
            // Log deletion and flag clearing wait until no merge is counted as running.
            if (this.owner.pendingTasks == 0) {
                File logFile = new File(this.owner.logPath);
                if (logFile.exists()) {
                    logFile.delete();
                }
                SettingFlags.setFlag("FA87B044BA2EE9A8B54DC5FE306307A4", false);
            }
        }
    }
}
