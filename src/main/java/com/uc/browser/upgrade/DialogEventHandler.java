/*
 * Forwards button clicks from a PluginUpgradeDialog's CustomDialog to that dialog's callback. The
 * id equal to BaseDialog.STYLE_SMALL confirms, STYLE_HORIZONTAL cancels, and any other id is
 * ignored. A null callback makes the click do nothing.
 */
package com.uc.browser.upgrade;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogEventHandler implements ClickInterceptor
{
    final PluginUpgradeDialog dialog;

    DialogEventHandler(PluginUpgradeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int id)
    {
        if (id == BaseDialog.STYLE_SMALL) {
            if (dialog.callback != null) {
                dialog.callback.onConfirm();
            }
        }
        else if (id == BaseDialog.STYLE_HORIZONTAL) {
            if (dialog.callback != null) {
                dialog.callback.onCancel();
            }
        }

        return false;
    }
}
