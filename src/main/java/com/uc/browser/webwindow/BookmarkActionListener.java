/*
 * Maps each FavouriteAction chosen by the user to one static WebWindowController operation, such
 * as adding or removing a bookmark or quick link, or sending a message.
 */
package com.uc.browser.webwindow;

import com.uc.browser.bookmark.FavouriteAction;
import com.uc.browser.bookmark.FavouriteActionListener;

final class BookmarkActionListener implements FavouriteActionListener {
    final WebWindowController window;

    BookmarkActionListener(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void onAction(FavouriteAction action) {
        // An action with no case here falls out of the switch and does nothing; ENTER_BOOKMARK is
        // the only case that passes an argument, 0.
        switch (action) {
            case ADD_BOOKMARK:
                WebWindowController.addBookmark();
                break;
            case ADD_BOOKMARK_MANUAL:
                WebWindowController.addBookmarkManually();
                break;
            case ADD_NAVI:
                WebWindowController.addQuickLink();
                break;
            case REMOVE_NAVI:
                WebWindowController.removeNavi();
                break;
            case SEND_DESKTOP:
                WebWindowController.shareCurrentPage2();
                break;
            case REMOVE_BOOKMARK:
                WebWindowController.deleteBookmark();
                break;
            case ENTER_BOOKMARK:
                WebWindowController.sendMessageWithInfo(0);
                break;
        }
    }
}
