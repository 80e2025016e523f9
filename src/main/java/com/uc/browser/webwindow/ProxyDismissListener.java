/*
 * On dismissal of the proxy dialog, wakes the shared ResultSlot only while its value is -1; the
 * values 0, 1 and 2 are set only by ProxySecurityListener, which wakes the slot itself.
 */
package com.uc.browser.webwindow;

import android.content.DialogInterface;

import com.MelvaLor.webkit.ResultSlot;

final class ProxyDismissListener implements DialogInterface.OnDismissListener {
    final WebWindowDialogs outer;
    final ResultSlot proxy;
    
    ProxyDismissListener(WebWindowDialogs dialogs, ResultSlot proxy) {
        this.outer = dialogs;
        this.proxy = proxy;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (proxy.getValue() == -1) {
            proxy.wake();
        }
    }
}
