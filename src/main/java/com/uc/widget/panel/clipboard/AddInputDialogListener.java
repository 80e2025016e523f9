/*
 * Intercepts button clicks on the add-short-word dialog that ClipboardAddToolbarView builds. On
 * the yes button it passes the typed text to the panel editor's addClipboardItem and returns
 * false. When the text is blank after trimming it shows toast string 26 and returns true. Every
 * other button returns false.
 */
package com.uc.widget.panel.clipboard;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class AddInputDialogListener implements ClickInterceptor {
    final EditText input;
    final ClipboardAddToolbarView outer;

    AddInputDialogListener(ClipboardAddToolbarView clipboardAddToolbarView, EditText editText) {
        this.outer = clipboardAddToolbarView;
        this.input = editText;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int i) {
        if (i == CustomDialog.yesButtonId) {
            // Trimming is only used for the blank test, and the untrimmed text is what gets
            // stored, so "  hi " keeps its spaces.
            if (!this.input.getText().toString().trim().equals("")) {
                this.outer.host.editor.addClipboardItem(this.input.getText().toString());
                return false;
            }
            // empty input: show a hint and keep the dialog open
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastManager.showToast(ResourceProvider.getString(26), 0);
            return true;
        }
        return false;
    }
}
