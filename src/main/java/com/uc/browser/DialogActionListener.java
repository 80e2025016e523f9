package com.uc.browser;

import com.uc.util.SystemHelper;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogActionListener
  implements ClickInterceptor
{
  final BrowserController host;
  final int id1;
  final int id2;

  DialogActionListener(BrowserController paramBrowserController, int paramInt1, int paramInt2)
  {
    this.host = paramBrowserController;
    this.id1 = paramInt1;
    this.id2 = paramInt2;
  }

  @Override
  public final boolean handleClick(CustomDialog paramCustomDialog, int paramInt)
  {
    if (this.id1 == paramInt)
      this.host.mDispatcher.sendMessage(1057);
    else if (this.id2 == paramInt)
      SystemHelper.getInstance().openAccessPointSetting(BrowserController.mContext);
    paramCustomDialog.dismiss();
    return false;
  }
}
