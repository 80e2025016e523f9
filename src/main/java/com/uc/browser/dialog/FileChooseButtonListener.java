/*
 * Handles the three kinds of button in the file-choose dialog. The directory button forwards a
 * browse request to the callback as a Message. Confirm checks the name and directory before
 * reporting a choice. Cancel only refreshes the layout. The name is read from the edit field and
 * the directory from the directory button's text, which FileChooseShowListener filled in. When the
 * chosen file already exists, a second dialog driven by FileChooseConfirmListener decides the
 * outcome.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileUtils;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

final class FileChooseButtonListener implements ClickInterceptor {
    final FileChooseDialog dialog;

    FileChooseButtonListener(FileChooseDialog fileChooseDialog) {
        this.dialog = fileChooseDialog;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int i) {
        String fileName = ((EditText) customDialog.findViewById(this.dialog.editId)).getText().toString();
        String directory = ((Button) customDialog.findViewById(this.dialog.buttonId)).getText().toString();
        // A trailing slash lets the directory be joined with the name. For example, "/sdcard/dl"
        // and "a.txt" give "/sdcard/dl/a.txt". An empty directory becomes "/".
        if (directory != null && !directory.endsWith("/")) {
            directory = directory + "/";
        }
        if (i == this.dialog.buttonId) {
            customDialog.refreshLayout();
            Bundle bundle = new Bundle();
            if (this.dialog.callback != null) {
                // The request code is added only when a callback exists, and only then is the
                // message sent; otherwise the bundle is dropped.
                bundle.putInt("bundle_filechoose_callback_msg", this.dialog.callback.getRequestCode());
            }
            bundle.putString("bundle_filechoose_file_path", directory);
            // The current name is passed as the only name filter.
            bundle.putStringArray("bundle_filechoose_file_name_filters", new String[]{fileName});
            if (this.dialog.callback != null) {
                Message message = new Message();
                message.what = 1384;
                message.arg1 = 1;
                message.obj = bundle;
                this.dialog.callback.onMessage(message);
            }
            // The dialog is dismissed whether or not a callback received the message.
            customDialog.dismiss();
            return true;
        } else if (i == CustomDialog.yesButtonId) {
            customDialog.refreshLayout();
            // An empty name shows a toast and returns without dismissing.
            if (fileName == null || "".equals(fileName)) {
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(ResourceProvider.getString(541), 0);
                return true;
            }
            // The directory is usable if it exists or could be created
            boolean z;
            // Only a result of 5 from createDirectories marks the directory unusable; any other
            // result proceeds.
            if (FileUtils.checkFileExists(directory)) {
                z = true;
            } else if (5 == FileUtils.createDirectories(directory)) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                if (FileUtils.isValidFileName(fileName)) {
                    // This dialog is dismissed before the existence check, so any follow-up dialog
                    // replaces it.
                    customDialog.dismiss();
                    if (FileUtils.checkFileExists(directory + fileName)) {
                        Context c2 = this.dialog.context;
                        ThemeManager.getInstance().getResourceProvider();
                        BaseDialog create = SimpleDialog.create(c2, ResourceProvider.getString(644));
                        create.setCloseButton();
                        // The follow-up listener keeps the name and the slash-terminated
                        // directory.
                        create.setButtonListener(new FileChooseConfirmListener(this.dialog, fileName, directory));
                        create.show();
                    } else if (this.dialog.callback != null) {
                        this.dialog.callback.onFileChosen(fileName, directory, this.dialog.extraData);
                    }
                    return true;
                }
                // An invalid name shows a toast, and the field is rewritten with the stripped name
                // while the dialog stays open.
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(ResourceProvider.getString(274), 0);
                ((EditText) customDialog.findViewById(this.dialog.editId)).setText(FileUtils.stripInvalidChars(fileName));
                return true;
            }
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().getResourceProvider();
            toastManager.showToast(ResourceProvider.getString(346), 0);
            return true;
        } else if (i != CustomDialog.noButtonId) {
            return false;
        } else {
            customDialog.refreshLayout();
            return false;
        }
    }
}
