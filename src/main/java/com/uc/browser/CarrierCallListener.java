/*
 * Dialog click handler that dials one of three fixed numbers, chosen by which of three button ids
 * was pressed, then dismisses the dialog.
 */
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

  CarrierCallListener(BrowserController controller, int id10086, int id10010, int id10000)
  {
    this.host = controller;
    this.id10086 = id10086;
    this.id10010 = id10010;
    this.id10000 = id10000;
  }

  @Override
  public final boolean handleClick(CustomDialog dialog, int buttonId)
  {
    // Ids are compared in the order 10086, 10010, 10000, so if two ids are equal the earlier
    // number wins; an unmatched id dials nothing but still dismisses.
    if (this.id10086 == buttonId)
      this.host.dialNumber("10086");
    else if (this.id10010 == buttonId)
      this.host.dialNumber("10010");
    else if (this.id10000 == buttonId)
      this.host.dialNumber("10000");
    dialog.dismiss();
    return false;
  }
}
