/*
 * Supplies FileManagerView with its current file list, takes its selection listener, and accepts
 * messages.
 */
package com.uc.browser.filemanager.app;

import android.os.Message;

import java.util.List;

public abstract interface FileManagerDataSource {
    public abstract void setDialogCallback(SelectionListener listener);

    public abstract List getFiles();

    public abstract void sendMessage(Message message);

}
