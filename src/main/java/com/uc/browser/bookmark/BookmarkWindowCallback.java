/*
 * One listener type for the list, toolbar and footer of the content window, adding share, rename
 * and delete actions.
 */
package com.uc.browser.bookmark;

import com.uc.framework.WindowEventListener;

public interface BookmarkWindowCallback extends ItemActionListener, ItemChangeListener, PositionListener, BookmarkEditCallback, ReturnListener, WindowEventListener {
void onDeleteClick2();

void onRenameClick();

void onShareClick();
}
