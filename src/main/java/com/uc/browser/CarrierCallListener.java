package com.uc.browser;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class CarrierCallListener
  implements ClickInterceptor
{
  final int id10000;
  final int id10010;
  final int id10086;
  final BrowserController host;

  CarrierCallListener(BrowserController paramBrowserController, int paramInt1, int paramInt2, int paramInt3)
  {
    this.host = paramBrowserController;
    this.id10086 = paramInt1;
    this.id10010 = paramInt2;
    this.id10000 = paramInt3;
  }

  @Override
  public final boolean handleClick(CustomDialog paramCustomDialog, int paramInt)
  {
    if (this.id10086 == paramInt)
      this.host.dialNumber("10086");
    else if (this.id10010 == paramInt)
      this.host.dialNumber("10010");
    else if (this.id10000 == paramInt)
      this.host.dialNumber("10000");
    paramCustomDialog.dismiss();
    return false;
  }
}
