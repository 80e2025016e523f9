/*
 * On dialog event 9507092, fills the new-folder name field with a default name that does not yet
 * exist in the base folder, then selects all of it and focuses it.
 */
package com.uc.browser.filemanager.app;

import android.text.TextUtils;

import com.uc.framework.resources.ResourceProvider;
import com.uc.util.FileUtils;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

import java.io.File;

final class NewFolderDialogInitListener implements DialogDismissListener {

    final ResourceProvider strings;
    final String basePath;

    NewFolderDialogInitListener(ResourceProvider strings, String basePath) {
        this.strings = strings;
        this.basePath = basePath;
    }

    @Override
    public final void onDialogEvent(CustomDialog customdialog, int clickedButton) {
        switch (clickedButton) {
        case 9507092:

            EditText editText = (EditText) customdialog.findViewById(FileActionHandler.nameInputId);
            editText.setSingleLine();
            String suggestedName = ResourceProvider.getString(540);
            // Example with N as the suggested name: if N and N(1) exist, the loop tries N(1), then
            // N(2), and stops at N(2), leaving seque at 3.
            int seque = 1;
            String name = suggestedName;
            String path = this.basePath;
            // Append a counter until the name no longer exists in the folder
            if (!TextUtils.isEmpty(path)) {
                while (FileUtils.checkFileExists(path + File.separatorChar + name)) {
                    name = suggestedName + "(" + seque + ")";
                    seque++;
                }
            }
            // The chosen name is fully selected, so typing replaces it at once.
            editText.setText(name);
            editText.selectAll();
            editText.requestFocus();
            customdialog.scheduleRefresh();

            break;
        default:
            break;
        }
    }

}
