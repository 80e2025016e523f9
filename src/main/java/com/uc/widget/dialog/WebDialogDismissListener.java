/*
 * Releases the web window whenever the wrapper reports a dismissal. Repeat calls do nothing
 * because the release clears its reference.
 */
package com.uc.widget.dialog;

import android.content.DialogInterface;

final class WebDialogDismissListener implements DialogInterface.OnDismissListener {
    final WebContentDialog dialog;

    WebDialogDismissListener(WebContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.releaseWebWindow();
    }
}
