/*
 * Handles a file chosen for request code 1114: copies the source file into the chosen directory
 * under the chosen name, then sends a finished DownloadTaskInfo for the source path to the window
 * manager as message 1158.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.uc.browser.dialog.FileChooseCallback;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.util.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

final class DownloadCompleteCallback implements FileChooseCallback {
   final WebWindowDialogs owner;

   DownloadCompleteCallback(WebWindowDialogs owner) {
      this.owner = owner;
   }

   @Override
   public final int getRequestCode() {
      return 1114;
   }

   @Override
   public final void onFileChosen(String fileName, String dirPath, String sourcePath) {
      try {
         File source = new File(sourcePath);
         // The copy runs first, so if it throws FileNotFoundException or IOException the method
         // returns without building or sending any message.
         FileHelper.copyFileContents(source, new File(dirPath + File.separator + fileName));
         DownloadTaskInfo info = new DownloadTaskInfo(sourcePath);
         info.mimeType = fileName;
         info.totalSize = source.length();
         info.referrer = dirPath;
         info.finished = true;
         // Message.obtain() takes a pooled Message, which onMessage hands straight to the window
         // manager.
         Message message = Message.obtain();
         message.obj = info;
         message.what = 1158;
         this.onMessage(message);
      } catch (FileNotFoundException e) {
         // copy failures are ignored
      } catch (IOException e) {
         // copy failures are ignored
      }
   }

   @Override
   public final void onMessage(Message message) {
      this.owner.windowManager.sendMessage(message);
   }
}
