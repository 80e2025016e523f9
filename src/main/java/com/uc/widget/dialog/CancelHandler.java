/*
 * Passes the dialog's cancel event to callbacks.onCancel when callbacks is non-null; host is
 * stored but not read here.
 */
package com.uc.widget.dialog;

import android.content.DialogInterface;

final class CancelHandler implements DialogInterface.OnCancelListener {
    final DownloadUpdateDialog host;
    final DialogCallbacks callbacks;

    CancelHandler(DownloadUpdateDialog dialog, DialogCallbacks callbacks) {
        this.host = dialog;
        this.callbacks = callbacks;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.callbacks != null) {
            this.callbacks.onCancel();
        }
    }
}
