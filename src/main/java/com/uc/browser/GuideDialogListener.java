package com.uc.browser;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class GuideDialogListener
  implements ClickInterceptor
{
  final BrowserController host;
  final int id1;
  final int id2;
  final int id3;

  GuideDialogListener(BrowserController paramBrowserController, int paramInt1, int paramInt2, int paramInt3)
  {
    this.host = paramBrowserController;
    this.id1 = paramInt1;
    this.id2 = paramInt2;
    this.id3 = paramInt3;
  }

  /**
   * Each of the three options closes the prompt.
   */
  @Override
  public final boolean handleClick(CustomDialog paramCustomDialog, int paramInt)
  {
    if ((paramInt == this.id1) || (paramInt == this.id2) || (paramInt == this.id3)) {
      paramCustomDialog.dismiss();
      return true;
    }
    return false;
  }
}
