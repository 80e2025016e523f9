package com.uc.browser;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class GuideDialogListener
  implements ClickInterceptor
{
  final BrowserController host;
  final int firstOptionId;
  final int secondOptionId;
  final int thirdOptionId;

  GuideDialogListener(BrowserController controller, int firstOptionId, int secondOptionId, int thirdOptionId)
  {
    this.host = controller;
    this.firstOptionId = firstOptionId;
    this.secondOptionId = secondOptionId;
    this.thirdOptionId = thirdOptionId;
  }

  /**
   * Each of the three options closes the prompt.
   */
  @Override
  public final boolean handleClick(CustomDialog dialog, int buttonId)
  {
    if ((buttonId == this.firstOptionId) || (buttonId == this.secondOptionId) || (buttonId == this.thirdOptionId)) {
      dialog.dismiss();
      return true;
    }
    return false;
  }
}
