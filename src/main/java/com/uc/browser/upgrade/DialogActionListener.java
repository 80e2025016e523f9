/*
 * Sends both confirm and cancel to UpgradeController.dismissUpgradeIcon, so either choice on the
 * dialog ends with the upgrade icon dismissed.
 */
package com.uc.browser.upgrade;

import com.uc.widget.dialog.DialogActions;

final class DialogActionListener implements DialogActions {
   final UpgradeController host;

   DialogActionListener(UpgradeController controller) {
      this.host = controller;
   }

   @Override
   public final void onConfirm() {
      this.host.dismissUpgradeIcon();
   }

   @Override
   public final void onCancel() {
      this.host.dismissUpgradeIcon();
   }
}
