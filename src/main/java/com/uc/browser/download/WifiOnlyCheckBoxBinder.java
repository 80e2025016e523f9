/*
 * On dialog event 9507092 it finds the check box under the manager's okButtonId and sets it from a
 * stored setting flag; other events and a missing view are ignored.
 */
package com.uc.browser.download;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class WifiOnlyCheckBoxBinder implements DialogDismissListener {
    final DownloadDialogManager owner;

    WifiOnlyCheckBoxBinder(DownloadDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int actionId) {
        if (actionId == 9507092) {
            CheckBox checkBox = (CheckBox)dialog.findViewById(owner.okButtonId);
            if (checkBox != null) {
                checkBox.setChecked(SettingFlags.getFlag("8214288B7BD19E535CAF3C33F3974385"));
            }
        }
    }
}
