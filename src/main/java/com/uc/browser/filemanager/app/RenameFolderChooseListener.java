/*
 * When the folder button on the rename dialog is clicked, packs the current folder and typed name
 * into message 1384 with arg1 1, sends it, and closes the dialog. The operate type decides the
 * reply message: 101 asks for 1433, which FileBrowserController handles, and 100 asks for 1432 and
 * also records operateType 100.
 */
package com.uc.browser.filemanager.app;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.Button;
import com.uc.widget.EditText;

final class RenameFolderChooseListener implements View.OnClickListener {

    final RenameDialogInitListener parent;
    final Button button;
    final EditText editText;

    RenameFolderChooseListener(RenameDialogInitListener initListener, Button button, EditText editText) {
        this.parent = initListener;
        this.button = button;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        String path = this.parent.fallbackEntry.getPath();
        String[] splitPath = FilePathUtil.splitPath(path);

        String folderText = this.button.getText().toString();
        String nameText = this.editText.getText().toString();
        String[] newnames = new String[] { folderText, nameText };

        Message message = new Message();
        message.what = 1384;
        message.arg1 = 1;
        Bundle bundle = new Bundle();
        // Any other operate type puts no callback message into the bundle.
        if (this.parent.operateType == 101) {
            bundle.putInt("bundle_filechoose_callback_msg", 1433);
        } else if (this.parent.operateType == 100) {
            bundle.putInt("bundle_filechoose_callback_msg", 1432);
            bundle.putInt("operateType", 100);
        }
        bundle.putString("bundle_filechoose_file_path", this.button.getText().toString());
        // The old path is rebuilt from the fallback entry as folder/name. The new path joins the
        // button's folder and the typed text, so /sd and b.txt give /sd/b.txt.
        bundle.putString("oldFileName", splitPath[0] + "/" + splitPath[1]);
        bundle.putString("newFileName", newnames[0] + "/" + newnames[1]);
        // startPath carries the fallback entry's full path unchanged.
        bundle.putString("startPath", this.parent.fallbackEntry.getPath());
        message.obj = bundle;
        MessageDispatcher dispater = this.parent.messageSender;
        MessageDispatcher.sendMessage(message);

        // The rename dialog closes after sending; the rename continues from the reply message.
        this.parent.dialog.dismiss();
    }
}
