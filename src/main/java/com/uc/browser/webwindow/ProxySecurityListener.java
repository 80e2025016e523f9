/*
 * Turns the proxy dialog's yes click into a result in the shared ResultSlot and applies the
 * matching proxy security setting, then wakes the slot whichever button was pressed.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.ResultSlot;
import com.uc.browser.dialog.WifiSafeDialog;
import com.uc.util.SystemHelper;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ProxySecurityListener implements ClickInterceptor {
    final WebWindowDialogs outer;
    final ResultSlot proxy;
    final WifiSafeDialog dialog;
    
    ProxySecurityListener(WebWindowDialogs dialogs, ResultSlot proxy, WifiSafeDialog dialog) {
        this.outer = dialogs;
        this.proxy = proxy;
        this.dialog = dialog;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int which) {
        if (which == CustomDialog.yesButtonId) {
            // Starts at -1, so a selection outside 1 to 3 leaves the slot at -1, the value
            // ProxyDismissListener also wakes on.
            proxy.setValue(-1);
            if (1 == dialog.getSelectedOption()) {
                proxy.setValue(0);
                SettingModel.setUseUCProxySecurityFlag(false);
            } else if (2 == dialog.getSelectedOption()) {
                proxy.setValue(1);
                SystemHelper.getInstance().openWifiSetting(outer.context);
                SettingModel.setUseUCProxySecurityFlag(false);
            } else if (3 == dialog.getSelectedOption()) {
                proxy.setValue(2);
                SettingModel.setValueByKey("NetworkUseUcproxySecurity", "1");
                SettingModel.setUseUCProxySecurityFlag(true);
                WebWindowController manager = outer.windowManager;
                WebWindowController.onProxySecurityEnabled();
            }
        }
        // Called for every button, not only yes.
        proxy.wake();
        return false;
    }
}
