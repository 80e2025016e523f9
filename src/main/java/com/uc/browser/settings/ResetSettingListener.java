/*
 * On the Yes click, resets all settings through SettingModel, shows a confirmation toast and
 * rechecks the device size. If the settings window is still open, it also reports the reset and
 * reapplies the window's theme. The menu statistic is recorded whether or not the window is open.
 */
package com.uc.browser.settings;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class ResetSettingListener implements ClickInterceptor {

    final SettingsController window;

    ResetSettingListener(SettingsController window) {
        this.window = window;
    }

    @Override
    public final boolean handleClick(CustomDialog d, int which) {
        if (CustomDialog.yesButtonId == which) {
            SettingModel.resetSetting();
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().prepare();
            String str = ResourceProvider.getString(768);
            toastManager.showToast(str, 0);
            Utilities.checkLargeDevice(AppContext.getContext());
            // settingsWindow is null once onWindowExitEvent has run, so reporting and re-theming
            // happen only while the screen exists.
            if (this.window.settingsWindow != null) {
                StatsOptionManager.reportOption("RESET_SETTING");
                this.window.settingsWindow.applyTheme();
            }
            StatsModel.addMenuStats("a89");
        }
        return false;
    }

}
