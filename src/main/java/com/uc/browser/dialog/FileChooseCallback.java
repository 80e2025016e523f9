package com.uc.browser.dialog;

import android.os.Message;

/**
 * onFileChosen receives the name, the directory with a trailing slash, and extraData.
 */
public abstract interface FileChooseCallback
{
  public abstract int getRequestCode();
  
  public abstract void onFileChosen(String paramString1, String paramString2, String paramString3);
  
  public abstract void onMessage(Message paramMessage);
}
