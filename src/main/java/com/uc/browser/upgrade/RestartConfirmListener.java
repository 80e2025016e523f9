/*
 * A dialog listener that kills the app's own process when the event carries button id 9508093. Any
 * other id is ignored, and the stored controller is never used.
 */
package com.uc.browser.upgrade;

import android.os.Process;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class RestartConfirmListener implements DialogDismissListener {
   final UpgradeController host;

   RestartConfirmListener(UpgradeController controller) {
      this.host = controller;
   }

   @Override
   public final void onDialogEvent(CustomDialog dialog, int buttonId) {
      if(9508093 == buttonId) {
         Process.killProcess(Process.myPid());
      }

   }
}
