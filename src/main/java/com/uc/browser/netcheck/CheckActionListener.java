/*
 * Intercepts the dialog's close button and sends command 7001, the same command a back-key release
 * sends. Any other button, or a missing listener, returns false, so this interceptor does not
 * claim the click.
 */
package com.uc.browser.netcheck;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class CheckActionListener implements ClickInterceptor {

    final NetworkCheckDialog dialog;

    CheckActionListener(NetworkCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        // 关闭按钮
        if (CustomDialog.closeButtonId == buttonId && this.dialog.listener != null) {
            this.dialog.listener
                    .handleCommand("network_check_dialog",
                            7001);
            return true;
        }
        return false;
    }
}
