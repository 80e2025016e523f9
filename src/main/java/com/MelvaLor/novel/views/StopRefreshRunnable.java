/*
 * Posted by startRefreshAnimation to end a refresh: clears the animation on the icon that matches
 * the current mode and resets refreshing.
 */
package com.MelvaLor.novel.views;

final class StopRefreshRunnable implements Runnable {
   final CatalogTitleBar owner;

   StopRefreshRunnable(CatalogTitleBar owner){
      this.owner = owner;
   }

   @Override
   public final void run() {
      if(owner.currentMode == 301) {
         owner.refreshIcon.setAnimation(null);
      } else {
         owner.readerRefreshIcon.setAnimation(null);
      }

      owner.refreshing = false;
   }
}
