/*
 * Turns the Yes click of the app-message dialog into two setting changes. For each checkbox it
 * records a pending change with the stored value, applies the new value through
 * SettingsController.applySetting, then reports the final state. handleClick returns false on
 * every path.
 */
package com.uc.browser.settings;

import com.MelvaLor.model.SettingModel;
import com.uc.util.CommonUtils;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * Applies the two app-message checkboxes in the order showAppUpdateNotice built them: SysBar, then
 * MgrTab.
 */
final class AppMsgToggleListener implements ClickInterceptor {

    final SettingsController window;
    final MultiChoiceDialog appMsgDialog;

    AppMsgToggleListener(SettingsController window, MultiChoiceDialog appMsgDialog) {
        this.window = window;
        this.appMsgDialog = appMsgDialog;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which) {
        // Only the Yes button acts; any other button id does nothing.
        if (CustomDialog.yesButtonId == which) {
            MultiChoiceDialog inDialog = this.appMsgDialog;
            boolean[] flags = inDialog.getCheckedStates();
            // Index 0 is SysBar and index 1 is MgrTab. A shorter array applies nothing, so the
            // stored values stay as they were.
            if (flags.length >= 2) {
              StatsOptionManager optionManager = StatsOptionManager.getInstance();
              String oldValue1 = SettingModel.getValueByKey("UIShowAppMsgInSysBar");
              optionManager.addPendingChange("UIShowAppMsgInSysBar", CommonUtils.toFlagString(flags[0]), oldValue1);
              String oldValue2 = SettingModel.getValueByKey("UIShowAppMsgInMgrTab");
              optionManager.addPendingChange("UIShowAppMsgInMgrTab", CommonUtils.toFlagString(flags[1]), oldValue2);
              this.window.applySetting("UIShowAppMsgInSysBar", CommonUtils.toFlagString(flags[0]));
              this.window.applySetting("UIShowAppMsgInMgrTab", CommonUtils.toFlagString(flags[1]));
              StatsOptionManager.reportOptionState("UIShowAppMsgInSysBar", flags[0]);
              StatsOptionManager.reportOptionState("UIShowAppMsgInMgrTab", flags[1]);
            }
        }
        return false;
    }

}
