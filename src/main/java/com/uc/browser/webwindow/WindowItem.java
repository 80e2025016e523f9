/*
 * Holds one tab's display state for a WindowList: tab id, title, URL, favicon, and the loading and
 * current flags. Setters only store values. notifyUpdated reports the item to the owner's
 * listeners as event type 2 with its current index. setCurrent(true) clears the flag on the
 * owner's other windows, so at most one is current when flags are set this way.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;

import java.util.Iterator;

public final class WindowItem {
   private Bitmap snapshot;
   private int tabId;
   private boolean current;
   private Bitmap favIcon;
   private boolean loading;
   final WindowList owner;
   private String title;
   private String url;
   private boolean interactive;

   public WindowItem(WindowList owner) {
      this.owner = owner;
      this.current = false;
      this.loading = false;
      this.interactive = true;
   }

   public final int getTabId() {
      return this.tabId;
   }

   public final Bitmap getFavIcon() {
      return this.favIcon;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getUrl() {
      return this.url;
   }

   /**
    * The index comes from the owner's indexOf, which compares identity and gives -1 if the item is
    * not in the windows list; dispatchEvent passes that -1 on unchanged.
    */
   public final void notifyUpdated() {
      Iterator iterator = this.owner.items.iterator();

      while(iterator.hasNext()) {
         iterator.next();
      }

      this.owner.toString();
      this.owner.dispatchEvent(2, this.owner.indexOf(this), this);
   }

   public final boolean isCurrent() {
      return this.current;
   }

   public final boolean isLoading() {
      return this.loading;
   }

   public final void setCurrent(boolean current) {
      // Only a switch to true scans the other windows. For example, with A current,
      // B.setCurrent(true) calls A.setCurrent(false), which skips the scan, and then marks B.
      // Setting false, or true again, only assigns the flag.
      if(current && this.current != current) {
         // only one window may be current at a time
         for(int index = 0; index < this.owner.windows.size(); ++index) {
            if(((WindowItem)this.owner.windows.get(index)).isCurrent()) {
               ((WindowItem)this.owner.windows.get(index)).setCurrent(false);
            }
         }
      }

      this.current = current;
   }

   public final void setFavIcon(Bitmap favIcon) {
      this.favIcon = favIcon;
   }

   public final void setInteractive(boolean interactive) {
      this.interactive = interactive;
   }

   public final void setLoading(boolean loading) {
      this.loading = loading;
   }

   public final void setTabId(int tabId) {
      this.tabId = tabId;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   @Override
   public final String toString() {
      return (new StringBuffer("[" + this.getClass().getSimpleName() + ",")).append("Title=" + this.title + ",").append("URL=" + this.url + ",").append("IsCurrentWindow=" + this.current + ",").append("IsLoading=" + this.loading + ",").append("FavIcon=" + this.favIcon + ",").append("SnapShot=" + this.snapshot + "]").toString();
   }
}
