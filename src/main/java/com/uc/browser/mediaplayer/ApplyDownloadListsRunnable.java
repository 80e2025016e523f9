/*
 * Applies the lists loaded by LoadListsRunnable to a DramaView: downloaded entries are added as
 * selected positions and in-progress ones as downloading positions.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

import java.util.List;

final class ApplyDownloadListsRunnable implements Runnable {
   final LoadListsRunnable task;
   final List downloadedList;
   final List downloadingList;

   ApplyDownloadListsRunnable(LoadListsRunnable task, List downloadedList, List downloadingList) {
      this.task = task;
      this.downloadedList = downloadedList;
      this.downloadingList = downloadingList;
   }

   public final void run() {
      // If either view lookup finds nothing, both lists are dropped and nothing is applied.
      View container = this.task.controller.findViewById(9526);
      if (container != null) {
         DramaView dramaView = (DramaView)container.findViewById(9528);
         if (dramaView != null) {
            dramaView.addSelectedPositions(this.downloadedList);
            dramaView.addDownloadingPositions(this.downloadingList);
         }
      }

   }
}
