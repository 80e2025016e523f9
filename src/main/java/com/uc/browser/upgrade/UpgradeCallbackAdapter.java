package com.uc.browser.upgrade;

/**
 * Passes the start and finish callbacks straight through to the controller.
 */
final class UpgradeCallbackAdapter implements UpgradeListener {
   final UpgradeController host;

   UpgradeCallbackAdapter(UpgradeController controller) {
      this.host = controller;
   }

   @Override
   public final void onStart() {
      // The silent upgrade's own dialog replaces the controller's dialogs.
      this.host.dismissUpgradeDialogs();
   }

   @Override
   public final void onFinish() {
      this.host.dismissUpgradeIcon();
   }
}
