/*
 * Validates and applies a new file name typed into the rename dialog. On yes, a blank name shows
 * one toast. A name with invalid characters shows another toast and is replaced in the field by
 * its stripped form. A valid name renames the task at the stored position and dismisses the
 * dialog.
 */
package com.uc.browser.download;

import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileUtils;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.toast.ToastManager;

final class RenameConfirmListener implements ClickInterceptor {
    final DownloadDialogManager owner;
    final int position;
    final TextDialog dialog;

    RenameConfirmListener(DownloadDialogManager owner, int position, TextDialog easyDialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = easyDialog;
    }

    @Override
    public final boolean handleClick(CustomDialog dlg, int button) {
        boolean confirm = true;
        // The field is read before the try, so an exception here is not turned into a false
        // return.
        EditText input = (EditText)dlg.findViewById(this.owner.dialogStyleId);
        String newName = input.getText().toString();
        try {
            if (CustomDialog.yesButtonId == button) {
                // A name of only spaces trims to length 0 and takes the else branch below.
                if (newName != null && newName.trim().length() > 0) {
                    if (!FileUtils.isValidFileName(newName)) {
                        ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(274), 0);
                        input.setText(FileUtils.stripInvalidChars(newName));
                    } else {
                        this.owner.engine.renameTask(this.position, newName);
                        this.dialog.dismiss();
                        confirm = true;
                    }
                } else {
                    ToastManager.getInstance().showToast(ThemeManager.getInstance().getResourceProvider().getString(441), 0);
                    confirm = true;
                }
            } else {
                // Any button other than yes returns false without touching the dialog.
                confirm = false;
            }
        }
        catch (Exception exception) {
            confirm = false;
        }
        return confirm;
    }
}
