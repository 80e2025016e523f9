/*
 * Handles clicks on the ExtensionSelectDialog footer button by dismissing the dialog.
 */
package com.uc.browser.dialog;

import android.view.View;

final class ExtensionDialogClickListener implements View.OnClickListener {
    final ExtensionSelectDialog dialog;

    ExtensionDialogClickListener(ExtensionSelectDialog e) {
        this.dialog = e;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, before the callback field is checked.
        this.dialog.dismiss();
        if (this.dialog.callback != null) {
            ExtensionDialogCallback callback = this.dialog.callback;
        }
    }
}
