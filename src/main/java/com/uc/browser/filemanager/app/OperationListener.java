/*
 * Receives toolbar actions on an entry and numbered browser actions, each carrying a payload
 * specific to its code.
 */
package com.uc.browser.filemanager.app;

import com.uc.browser.filemanager.model.FileEntry;

public abstract interface OperationListener
{
  public abstract void onToolbarAction(FileEntry entry);

  public abstract void dispatchAction(int action, Object data);
}
