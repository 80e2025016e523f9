/*
 * Decides whether the clipboard edit dialog may close when a button is pressed; returning true
 * keeps it open. Any button other than yes returns false and saves nothing. On yes, blank input
 * shows a toast and keeps the dialog open. Otherwise the edited text replaces the entry at
 * position, and a ticked check box also passes it to addClipboardItem. If the box is ticked and
 * short words already number 20, a toast reports the limit and nothing is saved.
 */
package com.uc.widget.panel.clipboard;

import android.widget.CheckBox;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class EditClipboardConfirmListener implements ClickInterceptor {
    final ClipboardManagerPanel panel;
    final EditText editText;
    final CustomDialog dialog;
    final int checkBoxId;
    final int position;

    EditClipboardConfirmListener(ClipboardManagerPanel panel, EditText editText, CustomDialog dialog, int checkBoxId, int position) {
        this.panel = panel;
        this.editText = editText;
        this.dialog = dialog;
        this.checkBoxId = checkBoxId;
        this.position = position;
    }

    @Override
    public final boolean handleClick(CustomDialog clickedDialog, int buttonId) {
        boolean retVal = false;
        if(buttonId == CustomDialog.yesButtonId) {
            String text = this.editText.getText().toString();
            // Because of trim, whitespace-only input counts as blank.
            if(text.trim().equals("")) {
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(ResourceProvider.getString(26), 0);
                retVal = true;
            } else {
                CheckBox checkBox = (CheckBox)this.dialog.findViewById(this.checkBoxId);
                if(checkBox != null && checkBox.isChecked()) {
                    if(this.panel.clipboardList != null) {
                        // The limit is checked only when clipboardList exists; e.g. at 20 short
                        // words the message is formatted with 20 and the method returns true
                        // before either editor call.
                        if(ClipboardLists.getShortWordsCount() >= 20) {
                            ThemeManager.getInstance().getResourceProvider();
                            String message = Utilities.formatString(ResourceProvider.getString(1174), new int[]{20});
                            ToastManager.getInstance().showToast(message, 0);
                            retVal = true;
                            return retVal;
                        }
                    }

                    // The add runs before the update, so one confirm can do both.
                    this.panel.editor.addClipboardItem(text);
                }

                this.panel.editor.updateClipboardItem(this.position, text);
                retVal = false;
            }
        }

        return retVal;
    }
}
