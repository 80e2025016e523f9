/*
 * Registered as the dialog's show listener; when the dialog reports event 9508093 it saves the
 * never-tip checkbox state for the pending language, as the button handler does.
 */
package com.uc.browser.download;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class FontInstallDismissListener implements DialogDismissListener {
    final FontInstallManager manager;
    final int tipCode;
    final String pendingLang;

    FontInstallDismissListener(FontInstallManager fim, int code, String tip) {
        manager = fim;
        tipCode = code;
        pendingLang = tip;
    }

    @Override
    public final void onDialogEvent(CustomDialog customDialog, int i) {
        if (9508093 == i) {
            FontInstallManager.checkCheckBoxForTip(customDialog, tipCode, pendingLang);
        }
    }
}
