/*
 * Decides when pending record files are uploaded and supplies helpers for the handler. tryUpload
 * checks a one-day interval, connectivity and the pending total, then posts message 0 to a
 * CrimeUploadHandler on the background looper. The handler then uses getCrimeDir, takeBatch and
 * deleteFiles, and both this class and the handler write lastUploadTime.
 */
package com.uc.browser.crimerecorder;

import android.os.Handler;

import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.uc.GlobalConst;
import com.uc.util.BackgroundThreads;
import com.uc.util.SystemHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class CrimeUploader {
    private Handler handler = new CrimeUploadHandler(this, BackgroundThreads.getLooper());
    /**
     * A value of 0 means this instance has not uploaded yet.
     */
    long lastUploadTime = 0;

    // Collects the leading files whose combined size stays within 100 KB.
    static ArrayList takeBatch(ArrayList files) {
        ArrayList batch = new ArrayList();
        int totalSize = 0;
        for (File file : (ArrayList<File>) files) {
            // The total includes the file that overflows, and iteration stops there, so later
            // files are skipped even if they are small. For example, sizes 60000, 50000 and 10000
            // give a batch of only the first file, because 110000 exceeds 102400.
            totalSize = (int) (totalSize + file.length());
            if (totalSize > 102400) {
                break;
            }
            batch.add(file);
        }
        return batch;
    }

    static String getCrimeDir() {
        return GlobalConst.gDataDir + File.separator + "UCMobile" + File.separator + "crime";
    }

    /**
     * Delete failures are swallowed, and the result is always true.
     */
    static boolean deleteFiles(ArrayList pendingFiles) {
        Iterator it = pendingFiles.iterator();
        while (it.hasNext()) {
            try {
                ((File) it.next()).delete();
            } catch (Throwable th) {
            }
        }
        return true;
    }

    // Uploads at most once a day; off Wi-Fi only when less than 1 MB is pending.
    public final void tryUpload() {
        // 86400000 ms is 24 hours; the first call passes because lastUploadTime is 0.
        boolean doUpload = System.currentTimeMillis() - this.lastUploadTime > 86400000 ? true : this.lastUploadTime == 0;
        if (doUpload && NetworkUtils.isNetworkConnected()) {
            long totalSize = getPendingSize();
            // A negative size means the directory could not be listed, and this cancels the
            // upload.
            if (totalSize >= 0) {
                if (SystemHelper.getInstance().networkTypeIsWifi()) {
                    doUpload = true;
                } else {
                    // 1048576 bytes is 1 MB. Off Wi-Fi, 900 KB pending would upload and 2 MB would
                    // not.
                    doUpload = totalSize < 1048576 ? true : false;
                }
            } else {
                doUpload = false;
            }
        } else {
            doUpload = false;
        }
        if (doUpload) {
            this.handler.sendMessage(this.handler.obtainMessage(0));
            // Also set when the message is posted, so a second call within a day does nothing even
            // before the handler runs.
            this.lastUploadTime = System.currentTimeMillis();
        }
    }

    // Returns -1 when the directory cannot be listed.
    private long getPendingSize() {
        long size = 0;
        String dir = getCrimeDir();
        try {
            File[] files = new File(dir).listFiles(new CrimeFileFilter(this, (byte) 0));
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    size = files[i].length() + size;
                }
            } else {
                // An exception during listing or summing is swallowed, and the total reached so
                // far is returned.
                size = -1;
            }
        } catch (Exception e) {
        }
        return size;
    }
}
