/*
 * Checks the typed name when yes is pressed and turns it into a rename request. A name starting
 * with a dot, or one rejected by isValidFileName, shows a toast and stops. Long names are
 * shortened, and the target path is built either in the source's folder or in the folder shown on
 * the dialog's button. A bundle with the old and new paths then goes to the result handler as
 * action 7.
 */
package com.uc.browser.filemanager.app;

import android.os.Bundle;
import android.widget.Toast;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileUtils;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.toast.ToastManager;

final class RenameDialogCallback implements ClickInterceptor {

    /**
     * When null, the new name stays in the source file's folder; otherwise the folder text on the
     * dialog's button is used.
     */
    final FileEntry parentEntry;
    final TextDialog dialog;
    final FileEntry sourceEntry;
    final OperationListener resultHandler;

    RenameDialogCallback(TextDialog dialog, FileEntry sourceEntry, FileEntry parentEntry,
            OperationListener resultHandler) {
        this.dialog = dialog;
        this.sourceEntry = sourceEntry;
        this.parentEntry = parentEntry;
        this.resultHandler = resultHandler;
    }

    @Override
    public final boolean handleClick(CustomDialog customdialog, int buttonId) {
        ThemeManager.getInstance().refreshTheme();

        if (CustomDialog.yesButtonId == buttonId) {
            this.dialog.dismiss();
            // The dialog is already dismissed here, so with no source entry or no external storage
            // nothing further happens.
            if (this.sourceEntry != null && FileUtils.isExternalStorageAvailable()) {
                EditText editText = (EditText) customdialog.findViewById(FileActionHandler.setAsOptionId);
                Button button = (Button) customdialog.findViewById(FileActionHandler.cancelId);
                String newname = editText.getText().toString().trim();
                // Checked after trimming, so leading spaces before a dot are also caught.
                if (newname.startsWith(".")) {
                    String hiddenNameMessage = ResourceProvider.getString(586) + "," + ResourceProvider.getString(579);
                    ToastManager.getInstance().showToast(hiddenNameMessage, Toast.LENGTH_SHORT);
                    this.dialog.dismiss();
                    return true;
                }

                if (!FileUtils.isValidFileName(newname)) {
                    String invalidNameMessage = ResourceProvider.getString(586) + "," + ResourceProvider.getString(578);
                    ToastManager.getInstance().showToast(invalidNameMessage, Toast.LENGTH_SHORT);
                    this.dialog.dismiss();
                    return true;
                }

                // Shorten names of 79 or more characters, keeping the extension when possible
                int nameLength = newname.length();
                if (nameLength >= 79) {
                    // 46 is the character code of '.'. With no dot, the cut point is the name's
                    // end and the kept suffix is empty.
                    int namedotIndex = newname.lastIndexOf(46);
                    if (namedotIndex == -1) {
                        namedotIndex = nameLength;
                    }
                    // Example: length 85 with its last dot at 81 gives decNum 6 and leftIndex 75,
                    // so 75 characters plus ".txt" make 79. At exactly 79, decNum is 0 and the
                    // name is unchanged.
                    int decNum = nameLength - 79;
                    String suffix = newname.substring(namedotIndex, nameLength);
                    int leftIndex = namedotIndex - decNum;
                    // An extension longer than the allowed stem makes leftIndex negative, and the
                    // name is then cut to its first 79 characters, dropping the extension.
                    if (leftIndex < 0) {
                        newname = newname.substring(0, 79);
                    } else {
                        newname = newname.substring(0, leftIndex) + suffix;
                    }
                }

                String addr;
                if (this.parentEntry == null) {
                    String path = this.sourceEntry.getPath();
                    // Joins the folder part of the source path, a slash, and the new name.
                    addr = FilePathUtil.splitPath(path)[0] + "/" + newname;
                } else {
                    String folder = button.getText().toString();
                    addr = folder + "/" + newname;
                }

                String oldpath = this.sourceEntry.getPath();
                // If the target equals the old path, the dialog closes without dispatching.
                if (oldpath != null && addr != null && addr.equals(oldpath)) {
                    this.dialog.dismiss();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("oldFileName", oldpath);
                    bundle.putString("newFileName", addr);

                    // FileBrowserController handles action 7 by calling renameFile with these two
                    // paths.
                    this.resultHandler.dispatchAction(7, bundle);
                    this.dialog.dismiss();
                }
            }
        } else if (CustomDialog.noButtonId == buttonId) {
            this.dialog.dismiss();

        }

        // Returns true for every button id.
        return true;
    }
}
