/*
 * A dialog click handler. On the yes button it packs the name and URL given at construction into a
 * new UpgradeInfo and posts it as message 1161 to UpgradeController's shared dispatcher. Every
 * other button posts nothing.
 */
package com.uc.browser.upgrade;

import android.os.Message;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DownloadConfirmListener implements ClickInterceptor {
   final UpgradeController host;
   final String name;
   final String url;

   DownloadConfirmListener(UpgradeController controller, String name, String url) {
      this.host = controller;
      this.name = name;
      this.url = url;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      if(CustomDialog.yesButtonId == buttonId) {
         UpgradeInfo upgradeInfo = new UpgradeInfo();
         upgradeInfo.name = this.name;
         upgradeInfo.url = this.url;
         Message message = new Message();
         message.what = 1161;
         message.obj = upgradeInfo;
         UpgradeController.mDispatcher.sendMessage(message);
      }

      // Returns false for every button, including the one that sends the message.
      return false;
   }
}
