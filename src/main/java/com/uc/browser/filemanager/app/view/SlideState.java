/*
 * Keeps the row that owns it and an int the adapter sets to the bound position.
 */
package com.uc.browser.filemanager.app.view;

public final class SlideState {
    private int offset;
    final FileListItemView owner;

    public SlideState(FileListItemView view) {
        owner = view;
    }

    public final void setOffset(int i) {
        offset = i;
    }
}
