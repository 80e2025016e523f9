/*
 * On dialog event 9507092, prepares the rename dialog. The edit box gets the current file name,
 * with all of it selected for a directory or only the part before the last dot for a file. The
 * button shows the parent folder and, when clicked, sends a folder-choice message through
 * RenameFolderChooseListener.
 */
package com.uc.browser.filemanager.app;

import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;
import com.uc.widget.dialog.TextDialog;

final class RenameDialogInitListener implements DialogDismissListener {

    final FileEntry sourceEntry;
    final FileEntry fallbackEntry;
    final int operateType;
    final MessageDispatcher messageSender;
    final TextDialog dialog;

    RenameDialogInitListener(FileEntry sourceEntry, FileEntry fallbackEntry, int operateType, MessageDispatcher messageSender,
            TextDialog dialog) {
        this.sourceEntry = sourceEntry;
        this.fallbackEntry = fallbackEntry;
        this.operateType = operateType;
        this.messageSender = messageSender;
        this.dialog = dialog;
    }

    @Override
    public final void onDialogEvent(CustomDialog customdialog, int clickedButton) {
        if (clickedButton == 9507092) {
            // sourceEntry is used when present, but fallbackEntry must be non-null in every case,
            // since its isDirectory is read below.
            String path = this.sourceEntry == null ? this.fallbackEntry.getPath() : this.sourceEntry.getPath();
            String[] splitPath = FilePathUtil.splitPath(path);
            String fileName = splitPath[1];
            String filePath = splitPath[0];
            EditText editbox = (EditText) customdialog.findViewById(FileActionHandler.setAsOptionId);
            editbox.setSingleLine();
            editbox.setText(fileName);
            editbox.setFocusable(true);
            editbox.requestFocus();
            if (this.fallbackEntry.isDirectory()) {
                editbox.selectAll();
            } else {
                int lastDotIndex = fileName.lastIndexOf(".");
                // A last dot at index 0, or no dot at all, selects the whole name. Example:
                // "notes.txt" selects 0 to 5, which is "notes".
                lastDotIndex = lastDotIndex <= 0 ? fileName.length() : lastDotIndex;
                editbox.setSelection(0, lastDotIndex);
            }
            Button btn = (Button) customdialog.findViewById(FileActionHandler.cancelId);
            btn.setSingleLine();
            btn.setText(filePath);
            btn.setFocusable(false);
            // The listener gets this initializer so it can reach fallbackEntry, the operate type,
            // the dispatcher and the dialog.
            btn.setOnClickListener(new RenameFolderChooseListener(this, btn, editbox));
        }
    }

}
