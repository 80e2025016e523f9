package com.uc.browser;

import java.io.File;
import java.util.ArrayList;

/**
 * Sends the reports in the crash dir to the upload URL, removes the ones sent, and then wakes
 * the thread that waits on CrashHandler.lock.
 */
final class CrashUploadTask
  implements Runnable
{
  @Override
  public final void run()
  {
    try {
      String url = CrashHandler.getUploadUrl();
      File[] files = new File(CrashHandler.getCrashDir()).listFiles();
      if ((url != null) && (files != null) && (files.length > 0)) {
        ArrayList list = new ArrayList();
        for (File file : files) {
          if (file.isFile()) {
            list.add(file);
          }
        }
        if (LogUploader.upload(list, url)) {
          for (Object file : list) {
            ((File)file).delete();
          }
        }
      }
    } catch (Throwable localThrowable) {
    } finally {
      synchronized (CrashHandler.lock) {
        CrashHandler.uploadPending = false;
        CrashHandler.lock.notifyAll();
      }
    }
  }
}
