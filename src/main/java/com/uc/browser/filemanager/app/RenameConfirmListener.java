/*
 * Handles the buttons of the name prompt from FileActionHandler.showRenameDialog; on yes it
 * validates the typed name and creates that directory under basePath. Checks run in order (valid
 * file name, no leading dot, at most 79 characters), and the first that fails shows its toast.
 * Otherwise FileUtils.createDirectories returns 0 for success, which notifies the callback with
 * action 0, 2 for one error toast, or any other value for another. The yes path ends by dismissing
 * the dialog, except when basePath is empty.
 */
package com.uc.browser.filemanager.app;

import android.os.Bundle;
import android.text.TextUtils;

import com.uc.framework.resources.ResourceProvider;
import com.uc.util.FileUtils;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

import java.io.File;

final class RenameConfirmListener implements ClickInterceptor
{
    final int actionCode;
    final String basePath;
    final ResourceProvider owner;
    final OperationListener callback;
    final Bundle arguments;

    RenameConfirmListener(String path,
                          ResourceProvider strProvider,
                          OperationListener callback,
                          Bundle bundle)
    {
        this.basePath = path;
        this.owner = strProvider;
        // Fixed at 100, so the success branch always notifies the callback.
        this.actionCode = 100;
        this.callback = callback;
        this.arguments = bundle;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId)
    {
        // Checked first for every button; without external storage the dialog closes and nothing
        // else happens.
        if (!FileUtils.isExternalStorageAvailable())
        {
            dialog.dismiss();
            return true;
        }
        if (CustomDialog.yesButtonId == buttonId)
        {
            EditText nameEditText =
                    (EditText) dialog.findViewById(FileActionHandler.nameInputId);
            String fileName = nameEditText.getText().toString();
            // Measured before trimming, so surrounding spaces count toward the 79-character limit.
            int length = fileName.length();
            String headPath = basePath;
            // An empty basePath returns false without dismissing, leaving the dialog up.
            if (TextUtils.isEmpty(headPath))
            {
                return false;
            }
            ToastManager toastManager;
            boolean validName = FileUtils.isValidFileName(fileName);
            if (!validName)
            {
                toastManager = ToastManager.getInstance();
                toastManager.showToast(owner.getString(578), 0);
            }
            else
            {
                boolean startWithDot = fileName.startsWith(".");
                if (startWithDot)
                {
                    toastManager = ToastManager.getInstance();
                    toastManager.showToast(owner.getString(579), 0);
                }
                else
                {
                    // Example: a 79-character name passes this check; an 80-character name shows
                    // string 584.
                    boolean longName = (79 < length);
                    if (longName)
                    {
                        toastManager = ToastManager.getInstance();
                        toastManager.showToast(owner.getString(584), 0);
                    }
                    else
                    {
                        // Both parts are trimmed and joined with File.separatorChar; e.g. base
                        // "/sdcard/Download " and name " docs" give /sdcard/Download/docs.
                        StringBuffer targetPath = new StringBuffer();
                        targetPath.append(headPath.trim());
                        targetPath.append(File.separatorChar);
                        targetPath.append(fileName.trim());
                        byte createStatus = FileUtils.createDirectories(
                                targetPath.toString());
                        if (0 == createStatus)
                        {
                            if (actionCode == 100)
                            {
                                // Passes back the bundle that was given to showRenameDialog.
                                callback.dispatchAction(0, arguments);
                            }
                        }
                        else
                        {
                            if (2 == createStatus)
                            {
                                toastManager = ToastManager.getInstance();
                                toastManager.showToast(owner.getString(543), 0);
                            }
                            else
                            {
                                toastManager = ToastManager.getInstance();
                                toastManager.showToast(owner.getString(542), 0);
                            }
                        }
                    }
                }
            }
            dialog.dismiss();
            return true;
        }
        // Any button other than yes returns false without dismissing here.
        return false;
    }
}
