package com.uc.browser;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.util.SystemHelper;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DownloadConfirmListener
  implements ClickInterceptor
{
  final BaseDialog callback;
  final BrowserController host;

  DownloadConfirmListener(BrowserController paramBrowserController, BaseDialog paramBaseDialog)
  {
    this.host = paramBrowserController;
    this.callback = paramBaseDialog;
  }

  @Override
  public final boolean handleClick(CustomDialog paramCustomDialog, int paramInt)
  {
    try
    {
      if (CustomDialog.yesButtonId == paramInt)
      {
        StatsModel.addCustomStats("Bkgrd_dl_yes");
        SystemHelper.setAppExitFlag();
        this.host.exitApp();
      }
      else if (CustomDialog.noButtonId == paramInt)
      {
        SystemHelper.setAppExitFlag();
        Message localMessage = new Message();
        localMessage.what = 1179;
        this.host.mDispatcher.dispatchSync(localMessage);
        this.host.exitApp();
      }
      else
      {
        return false;
      }
    }
    catch (Exception localException)
    {
      return false;
    }
    // a failure while dismissing still counts as handled
    try
    {
      this.callback.dismiss();
    }
    catch (Exception localException)
    {
    }
    return true;
  }
}
