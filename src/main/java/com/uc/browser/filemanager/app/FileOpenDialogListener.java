/*
 * Handles the buttons of a dialog that holds a radio group for one file entry. On yes, the checked
 * option either sets the file as wallpaper, with a toast on success, or posts message 1079
 * carrying the file's Uri; the dialog then closes. No only closes it, and other button ids do
 * nothing.
 */
package com.uc.browser.filemanager.app;

import android.net.Uri;
import android.os.Message;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

import java.io.File;

/**
 * 打开文件对话框的事件监听
 */
final class FileOpenDialogListener implements ClickInterceptor {

    final FileActionHandler actionHandler;
    final FileEntry fileEntry;

    FileOpenDialogListener(FileActionHandler fileActionHandler, FileEntry fileEntry) {
        this.actionHandler = fileActionHandler;
        this.fileEntry = fileEntry;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int which) {
        ThemeManager.getInstance().refreshTheme();
        // The radio group is looked up for every button id but read only on yes.
        RadioGroup radioGroup = (RadioGroup) customDialog.findViewById(FileActionHandler.musicDialogId);
        if (which == CustomDialog.yesButtonId) {
            File file = new File(fileEntry.getPath());
            if (!file.exists() || !file.isFile()) {
                customDialog.dismiss();
            }
            int checkedId = radioGroup.getCheckedRadioButtonId();
            // The option with id musicOptionId sets the wallpaper from the entry's path; the toast
            // joins strings 571 and 575 and appears only when SystemFacade reports success.
            if (checkedId == FileActionHandler.musicOptionId) {
                if (SystemFacade.setWallpaper(fileEntry.getPath())) {
                    String s = ResourceProvider.getString(571) + ResourceProvider.getString(575);
                    ToastManager.getInstance().showToast(s, Toast.LENGTH_SHORT);
                }
            } else if (checkedId == FileActionHandler.cancelOptionId) {
                Message message = new Message();
                Uri fileUri = Uri.fromFile(file);
                message.what = 1079;
                message.obj = fileUri;
                MessageDispatcher dispatcher = actionHandler.messageHandler;
                // Sent through the static MessageDispatcher.sendMessage.
                MessageDispatcher.sendMessage(message);
            }
            customDialog.dismiss();
        }else if(which == CustomDialog.noButtonId){
            customDialog.dismiss();
        }
        // Returns false for every button id.
        return false;
    }

}
