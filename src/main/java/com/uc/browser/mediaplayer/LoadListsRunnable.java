/*
 * Reads the downloaded and downloading lists from the messenger and posts
 * ApplyDownloadListsRunnable to the controller's handler to apply them; when the messenger is
 * null, nothing happens.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

final class LoadListsRunnable implements Runnable {
   final MediaControllerView controller;

   LoadListsRunnable(MediaControllerView controller) {
      this.controller = controller;
   }

   public final void run() {
      if (this.controller.messenger != null) {
         List downloadedList = (List)this.controller.messenger.read(PlayerProperty.DOWNLOADED_LIST);
         List downloadingList = (List)this.controller.messenger.read(PlayerProperty.DOWNLOADING_LIST);
         this.controller.handler.post(new ApplyDownloadListsRunnable(this, downloadedList, downloadingList));
      }

   }
}
