package com.uc.widget.dialog;

import android.view.View;

/**
 * The cancel button of the long-text dialog: closes it and drops the edited text.
 */
final class LongTextCancelListener implements View.OnClickListener {
    final LongTextDialog dialog;

    LongTextCancelListener(LongTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
