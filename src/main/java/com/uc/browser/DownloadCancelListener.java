/*
 * Click handler that, on the yes button, sends message 1170 through the dispatcher's sendSync and
 * dismisses the stored dialog.
 */
package com.uc.browser;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DownloadCancelListener
  implements ClickInterceptor
{
  final BaseDialog callback;
  final BrowserController host;

  DownloadCancelListener(BrowserController controller, BaseDialog dialog)
  {
    this.host = controller;
    this.callback = dialog;
  }

  @Override
  public final boolean handleClick(CustomDialog clickedDialog, int buttonId)
  {
    boolean handled = false;
    try
    {
      if (CustomDialog.yesButtonId == buttonId)
      {
        this.host.mDispatcher.sendSync(1170);
        // Set before dismiss, so a failing dismiss still returns true, while a throwing sendSync
        // returns false; every other button returns false.
        handled = true;
        this.callback.dismiss();
      }
    }
    catch (Exception e)
    {
    }
    return handled;
  }
}
