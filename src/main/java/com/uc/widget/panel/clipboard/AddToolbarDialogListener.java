/*
 * Handles the delete-all-short-words confirmation: a yes click calls the panel editor's
 * clearShortWords. It returns false for every button, unlike AddInputDialogListener, which returns
 * true on blank input.
 */
package com.uc.widget.panel.clipboard;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class AddToolbarDialogListener implements ClickInterceptor {
    final ClipboardAddToolbarView toolbarView;

    AddToolbarDialogListener(ClipboardAddToolbarView clipboardAddToolbarView) {
        this.toolbarView = clipboardAddToolbarView;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int i) {
        if (i == CustomDialog.yesButtonId) {
            this.toolbarView.host.editor.clearShortWords();
        }
        return false;
    }
}
