/*
 * Receives delete, move and select-all clicks from BookmarkToolbar buttons, plus an editable
 * toggle.
 */
package com.uc.browser.bookmark;

public interface BookmarkEditCallback {
void onDeleteClick();

void onMoveClick();

void onSelectAllClick();

void setEditable(boolean z);
}
