/*
 * Dialog click handler with two recognised buttons: one sends message 1057 through the
 * controller's dispatcher, the other opens the system access-point settings with the controller's
 * static context.
 */
package com.uc.browser;

import com.uc.util.SystemHelper;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogActionListener
  implements ClickInterceptor
{
  final BrowserController host;
  final int firstButtonId;
  final int settingsButtonId;

  DialogActionListener(BrowserController controller, int firstButtonId, int settingsButtonId)
  {
    this.host = controller;
    this.firstButtonId = firstButtonId;
    this.settingsButtonId = settingsButtonId;
  }

  @Override
  public final boolean handleClick(CustomDialog dialog, int buttonId)
  {
    // Any other button id does nothing, but every click still dismisses the dialog and returns
    // false.
    if (this.firstButtonId == buttonId)
      this.host.mDispatcher.sendMessage(1057);
    else if (this.settingsButtonId == buttonId)
      SystemHelper.getInstance().openAccessPointSetting(BrowserController.mContext);
    dialog.dismiss();
    return false;
  }
}
