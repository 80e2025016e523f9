/*
 * Answers the dialog opened by NovelWebWindow.onHide: only the yes button sets confirmFlag and
 * forwards command 3, 9 with the window, and every other button changes nothing.
 */
package com.MelvaLor.novel.views;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DownloadConfirmListener implements ClickInterceptor {
    final NovelWebWindow window;

    DownloadConfirmListener(final NovelWebWindow window) {
        super();
        this.window = window;
    }

    @Override
    public final boolean handleClick(final CustomDialog customDialog, final int buttonId) {
        if (CustomDialog.yesButtonId == buttonId) {
            this.window.novelData.confirmFlag = true;
            this.window.forwardCommand(3, 9, this.window);
        }
        return false;
    }
}
