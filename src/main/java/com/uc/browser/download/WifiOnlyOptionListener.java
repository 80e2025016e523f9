/*
 * Applies a dialog checkbox to groups of engine options chosen by state: 101 sets five options and
 * 102 sets one, all to the checkbox value. On yes the dialog is dismissed and true is returned;
 * other buttons return false.
 */
package com.uc.browser.download;

import com.uc.widget.CheckBox;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class WifiOnlyOptionListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final byte state;
    final BaseDialog dialog;

    WifiOnlyOptionListener(DownloadDialogManager owner, byte state, BaseDialog easyConflictDlg) {
        this.owner = owner;
        this.state = state;
        this.dialog = easyConflictDlg;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        boolean confirm = false;
        try {
            if (CustomDialog.yesButtonId == button) {
                // A missing or non-CheckBox view throws here; the exception is swallowed below, so
                // the method returns false with the dialog open.
                boolean reserve = ((CheckBox)dlg.findViewById(this.owner.okButtonId)).isChecked();
                // Any other state changes no option but still confirms and dismisses.
                switch (this.state) {
                    case 101: {
                        this.owner.engine.setOption(1007, reserve);
                        this.owner.engine.setOption(1003, reserve);
                        this.owner.engine.setOption(1002, reserve);
                        this.owner.engine.setOption(1006, reserve);
                        this.owner.engine.setOption(1004, reserve);
                        break;
                    }
                    case 102: {
                        this.owner.engine.setOption(1005, reserve);
                        break;
                    }
                }
                confirm = true;
                this.dialog.dismiss();
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return confirm;
    }
}
