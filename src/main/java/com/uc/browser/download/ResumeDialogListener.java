/*
 * Runs one of two stored actions by button: yes runs action, no runs sameAction, and other buttons
 * run neither. In resume mode the dialog's checkbox state is also saved as a setting flag,
 * whichever button was pressed. The method always returns false.
 */
package com.uc.browser.download;

import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ResumeDialogListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final Runnable action;
    final Runnable sameAction;
    final TaskAction mode;
    final int domId;

    ResumeDialogListener(DownloadDialogManager owner, Runnable action, Runnable sameAction, TaskAction mode, int domId) {
        this.owner = owner;
        this.action = action;
        this.sameAction = sameAction;
        this.mode = mode;
        this.domId = domId;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        if (CustomDialog.yesButtonId == button) {
            this.action.run();
        } else if (CustomDialog.noButtonId == button) {
            this.sameAction.run();
        }
        if (TaskAction.RESUME_TASK == this.mode) {
            View view = dlg.findViewById(this.domId);
            if (view != null && view instanceof CheckBox) {
                SettingFlags.setFlag("flag_download_resume_2g3g_dialog_not_show", ((CheckBox)view).isChecked());
            }
        }
        return false;
    }
}
