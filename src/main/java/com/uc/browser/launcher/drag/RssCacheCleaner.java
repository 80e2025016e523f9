/*
 * AsyncTask that, in the background, deletes the rss folder under the app's data directory and,
 * when external storage is mounted, Downloads/rss on external storage. Every error is swallowed
 * and the result is always null.
 */
package com.uc.browser.launcher.drag;

import android.os.AsyncTask;

import com.MelvaLor.context.AppContext;
import com.uc.util.FileHelper;
import com.uc.util.FileUtils;

import java.io.File;

final class RssCacheCleaner extends AsyncTask {
    RssCacheCleaner() {
    }

    @Override
    protected final Object doInBackground(Object[] voids) {
        return clearRssCache();
    }

    private static String clearRssCache() {
        try {
            String path = AppContext.getApplicationContext().getApplicationInfo().dataDir + "/rss/";
            // Both deletions share one try, so an exception here also skips the external folder.
            FileHelper.deleteDirectory(new File(path));
            if (FileUtils.isExternalStorageMounted()) {
                File externalDir = FileUtils.getExternalStorageDir();
                String externalPath = externalDir.getAbsolutePath() + "/Downloads/rss/";
                FileHelper.deleteDirectory(new File(externalPath));
            }
        } catch (Throwable th) {
        }
        return null;
    }
}
