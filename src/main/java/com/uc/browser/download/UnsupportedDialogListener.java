/*
 * Handles the unsupported-file dialog's buttons. Yes runs the continuation and records one stats
 * event; no records another. After any button, the checkbox state is saved under
 * flag_download_unsupport_dialog_not_show.
 */
package com.uc.browser.download;

import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UnsupportedDialogListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final Runnable onPositive;
    final int checkBoxId;

    UnsupportedDialogListener(DownloadDialogManager manager, Runnable callback, int cbId) {
        owner = manager;
        onPositive = callback;
        checkBoxId = cbId;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (buttonId == CustomDialog.yesButtonId) {
            // The continuation runs before the stats event is recorded.
            onPositive.run();
            StatsModel.addCustomStats("sh_07");
        } else if (buttonId == CustomDialog.noButtonId) {
            StatsModel.addCustomStats("sh_08");
        }
        // The flag is written on every click, whichever button was pressed, but only if the id
        // resolves to a CheckBox.
        View cb = dialog.findViewById(checkBoxId);
        if (cb != null && (cb instanceof CheckBox))
            SettingFlags.setFlag("flag_download_unsupport_dialog_not_show", ((CheckBox) cb).isChecked());
        return false;
    }
}
