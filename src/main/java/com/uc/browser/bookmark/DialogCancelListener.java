/*
 * Only the yes button is handled: it runs the optional task and ignores its result, dismisses the
 * dialog, records the menu statistic "a62", and returns true. Every other button returns false
 * without any action.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.StatsModel;
import com.uc.util.DialogTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogCancelListener implements ClickInterceptor {
    private final BookmarkDialogHelper owner;
    private final DialogTask task;

    DialogCancelListener(BookmarkDialogHelper owner, DialogTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (buttonId != CustomDialog.yesButtonId) {
            return false;
        }
        if (this.task != null) {
            this.task.execute();
        }
        dialog.dismiss();
        StatsModel.addMenuStats("a62");
        return true;
    }
}
