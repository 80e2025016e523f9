/*
 * Handles the yes button of an upgrade confirmation dialog. Depending on actionCode it either
 * queues a new download for the stored UpgradeInfo or opens the download center, then dismisses
 * the stored dialog.
 */
package com.uc.browser.download;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.upgrade.UpgradeInfo;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ConfirmActionListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final int actionCode;
    final UpgradeInfo info;
    final BaseDialog dialog;

    ConfirmActionListener(DownloadDialogManager owner, int actionCode, UpgradeInfo upi, BaseDialog easyConflictDlg) {
        this.owner = owner;
        this.actionCode = actionCode;
        this.info = upi;
        this.dialog = easyConflictDlg;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        boolean confirm = true;
        try {
            // Any other button returns false at once, so this code leaves the dialog open.
            if (CustomDialog.yesButtonId != button) {
                return false;
            }
            switch (this.actionCode) {
                // Code 82 sets the engine's option flag for the upgrade task, then builds a record
                // from the upgrade's url, path and name. If create returns null, nothing is queued
                // but the stats key is still recorded.
                case 82: {
                    this.owner.engine.setOptionFlag((int)this.info.taskId, true);
                    DownloadRecord item = DownloadRecord.create(this.info.url, this.info.fullPath, this.info.name, 1, 0);
                    if (item != null) {
                        this.owner.engine.addTask(item);
                    }
                    StatsModel.addCustomStats("uiu03");
                    break;
                }
                case 83: {
                    DownloadWindow.openDownloadCenter();
                    break;
                }
            }
        }
        catch (Exception exception) {
            // A failure in either action returns false and skips the dismiss.
            return false;
        }
        // Codes other than 82 and 83 do nothing but still reach this dismiss.
        try {
            this.dialog.dismiss();
        }
        catch (Exception exception) {
            // empty catch block
        }
        return confirm;
    }
}
