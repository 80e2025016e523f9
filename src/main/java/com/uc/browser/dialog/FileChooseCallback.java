/*
 * Receives either the chosen name and directory or a Message asking to browse, both from the
 * file-choose dialog.
 */
package com.uc.browser.dialog;

import android.os.Message;

public abstract interface FileChooseCallback
{
  public abstract int getRequestCode();
  
  public abstract void onFileChosen(String fileName, String directory, String extraData);
  
  public abstract void onMessage(Message msg);
}
