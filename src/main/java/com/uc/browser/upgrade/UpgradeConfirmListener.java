/*
 * A click handler for an upgrade offer dialog. On yes with a non-empty URL, it takes one of three
 * routes: a market link, the download page when the type is 1, or message 1161 carrying the
 * UpgradeInfo. It then logs acceptance with UpgradeModel. Any other button logs refusal. In both
 * of those cases the dialog is dismissed.
 */
package com.uc.browser.upgrade;

import android.os.Message;

import com.MelvaLor.model.UpgradeModel;
import com.uc.util.CommonUtils;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UpgradeConfirmListener implements ClickInterceptor {
   final int type;
   final UpgradeController host;
   final UpgradeInfo info;

   UpgradeConfirmListener(UpgradeController controller, UpgradeInfo upgradeInfo, int upgradeType) {
      this.host = controller;
      this.info = upgradeInfo;
      this.type = upgradeType;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      String url = this.info.url;
      if(CustomDialog.yesButtonId == buttonId) {
         // A yes click with an empty URL returns before logging and before dismiss, so the dialog
         // stays open.
         if(CommonUtils.isEmpty(url)) {
            return false;
         }

         // The lowercased URL is used only for the market check; openMarketLink receives the URL
         // as given. The market route wins regardless of type.
         if(UpgradeController.isMarketUrl(url.toLowerCase())) {
            UpgradeController.openMarketLink(url);
         } else if(1 == this.type) {
            String pageUrl;
            // Type 1 prefers downloadPageUrl and falls back to the upgrade URL when it is null.
            if(this.info.downloadPageUrl != null) {
               pageUrl = this.info.downloadPageUrl;
            } else {
               pageUrl = url;
            }

            UpgradeController.openDownloadPage(pageUrl);
         } else {
            Message message = new Message();
            message.what = 1161;
            message.obj = this.info;
            UpgradeController.mDispatcher.sendMessage(message);
         }

         UpgradeModel.saveUpgradeLog(true);
      } else {
         UpgradeModel.saveUpgradeLog(false);
      }

      dialog.dismiss();
      return false;
   }
}
