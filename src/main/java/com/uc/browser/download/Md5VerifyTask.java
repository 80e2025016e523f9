/*
 * Background task that hashes the file at the given path, passing maxLength to the helper.
 * Afterwards, on the main thread, it stores the digest as the alias for its key in the scan
 * registry. If a file record exists for that key, it also reports key, path, digest and status
 * through the static reportScanTask.
 */
package com.uc.browser.download;

import android.os.AsyncTask;

import com.uc.util.CommonUtils;

import java.io.File;

final class Md5VerifyTask extends AsyncTask {
    final DownloadWindow owner;
    final long maxLength;
    final String key;
    private String md5 = "";

    Md5VerifyTask(DownloadWindow window, String taskKey) {
        owner = window;
        maxLength = 45000L;
        key = taskKey;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return computeMd5((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // The alias is stored even when the digest is "" after a missing path or a failure.
        owner.getSafeScanManager().putAlias(key, md5);
        FileInfo info = owner.getSafeScanManager().findFileInfoByKey(key);
        if (info != null)
            DownloadWindow.reportScanTask(info.key, info.path, md5, info.status);
    }

    @Override
    protected final void onPreExecute() {
    }

    private Void computeMd5(String... files) {
        // A missing path or a thrown exception yields "" rather than null, so putAlias, which
        // rejects empty aliases, stores nothing.
        if (files == null || files.length <= 0 || files[0] == null) {
            md5 = "";
            return null;
        }
        try {
            md5 = CommonUtils.getFileMd5(new File(files[0]), maxLength);
        } catch (Exception e) {
            md5 = "";
        }
        return null;
    }
}
