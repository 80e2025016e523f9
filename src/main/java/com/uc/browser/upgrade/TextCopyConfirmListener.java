/*
 * A click handler that, on yes, posts its text as message 1167 to UpgradeController's dispatcher.
 * It dismisses the dialog on every button.
 */
package com.uc.browser.upgrade;

import android.os.Message;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class TextCopyConfirmListener implements ClickInterceptor {
    final UpgradeController host;
    final String text;

    TextCopyConfirmListener(UpgradeController upgradeController, String str) {
        this.host = upgradeController;
        this.text = str;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int id) {
        // Sends only when the button is yes and the text is neither null nor "". Otherwise nothing
        // is sent, but the dialog is still dismissed below.
        if (!(id != CustomDialog.yesButtonId || this.text == null || "".equals(this.text))) {
            Message msg = new Message();
            msg.what = 1167;
            msg.obj = this.text;
            UpgradeController.mDispatcher.sendMessage(msg);
        }
        customDialog.dismiss();
        return false;
    }
}
