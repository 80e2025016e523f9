package com.uc.browser;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DownloadCancelListener
  implements ClickInterceptor
{
  final BaseDialog callback;
  final BrowserController host;

  DownloadCancelListener(BrowserController paramBrowserController, BaseDialog paramBaseDialog)
  {
    this.host = paramBrowserController;
    this.callback = paramBaseDialog;
  }

  @Override
  public final boolean handleClick(CustomDialog paramCustomDialog, int paramInt)
  {
    boolean bool = false;
    try
    {
      if (CustomDialog.yesButtonId == paramInt)
      {
        this.host.mDispatcher.sendSync(1170);
        bool = true;
        this.callback.dismiss();
      }
    }
    catch (Exception localException)
    {
    }
    return bool;
  }
}
