/*
 * Kinds of action the add-favourite panel reports to its FavouriteActionListener.
 */
package com.uc.browser.bookmark;

public enum FavouriteAction {
   ENTER_BOOKMARK,
   ADD_BOOKMARK,
   ADD_BOOKMARK_MANUAL,
   REMOVE_BOOKMARK,
   ADD_NAVI,
   REMOVE_NAVI,
   SEND_DESKTOP
}
