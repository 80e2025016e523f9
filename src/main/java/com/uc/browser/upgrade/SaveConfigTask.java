/*
 * Persists manager.upgradeInfo.apkPath into the app's private files directory so LoadConfigTask
 * can later restore it into cachedUrl. The bytes go to silent_upgrade_info_temp.config first. Only
 * after a complete write and flush is that file renamed over silent_upgrade_info.config, so a
 * failed write never touches the saved copy. UpgradeManager.scheduleUpgrade posts this task with a
 * one-second delay.
 */
package com.uc.browser.upgrade;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class SaveConfigTask implements Runnable
{
    final UpgradeManager manager;

    SaveConfigTask(UpgradeManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        FileOutputStream output = null;
        BufferedOutputStream buffered = null;
        boolean success = false;

       try {
           // A null apkPath writes nothing and leaves any earlier saved file as it is.
           byte[] buf = manager.upgradeInfo.apkPath == null ? null : manager.upgradeInfo.apkPath.getBytes();

           if (buf != null) {
               output = manager.context.getApplicationContext().openFileOutput("silent_upgrade_info_temp.config", Context.MODE_PRIVATE);

               if (output == null) {
                   return;
               }

               buffered = new BufferedOutputStream(output);
               buffered.write(buf);
               buffered.flush();

               success = true;
           }
       } catch (Throwable tx) {
           // On any failure, success stays false and the rename is skipped, so the saved file
           // keeps its previous content.
           return;
       }

       if (buffered != null) {
           try {
               buffered.close();
           } catch (Exception e) {
               ;
           }
       }

       if (output != null) {
           try {
               output.close();
           } catch (Exception e) {
               ;
           }
       }

       // write to a temp file first, then swap it in
       if (success) {
           // getFilesDir is the directory openFileOutput writes into, so both File objects name
           // files written by this task.
           String path = manager.context.getApplicationContext().getFilesDir().getAbsolutePath();
           File actual = new File(path, "silent_upgrade_info.config");
           File tempFile = new File(path, "silent_upgrade_info_temp.config");

           tempFile.renameTo(actual);
       }
    }
}
