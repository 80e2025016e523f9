/*
 * On any dialog event in create-task mode, stores notSetCount + 1 as the wifi-only not-set
 * counter.
 */
package com.uc.browser.download;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class WifiOnlyCallback implements DialogDismissListener {
    final DownloadDialogManager owner;
    final TaskAction mode;
    final int notSetCount;

    WifiOnlyCallback(DownloadDialogManager owner, TaskAction mode, int notSetCount) {
        this.owner = owner;
        this.mode = mode;
        this.notSetCount = notSetCount;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int button) {
        if (TaskAction.CREATE_TASK == this.mode) {
            // The count is fixed at construction, so with notSetCount 2 every event writes 3
            // rather than counting up.
            SettingFlags.setLongValue("flag_download_wifi_only_not_set_count", this.notSetCount + 1);
        }
    }
}
