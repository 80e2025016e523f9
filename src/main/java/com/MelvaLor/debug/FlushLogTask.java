/*
 * Packages the collected debug data and tries to upload it, running on the manager's log thread.
 * It copies the core network error log and a stats file into the problem_report folder, which
 * already holds the shell request log. It then zips and gzips that folder and saves a copy under a
 * name built from device fields. The copy is uploaded only when it is small enough, and the
 * outcome decides which toast is posted to the main thread.
 */
package com.MelvaLor.debug;

import android.os.Build;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.uc.browser.LogUploader;
import com.uc.browser.UcParamManager;
import com.uc.framework.resources.AppWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.FileHelper;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.util.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

final class FlushLogTask implements Runnable {
    final CustomDebugManager owner;

    FlushLogTask(CustomDebugManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Any missing piece of manager state ends the task before any file is touched.
        if (CustomDebugManager.mContext == null) {
            return;
        }

        if (owner.dataDir == null) {
            return;
        }

        if (owner.logHandler == null) {
            return;
        }

        if (owner.mainHandler == null) {
            return;
        }

        ResourceProvider themeTransformer = ThemeManager.getInstance().getResourceProvider();
        // The start toast is posted first, so it shows while packaging continues on this thread.
        owner.mainHandler.post(new ShowUploadStartedToastTask(this.owner, themeTransformer));

        String zip_folder = owner.dataDir + "/UCMobile/problem_report";
        String zip_file   = owner.dataDir + "/UCMobile/problem_report.zip";
        String gzip_file = owner.dataDir + "/UCMobile/" + CustomDebugManager.reportIndex + "_problem_report.gzip";
        CustomDebugManager.reportIndex++;

        File zip_folder_entry = new File(zip_folder);
        // If mkdirs fails and the folder is still not a directory, nothing is packaged and no
        // further toast is posted.
        if (!zip_folder_entry.exists()) {
            zip_folder_entry.mkdirs();
        }

        if (zip_folder_entry.isDirectory()) {
            // the core http log lives on the sd card, or in rom when the sd card copy is missing
            File core_log_file = new File(SettingFlags.getStringValue("NetworkErrorLogSaveSdPath"));
            if (!core_log_file.exists()) {
                core_log_file = new File(SettingFlags.getStringValue("NetworkErrorLogSaveRomPath"));
            }

            // A missing log or a failed copy is ignored, and packaging continues without that
            // file.
            if (core_log_file.exists() && !core_log_file.isDirectory()) {
                try {
                    FileHelper.copyFileContents(
                            core_log_file,
                            new File(
                                    zip_folder + "/corehttplog.zip"));
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }

            File stats_file = new File(owner.dataDir + "/UCMobile/userdata/statsdata.ini");
            if (stats_file.exists() && !stats_file.isDirectory()) {
                try {
                    FileHelper.copyFileContents(
                            stats_file,
                            new File(zip_folder + "/statsdata.ini"));
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }

            try {
                // A zip failure is swallowed, and the steps below still run.
                ZipUtils.zip(zip_folder, zip_file);
            }
            catch (Throwable e) {
            }

            // Deleting the folder also removes the shell/httplog that the write tasks append to,
            // so the next log starts empty.
            CustomDebugManager.deleteRecursively(zip_folder_entry);

            // The zip is gzipped into the numbered file, and the intermediate zip is then deleted.
            CommonUtils.gzipFile(zip_file, gzip_file, true);

            new File(zip_file).delete();

            File result_file = new File(gzip_file);

            String params_serve_ip = UcParamManager.getParam("errorlogserverip");

            // Device fields pass through sanitizeField so their own underscores become hyphens
            // instead of adding separators.
            String upload_file = "UCMobile_9.7.6.428(14060919)_"
                        + CustomDebugManager.sanitizeField(Build.MODEL) + "_"
                        + CustomDebugManager.sanitizeField(Mobileinfo.getInstance().getRomInfo()) + "_"
                        + CustomDebugManager.sanitizeField(Mobileinfo.getInstance().getImei()) + "_"
                        + Utilities.formatTimestamp(System.currentTimeMillis()) + "_"
                        + CustomDebugManager.sanitizeField(Mobileinfo.getInstance().getImsi())
                        + "_customlog.jm";
            String local_file = AppWindow.getStorageRoot() + upload_file;

            if (!StringUtils.isEmpty(local_file)) {
                try {
                    FileHelper.copyFileContents(result_file, new File(local_file));
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }

            boolean upload_success = false;
            // A file of 102400 bytes or more is never uploaded and is handled like a failed
            // upload.
            if (result_file.length() < 102400L) {
                upload_success = LogUploader.upload(result_file, upload_file, params_serve_ip);
            }

            // The gzip is deleted in every case; on failure, the copy under the storage root is
            // what remains.
            result_file.delete();

            // On failure or skip, the local copy stays and its name is shown to the user. On
            // success, the copy is handed to FileHelper.deleteDirectory and the done toast is
            // shown.
            if (!upload_success) {
                owner.mainHandler.post(new ShowLogSavedToastTask(this.owner, themeTransformer, upload_file));
            }
            else {
                FileHelper.deleteDirectory(new File(local_file));
                owner.mainHandler.post(new ShowUploadDoneToastTask(this.owner, themeTransformer));
            }
        }
    }
}
