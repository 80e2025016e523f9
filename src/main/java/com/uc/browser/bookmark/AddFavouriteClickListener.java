/*
 * Maps clicks on the add-favourite panel's controls to a FavouriteAction and hands it to the
 * panel's actionListener, reading the panel's package-private fields at click time. After any
 * click made while a listener is set, including one on a view it does not recognise, it calls
 * setOptionSelected(true) on the panel.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class AddFavouriteClickListener implements View.OnClickListener {
   AddFavouriteClickListener(AddFavouritePanel panel) {
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      // A null view or an absent listener makes the click a no-op, and setOptionSelected is then
      // not called either.
      if(view != null && this.panel.actionListener != null) {
         if(view == this.panel.bookmarkButton) {
            FavouriteActionListener listener = this.panel.actionListener;
            FavouriteAction action;
            // The bookmark button toggles: when the panel is marked bookmarked the action is
            // REMOVE_BOOKMARK, otherwise ADD_BOOKMARK.
            if(this.panel.bookmarked) {
               action = FavouriteAction.REMOVE_BOOKMARK;
            } else {
               action = FavouriteAction.ADD_BOOKMARK;
            }

            listener.onAction(action);
         } else if(view == this.panel.manualButton) {
            this.panel.actionListener.onAction(FavouriteAction.ADD_BOOKMARK_MANUAL);
         } else if(view == this.panel.navigationButton) {
            this.panel.actionListener.onAction(FavouriteAction.ADD_NAVI);
         } else if(view == this.panel.desktopButton) {
            this.panel.actionListener.onAction(FavouriteAction.SEND_DESKTOP);
         } else if(view == this.panel.enterButton) {
            this.panel.actionListener.onAction(FavouriteAction.ENTER_BOOKMARK);
         }

         this.panel.setOptionSelected(true);
      }

   }

   final AddFavouritePanel panel;
}
