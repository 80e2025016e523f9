/*
 * Answers the overwrite prompt raised when the chosen file already exists. Yes saves under that
 * name anyway. No sends the folder, save type and name to the host as message 1116. Both close the
 * prompt, and every id returns false.
 */
package com.uc.browser.dialog;

import android.os.Bundle;
import android.os.Message;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class FileSaveClickListener
        implements ClickInterceptor
{
    final FileSaveDialog owner;
    final String fileName;
    final String extension;
    final String filePath;

    FileSaveClickListener(FileSaveDialog owner, String fileName, String extension, String path)
    {
        this.owner = owner;
        this.fileName = fileName;
        this.extension = extension;
        this.filePath = path;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int id)
    {
        if (CustomDialog.yesButtonId == id)
        {
            if (owner.callback != null)
            {
                // The full name is rebuilt from the parts captured when the prompt was made,
                // matching the one checked for existence.
                owner.callback.saveFile(fileName + "." + extension, filePath, owner.getSaveType());
            }
            dialog.dismiss();
        }
        else if (CustomDialog.noButtonId == id)
        {
            if (owner.callback != null)
            {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_filechoose_file_path", filePath);
                bundle.putByte("bundle_save_page_type", owner.getSaveType());
                bundle.putStringArray(
                        "bundle_filechoose_file_name_filters", new String[] {
                                fileName
                        });
                Message msg = new Message();
                // Unlike the path-button request in FileSaveButtonListener, this uses what 1116
                // and leaves arg1 unset.
                msg.what = 1116;
                msg.obj = bundle;
                owner.callback.sendMessage(msg);
            }
            dialog.dismiss();
        }
        return false;
    }
}
