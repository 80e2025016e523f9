/*
 * Host hooks the save dialogs use to save, read the MIME type and post messages.
 */
package com.uc.browser.dialog;

import android.os.Message;

public interface FileSaveCallback
{
    public void saveFile(String fileName, String filePath, byte save_type);

    public String getMimeType();

    public void sendMessage(Message msg);
}
