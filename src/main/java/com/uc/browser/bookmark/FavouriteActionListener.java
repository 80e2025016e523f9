/*
 * Callback through which AddFavouritePanel's click listener reports each chosen FavouriteAction.
 */
package com.uc.browser.bookmark;

public interface FavouriteActionListener {
   void onAction(FavouriteAction action);
}
