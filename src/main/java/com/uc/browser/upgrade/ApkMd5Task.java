/*
 * An AsyncTask that computes the MD5 of an APK file off the main thread and then starts the
 * product upgrade check on the main thread. The hash is passed through the controller's apkMd5
 * field, not through the task's result. doInBackground writes that field, and onPostExecute copies
 * it into checkInfo unless the controller's skipUpgradePrompt is set. The file path must be the
 * first argument to execute.
 */
package com.uc.browser.upgrade;

import android.os.AsyncTask;

import com.MelvaLor.model.UpgradeModel;
import com.uc.util.CommonUtils;

import java.io.File;

final class ApkMd5Task extends AsyncTask {
   final UpgradeController host;
   final UpgradeModel.UpgradeCheckInfo checkInfo;

   ApkMd5Task(UpgradeController controller, UpgradeModel.UpgradeCheckInfo info) {
      this.host = controller;
      this.checkInfo = info;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      return this.computeApkMd5((String[])params);
   }

   @Override
   protected final void onPostExecute(Object result) {
      // When skipUpgradePrompt is set, the hash is still stored on the controller but no upgrade
      // check is started.
      if(!this.host.skipUpgradePrompt) {
         this.checkInfo.apkMd5 = this.host.apkMd5;
         UpgradeModel.checkProductUpgrade(this.checkInfo);
      }

   }

   @Override
   protected final void onPreExecute() {
   }

   private Void computeApkMd5(String... paths) {
      // A missing or null first path leaves apkMd5 unchanged. Any exception while hashing sets it
      // to "".
      if(paths != null && 0 < paths.length && paths[0] != null) {
         try {
            File apkFile = new File(paths[0]);
            this.host.apkMd5 = CommonUtils.getFileMd5(apkFile, -1L);
         } catch (Exception e) {
            this.host.apkMd5 = "";
         }
      }

      return null;
   }
}
