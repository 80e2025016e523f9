/*
 * Handles the delete-all-clipboard confirmation: a yes click calls the panel editor's
 * clearClipboard, and every button returns false. The editor is not checked here;
 * ClipboardToolbarView opens this dialog only when its editor is non-null.
 */
package com.uc.widget.panel.clipboard;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ToolbarViewDialogListener implements ClickInterceptor {
    final ClipboardToolbarView toolbarView;

    ToolbarViewDialogListener(ClipboardToolbarView clipboardToolbarView) {
        this.toolbarView = clipboardToolbarView;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int i) {
        if (i == CustomDialog.yesButtonId) {
            this.toolbarView.host.editor.clearClipboard();
        }
        return false;
    }
}
