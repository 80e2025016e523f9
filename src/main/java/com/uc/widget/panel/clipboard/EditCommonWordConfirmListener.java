/*
 * Confirms the common-word edit dialog. On the yes button, non-blank text goes to updateCommonWord
 * for this position and false lets the dialog close. Blank or whitespace-only text shows a toast
 * and returns true to keep the dialog open. Any other button returns false and saves nothing.
 */
package com.uc.widget.panel.clipboard;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class EditCommonWordConfirmListener implements ClickInterceptor {
    final int position;
    final EditText editText;
    final ClipboardManagerPanel panel;

    EditCommonWordConfirmListener(ClipboardManagerPanel panel, EditText editText, int position) {
        this.panel = panel;
        this.editText = editText;
        this.position = position;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        boolean retVal = false;

        if(buttonId == CustomDialog.yesButtonId) {
            String text = this.editText.getText().toString();
            if(!text.trim().equals("")) {
                this.panel.editor.updateCommonWord(this.position, text);
                retVal = false;
            } else {
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(ResourceProvider.getString(26), 0);
                retVal = true;
            }
        }

        return retVal;
    }
}
