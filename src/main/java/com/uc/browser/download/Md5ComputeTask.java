/*
 * Background task that computes an MD5 of the file whose path is the first parameter, passing
 * maxLength to the helper. Afterwards, on the main thread, it looks up the task state stored under
 * its key and passes that state and the digest to the window's safety check.
 */
package com.uc.browser.download;

import android.os.AsyncTask;

import com.uc.util.CommonUtils;

import java.io.File;

final class Md5ComputeTask extends AsyncTask {
    final DownloadWindow owner;
    final long maxLength;
    final String key;
    private String md5 = "";

    Md5ComputeTask(DownloadWindow window, String fileKey) {
        owner = window;
        maxLength = 45000L;
        key = fileKey;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return computeMd5((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        TaskState state = owner.getSafeScanManager().findTaskState(key);
        // If no task state was stored for the key, no check runs.
        if (state != null)
            owner.checkFileSafety(state.state, md5);
    }

    @Override
    protected final void onPreExecute() {
    }

    private Void computeMd5(String... files) {
        // A null or empty parameter array, or a null path, leaves md5 as "". Any exception from
        // the helper also gives "", so onPostExecute never sees a null digest.
        if (files == null || files.length <= 0 || files[0] == null) {
            md5 = "";
            return null;
        }
        try {
            md5 = CommonUtils.getFileMd5(new File(files[0]), maxLength);
            String message = "VDC md5:" + md5;
        } catch (Exception e) {
            md5 = "";
        }
        return null;
    }
}
