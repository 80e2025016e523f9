/*
 * Reports to PlayerStats.recordNetworkState whether the task's position is in the downloaded list.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

final class CheckDownloadedRunnable implements Runnable {
   final LoadDownloadedListRunnable task;
   final List downloadedList;

   CheckDownloadedRunnable(LoadDownloadedListRunnable task, List downloadedList) {
      this.task = task;
      this.downloadedList = downloadedList;
   }

   public final void run() {
      boolean downloaded = false;
      // Negative positions or a null list count as not downloaded; for example, position 3 with
      // list [1, 3] gives true and position -1 gives false.
      if (this.task.position >= 0 && this.downloadedList != null) {
         downloaded = this.downloadedList.contains(Integer.valueOf(this.task.position));
      }

      PlayerStats.recordNetworkState(downloaded);
   }
}
