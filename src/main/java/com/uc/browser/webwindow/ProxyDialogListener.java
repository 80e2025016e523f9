/*
 * Sets the shared ResultSlot to -1 when the proxy dialog reports event 9508093, so
 * ProxyDismissListener wakes it on dismissal unless another value is stored first; other events
 * leave the slot unchanged.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.ResultSlot;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class ProxyDialogListener implements DialogDismissListener {
    final WebWindowDialogs outer;
    final ResultSlot proxy;
    
    ProxyDialogListener(WebWindowDialogs dialogs, ResultSlot proxy) {
        this.outer = dialogs;
        this.proxy = proxy;
    }
    @Override
    public final void onDialogEvent(CustomDialog dialog, int which) {
        if (which == 9508093) {
            proxy.setValue(-1);
        }
    }
}
