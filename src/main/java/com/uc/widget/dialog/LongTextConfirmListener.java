/*
 * Sends the edited text to the dialog's listener on confirm, then closes the dialog. If no
 * listener is set, the click does nothing and the dialog stays open.
 */
package com.uc.widget.dialog;

import android.view.View;

final class LongTextConfirmListener implements View.OnClickListener {
    final LongTextDialog dialog;

    LongTextConfirmListener(LongTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onTextConfirmed(dialog.contentEditText.getText().toString());
            dialog.dismiss();
        }
    }
}
