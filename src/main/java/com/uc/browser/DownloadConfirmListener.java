/*
 * Click handler for a yes/no dialog in which both answers set the app exit flag and exit the app,
 * differing only in a stats event or a dispatched message.
 */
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

  DownloadConfirmListener(BrowserController controller, BaseDialog dialog)
  {
    this.host = controller;
    this.callback = dialog;
  }

  @Override
  public final boolean handleClick(CustomDialog clickedDialog, int buttonId)
  {
    try
    {
      if (CustomDialog.yesButtonId == buttonId)
      {
        // Only the yes path records the Bkgrd_dl_yes stats event.
        StatsModel.addCustomStats("Bkgrd_dl_yes");
        SystemHelper.setAppExitFlag();
        this.host.exitApp();
      }
      else if (CustomDialog.noButtonId == buttonId)
      {
        SystemHelper.setAppExitFlag();
        Message message = new Message();
        message.what = 1179;
        // Message 1179 goes out through dispatchSync before exitApp is called.
        this.host.mDispatcher.dispatchSync(message);
        this.host.exitApp();
      }
      else
      {
        // Other buttons, and any exception on the two paths, return false without dismissing the
        // stored dialog.
        return false;
      }
    }
    catch (Exception e)
    {
      return false;
    }
    // a failure while dismissing still counts as handled
    try
    {
      this.callback.dismiss();
    }
    catch (Exception e)
    {
    }
    return true;
  }
}
