/*
 * Copies model folders while both models are held still. onPreExecute opens a LauncherModel batch,
 * suspends the app center model and points both storages at their sync and user folders.
 * onPostExecute undoes these four steps and then calls notifySyncIfNeeded, so this also happens
 * when fewer than four params skip the copy.
 */
package com.uc.browser.launcher.drag;

import android.os.AsyncTask;

import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.ModelStorage;
import com.uc.browser.launcher.model.appcenter.AppCenterPaths;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;

/**
 * execute must receive a String[] or the cast fails. Four paths feed the two copies in pairs, and
 * an optional fifth string is passed to notifySyncIfNeeded once done.
 */
final class SyncTask extends AsyncTask {
    final LauncherWindow launcher;

    SyncTask(LauncherWindow launcherWindow) {
        this.launcher = launcherWindow;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] strParams = (String[]) params;
        if (strParams.length >= 4) {
            // Indices 1 and 0 go to the launcher model, 3 and 2 to the app center model.
            LauncherModel.copyDirectory(strParams[1], strParams[0]);
            LauncherAppCenterModel.copyDirectory(strParams[3], strParams[2]);
        }
        // Four params, or any length other than 5, give null.
        return strParams.length == 5 ? strParams[4] : null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String callbackText = (String) result;
        ModelStorage.setUseSyncDir(false);
        AppCenterPaths.setUseUserDir(false);
        LauncherModel.endBatch();
        LauncherAppCenterModel.resume();
        LauncherWindow.notifySyncIfNeeded(callbackText);
    }

    @Override
    protected final void onPreExecute() {
        LauncherModel.beginBatch();
        LauncherAppCenterModel.suspend();
        ModelStorage.setUseSyncDir(true);
        AppCenterPaths.setUseUserDir(true);
    }
}
