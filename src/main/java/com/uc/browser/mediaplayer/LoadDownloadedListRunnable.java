/*
 * Reads the downloaded list through the messenger and posts CheckDownloadedRunnable to the
 * controller's handler to test this position against it.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

final class LoadDownloadedListRunnable implements Runnable {
   final MediaControllerView controller;
   /**
    * Any negative value counts as not downloaded in CheckDownloadedRunnable.
    */
   final int position;

   LoadDownloadedListRunnable(MediaControllerView controller, int position) {
      this.controller = controller;
      this.position = position;
   }

   public final void run() {
      List downloadedList = (List)this.controller.messenger.read(PlayerProperty.DOWNLOADED_LIST);
      this.controller.handler.post(new CheckDownloadedRunnable(this, downloadedList));
   }
}
