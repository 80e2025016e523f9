/*
 * Drives the save-page dialog's clicks. It reads the typed name and the folder text on the path
 * button. The path button asks the host for a file chooser. Yes validates the name, ensures the
 * folder exists and picks an extension. It then saves directly or asks before overwriting through
 * FileSaveClickListener. Only the path and yes branches return true.
 */
package com.uc.browser.dialog;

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

final class FileSaveButtonListener
        implements ClickInterceptor
{
    final FileSaveDialog owner;

    FileSaveButtonListener(FileSaveDialog filesavedialog)
    {
        owner = filesavedialog;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which)
    {
        boolean flag = false;
        EditText fileNameEditText = (EditText)dialog.findViewById(owner.fileNameViewId);
        String inputFileName = fileNameEditText.getText().toString();
        Button pathButton = (Button)dialog.findViewById(owner.pathViewId);
        String path = pathButton.getText().toString();
        // The trailing slash lets path and file name be joined by plain concatenation; a folder
        // text dl becomes dl/.
        if (path != null && !path.endsWith("/"))
        {
            path += "/";
        }
        // The path button's id also arrives here as a click id. It sends message 1384 with arg1 1,
        // the folder, the typed name as filter and the selected save type, then closes this
        // dialog.
        if (which == owner.pathViewId)
        {
            dialog.refreshLayout();
            Bundle bundle = new Bundle();
            if (owner.callback != null)
            {
                bundle.putInt("bundle_filechoose_callback_msg", 1116);
            }
            bundle.putString("bundle_filechoose_file_path", path);
            bundle.putStringArray("bundle_filechoose_file_name_filters", new String[] {
                    inputFileName
            });
            bundle.putByte("bundle_save_page_type", owner.getSaveType());
            if (owner.callback != null)
            {
                Message msg = new Message();
                msg.what = 1384;
                msg.arg1 = 1;
                msg.obj = bundle;
                owner.callback.sendMessage(msg);
            }
            dialog.dismiss();
            flag = true;
        } else if (which == CustomDialog.yesButtonId)
        {
            dialog.refreshLayout();
            // An empty name only shows a toast; the dialog stays open and true is still returned.
            if (inputFileName == null || "".equals(inputFileName))
            {
                ToastManager toastmanager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastmanager.showToast(ResourceProvider.getString(541), 0);
            }
            else
            {
                boolean needCreate = false;
                // A missing folder is created first. Result 5 from createDirectories stops the
                // save with a toast; any other result continues.
                boolean path_exists = FileUtils.checkFileExists(path);
                if (!path_exists)
                {
                    int result = FileUtils.createDirectories(path);
                    if (5 == result)
                    {
                        ToastManager toastmanager1 = ToastManager.getInstance();
                        ThemeManager.getInstance().getResourceProvider();
                        toastmanager1.showToast(ResourceProvider.getString(346), 0);
                        needCreate = false;
                    }
                    else
                    {
                        needCreate = true;
                    }
                }
                else
                {
                    needCreate = true;
                }
                if (needCreate)
                {
                    // An invalid name is not saved. The field is rewritten with the invalid
                    // characters stripped, and the dialog stays open for another yes.
                    if (!FileUtils.isValidFileName(inputFileName))
                    {
                        ToastManager toastmanager2 = ToastManager.getInstance();
                        ThemeManager.getInstance().getResourceProvider();
                        toastmanager2.showToast(ResourceProvider.getString(274), 0);
                        String strippedFileName = FileUtils.stripInvalidChars(inputFileName);
                        ((EditText)dialog.findViewById(owner.fileNameViewId)).setText(strippedFileName);
                    }
                    else
                    {
                        // This dialog closes before the existence check, so an overwrite prompt
                        // replaces it on screen.
                        dialog.dismiss();
                        // Save type 2 always gets txt. Otherwise both WML MIME types get wml, and
                        // anything else gets html, including the null type when there is no
                        // callback.
                        if (2 == owner.getSaveType())
                        {
                            owner.fileExtension = "txt";
                        } else
                        {
                            String mimeType = owner.callback != null ? owner.callback.getMimeType() : null;
                            if (!"text/vnd.wap.wml".equalsIgnoreCase(mimeType) && !"application/vnd.wap.wmlc".equalsIgnoreCase(mimeType))
                            {
                                owner.fileExtension = "html";
                            } else
                            {
                                owner.fileExtension = "wml";
                            }
                        }
                        String fullFileName = inputFileName + "." + owner.fileExtension;
                        boolean isFileExist = FileUtils.checkFileExists(path + fullFileName);
                        if (isFileExist)
                        {
                            // Ask before overwriting an existing file
                            String extension = owner.fileExtension;
                            ThemeManager.getInstance().getResourceProvider();
                            BaseDialog baseDialog = SimpleDialog.create(owner.context, ResourceProvider.getString(644));
                            baseDialog.setTitleButton();
                            FileSaveClickListener clickListener = new FileSaveClickListener(owner, inputFileName, extension, path);
                            baseDialog.setButtonListener(clickListener);
                            baseDialog.show();
                        } else
                        {
                            if (owner.callback != null)
                            {
                                owner.callback.saveFile(fullFileName, path, owner.getSaveType());
                            }
                        }
                    }
                }
            }
            // Set on every yes outcome, including the ones that only showed a toast.
            flag = true;
        }
        else if (which == CustomDialog.noButtonId)
        {
            // No leaves flag false and does not dismiss here.
            dialog.refreshLayout();
        }
        return flag;
    }
}
