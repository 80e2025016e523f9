/*
 * On the yes button of the exit dialog, reads its three checkbox states and passes them, in first,
 * checked, second order, to the controller's clearBrowsingData; other buttons do nothing.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialog.ExitDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class FootmarkSettingListener implements ClickInterceptor {
    final WebWindowDialogs outer;
    final ExitDialog footmarkSetting;
    
    FootmarkSettingListener(WebWindowDialogs dialogs, ExitDialog dialog) {
        this.outer = dialogs;
        this.footmarkSetting = dialog;
    }
    
    @Override
    public final boolean handleClick(CustomDialog customDialog, int which) {
        if (which == CustomDialog.yesButtonId) {
            boolean first = footmarkSetting.isFirstChecked();
            boolean checked = footmarkSetting.isChecked();
            boolean secondChecked = footmarkSetting.isSecondChecked();
            WebWindowController manager = outer.windowManager;
            WebWindowController.clearBrowsingData(first, checked, secondChecked);
        }
        // Returns false for every button, including yes; the dialog is not dismissed here.
        return false;
    }
}
