package com.MelvaLor.cmcc;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * Handles clicks on the use-app dialog, which is shown only when the app is installed. Yes
 * launches the app and does not forward the download. No forwards the download and counts the
 * refusal. The checkbox sets the flag that stops the dialog appearing.
 */
final class UseCmccDialogListener implements ClickInterceptor {
    final CmccWifiHandler owner;
    final BaseDialog dialog;
    final DownloadTaskInfo download;

    UseCmccDialogListener(CmccWifiHandler owner, BaseDialog dialog, DownloadTaskInfo download) {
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
            SettingFlags.resetCounter("cancel_use_cmcc_dialog_times");

            CmccWifiHandler.launchCmccWifiApp();

            StatsModel.addCustomStats("cmcc02");
        } else if (button == CustomDialog.noButtonId) {
            this.dialog.dismiss();
            SettingFlags.increase("cancel_use_cmcc_dialog_times");

            CmccWifiHandler.forwardDownload(download);

            StatsModel.addCustomStats("cmcc03");
        } else if (button == owner.dialogStyle) {
            // The checkbox is found by the owner's dialogStyle id. Checking it sets the flag, but
            // unchecking does not clear it, and the dialog stays open.
            CheckBox cb = (CheckBox)this.dialog.getWrapper().findViewById(owner.dialogStyle);
            if (cb.isChecked()) {
                SettingFlags.setFlag("67457F04F3B15F1DA36FA87FDC83814E", true);

                StatsModel.addCustomStats("cmcc04");
            }
        }
        return true;
    }
}
