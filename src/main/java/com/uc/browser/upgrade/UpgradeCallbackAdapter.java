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
      UpgradeController.access$1900(this.host);
   }

   @Override
   public final void onFinish() {
      UpgradeController.access$2200(this.host);
   }
}
