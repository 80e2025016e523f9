/*
 * Answers the dialog opened by NovelWebWindow.onShow: the yes button turns on BookshelfManager's
 * first attribute switch, any other button sets confirmFlag, and both then forward command 3, 9
 * with the window.
 */
package com.MelvaLor.novel.views;

import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ShelfAddListener implements ClickInterceptor {
    final NovelWebWindow window;

    ShelfAddListener(final NovelWebWindow window) {
        super();
        this.window = window;
    }

    @Override
    public final boolean handleClick(final CustomDialog customDialog, final int buttonId) {
        if (CustomDialog.yesButtonId == buttonId) {
            BookshelfManager.getInstance().setFirstAttrSwitch(true);
        } else {
            this.window.novelData.confirmFlag = true;
        }
        this.window.forwardCommand(3, 9, this.window);
        return false;
    }
}
