/*
 * Maps the checks from the clear-record dialog onto an array of "1"/"0" strings and hands that
 * array to SettingModel.clearData. It then chooses the follow-up from the result. If slot 3 is
 * set, it shows the controller's checking dialog. Otherwise it shows a toast when anything was
 * selected, and outside the international build it sends the clear-offline-data message when slot
 * 5 is set.
 */
package com.uc.browser.settings;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class ClearDataListener implements ClickInterceptor {

    final SettingsController window;
    final ClearRecordDialog dialog;

    ClearDataListener(SettingsController window, ClearRecordDialog dialog) {
        this.window = window;
        this.dialog = dialog;
    }

    @Override
    public final boolean handleClick(CustomDialog d, int which) {
        if (CustomDialog.yesButtonId == which) {
            ClearRecordDialog searchDialog = this.dialog;
            boolean[] checks = searchDialog.getChecked();
            int count = checks.length;
            boolean isInternational = SettingModel.isInternationalVersion();
            // true when at least one item was selected for clearing
            boolean clean;
            String[] options;
            // In the international build the dialog has four checks that fan out to eight slots.
            // For example, checks {true,false,false,true} give ["0","0","0","1","1","0","0","1"]:
            // check 2 fills slots 0 to 2, check 3 fills slots 3 and 7, check 0 fills slot 4 and
            // check 1 fills slot 6.
            if (isInternational && 4 == count) {
                // the international dialog maps its four choices onto the eight clear options
                options = new String[8];
                clean = checks[0] || checks[1] || checks[2] || checks[3];
                String check0 = String.valueOf(checks[2] ? 1 : 0);
                options[2] = check0;
                options[1] = check0;
                options[0] = check0;
                options[3] = options[7] = String.valueOf(checks[3] ? 1 : 0);
                options[4] = String.valueOf(checks[0] ? 1 : 0);
                // Slot 5 is always "0" in this branch, so the offline-data steps below never
                // trigger from the international dialog.
                options[5] = String.valueOf(0);
                options[6] = String.valueOf(checks[1] ? 1 : 0);
            } else {
                // In every other case each check maps one-to-one onto its slot. The reads below
                // assume at least four slots, and six when slot 5 is reached.
                options = new String[count];
                clean = false;
                for (int i = 0; i < count; i++) {
                    if (checks[i]) {
                        options[i] = String.valueOf(1);
                        clean = true;
                    } else {
                        options[i] = String.valueOf(0);
                    }
                }
            }
            StatsModel.addMenuStats("a21");
            SettingModel.clearData(options);
            StatsOptionManager.reportOption("ClearDataFlag");
            // When slot 3 is selected, no toast is shown. The checking dialog appears instead, and
            // offline clearing is only flagged on the controller rather than sent as a message.
            if (options[3].equals("1")) {
                SettingsController.showCheckingDialog(this.window);
                if (options[5].equals("1")) {
                    this.window.clearOfflineData = true;
                }
            } else {
                if (clean) {
                    ToastManager toastManager = ToastManager.getInstance();
                    ThemeManager.getInstance().prepare();
                    String str = ResourceProvider.getString(767);
                    toastManager.showToast(str, 0);
                }
                // This branch is the only place the clear-offline-data message is sent, and only
                // in the non-international build.
                if (!isInternational && options[5].equals("1")) {
                    SettingsController.sendClearOfflineDataMessage();
                }
            }
        }
        return false;
    }

}
