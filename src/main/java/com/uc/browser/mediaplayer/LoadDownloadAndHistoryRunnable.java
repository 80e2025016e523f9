/*
 * Reads the downloaded and played-history lists from the controller's messenger. It then posts
 * ApplyHistoryListsRunnable to the controller's handler, which marks both lists on the drama view.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

final class LoadDownloadAndHistoryRunnable implements Runnable {
   final MediaControllerView controller;

   LoadDownloadAndHistoryRunnable(MediaControllerView controller) {
      this.controller = controller;
   }

   public final void run() {
      // With no messenger nothing is read or posted.
      if (this.controller.messenger != null) {
         List downloadedList = (List)this.controller.messenger.read(PlayerProperty.DOWNLOADED_LIST);
         List playedHistoryList = (List)this.controller.messenger.read(PlayerProperty.PLAYED_HISTORY_LIST);
         this.controller.handler.post(new ApplyHistoryListsRunnable(this, downloadedList, playedHistoryList));
      }

   }
}
