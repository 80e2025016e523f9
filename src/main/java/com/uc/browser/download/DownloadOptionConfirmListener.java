/*
 * Applies a checkbox choice from a confirmation dialog to one download task. On yes it sets the
 * task's option flag, stores the same value as a global setting flag and dismisses the dialog. It
 * then records a stats key chosen by actionCode and the checkbox state.
 */
package com.uc.browser.download;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DownloadOptionConfirmListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final int actionCode;
    final BaseDialog dialog;
    final int position;

    DownloadOptionConfirmListener(DownloadDialogManager owner, int position, BaseDialog easyConflictDlg, int actionCode) {
        this.owner = owner;
        this.position = position;
        this.dialog = easyConflictDlg;
        this.actionCode = actionCode;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        boolean confirm = false;
        try {
            if (CustomDialog.yesButtonId == button) {
                // A missing or non-CheckBox view throws here; the exception is caught below and
                // leaves confirm false with the dialog open.
                boolean reserve = ((CheckBox)dlg.findViewById(this.owner.okButtonId)).isChecked();
                this.owner.engine.setOptionFlag(this.position, reserve);
                SettingFlags.setFlag("8214288B7BD19E535CAF3C33F3974385", reserve);
                confirm = true;
                this.dialog.dismiss();
                // Action 1005 records "dl_15" when checked and "dl_14" otherwise; every other
                // action records "dl_9" or "dl_8".
                switch (this.actionCode) {
                    case 1005: {
                        StatsModel.addCustomStats(reserve ? "dl_15" : "dl_14");
                        break;
                    }
                    default: {
                        StatsModel.addCustomStats(reserve ? "dl_9" : "dl_8");
                    }
                }
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return confirm;
    }
}
