/*
 * On the yes button, passes the file path fixed at construction to
 * UpgradeController.installUpgradeFile. Other buttons do nothing, and false is returned in every
 * case.
 */
package com.uc.browser.upgrade;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class RetryConfirmListener implements ClickInterceptor {
   final String filePath;
   final UpgradeController host;

   RetryConfirmListener(UpgradeController controller, String path) {
      this.host = controller;
      this.filePath = path;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      if(CustomDialog.yesButtonId == buttonId) {
         UpgradeController.installUpgradeFile(this.filePath);
      }

      return false;
   }
}
