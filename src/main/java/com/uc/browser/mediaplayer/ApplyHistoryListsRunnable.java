/*
 * Applies the lists loaded by LoadDownloadAndHistoryRunnable to a DramaView, adding downloaded
 * entries as selected positions and history entries as played positions.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

import java.util.List;

final class ApplyHistoryListsRunnable implements Runnable {
   final LoadDownloadAndHistoryRunnable task;
   final List downloadedList;
   final List playedHistoryList;

   ApplyHistoryListsRunnable(LoadDownloadAndHistoryRunnable task, List downloadedList, List playedHistoryList) {
      this.task = task;
      this.downloadedList = downloadedList;
      this.playedHistoryList = playedHistoryList;
   }

   public final void run() {
      View container = this.task.controller.findViewById(9526);
      if (container != null) {
         // Looks up id 9527 under the same container in which ApplyDownloadListsRunnable looks up
         // 9528; a failed lookup skips both updates.
         DramaView dramaView = (DramaView)container.findViewById(9527);
         if (dramaView != null) {
            dramaView.addSelectedPositions(this.downloadedList);
            dramaView.addPlayedPositions(this.playedHistoryList);
         }
      }

   }
}
