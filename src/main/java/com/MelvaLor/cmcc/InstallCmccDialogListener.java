/*
 * Handles clicks on the install-app dialog. Yes starts the app download instead of forwarding this
 * one. No forwards the download and counts the refusal. The checkbox sets the flag that stops the
 * dialog appearing. Yes and no dismiss the dialog; a checkbox click leaves it open.
 */
package com.MelvaLor.cmcc;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class InstallCmccDialogListener implements ClickInterceptor {
    final CmccWifiHandler owner;
    final BaseDialog dialog;
    final DownloadTaskInfo download;

    InstallCmccDialogListener(CmccWifiHandler owner, BaseDialog dialog, DownloadTaskInfo download) {
        this.owner = owner;
        this.dialog = dialog;
        this.download = download;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int button) {
        if (button == CustomDialog.yesButtonId) {
            this.dialog.dismiss();
            // Resetting on yes means three further refusals are needed before handleMessage stops
            // showing this dialog.
            SettingFlags.resetCounter("cancel_install_cmcc_dialog_times");

            CmccWifiHandler.downloadCmccWifiApp();

            StatsModel.addCustomStats("cmcc06");
        } else if (button == CustomDialog.noButtonId) {
            this.dialog.dismiss();
            SettingFlags.increase("cancel_install_cmcc_dialog_times");

            CmccWifiHandler.forwardDownload(download);

            StatsModel.addCustomStats("cmcc07");
        } else if (button == owner.dialogStyle) {
            // The checkbox is found by the owner's dialogStyle id. Checking it sets the flag, but
            // unchecking does not clear it.
            CheckBox cb = (CheckBox)this.dialog.getWrapper().findViewById(owner.dialogStyle);
            if (cb.isChecked()) {
                SettingFlags.setFlag("CDC78B05073E07412443877DDE8F66E5", true);

                StatsModel.addCustomStats("cmcc08");
            }
        }

        return true;
    }
}
