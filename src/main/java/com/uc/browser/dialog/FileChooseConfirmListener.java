/*
 * Drives the follow-up dialog shown when the chosen file already exists. Confirm reports the name
 * and directory as chosen. Cancel sends the callback a Message carrying the same path and name
 * filter. Its what field is the callback's request code, whereas the browse button sets it to a
 * fixed value. Both paths dismiss the dialog.
 */
package com.uc.browser.dialog;

import android.os.Bundle;
import android.os.Message;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class FileChooseConfirmListener implements ClickInterceptor {
    final FileChooseDialog dialog;
    final String fileNameFilter;
    final String filePath;

    /**
     * str is the file name and str2 the directory, already ending in a slash.
     */
    FileChooseConfirmListener(FileChooseDialog fileChooseDialog, String str, String str2) {
        this.dialog = fileChooseDialog;
        this.fileNameFilter = str;
        this.filePath = str2;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int i) {
        if (CustomDialog.yesButtonId == i) {
            if (this.dialog.callback != null) {
                this.dialog.callback.onFileChosen(this.fileNameFilter, this.filePath, this.dialog.extraData);
            }
            customDialog.dismiss();
        } else if (CustomDialog.noButtonId == i) {
            // With no callback, cancel only dismisses.
            if (this.dialog.callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_filechoose_file_path", this.filePath);
                bundle.putStringArray("bundle_filechoose_file_name_filters", new String[]{this.fileNameFilter});
                Message message = new Message();
                message.what = this.dialog.callback.getRequestCode();
                message.obj = bundle;
                this.dialog.callback.onMessage(message);
            }
            customDialog.dismiss();
        }
        // False is returned for every id, even after the dialog has been dismissed.
        return false;
    }
}
