/*
 * On the yes button, asks the window manager to set "QualcommSaveBattery" to "1" by sending
 * message 1370 with a key/value Bundle, then shows a toast; the held dialog is dismissed for every
 * button.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.os.Message;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class BatterySaveDialogListener implements ClickInterceptor {
   final BaseDialog callback;
   final WebWindowDialogs owner;

   BatterySaveDialogListener(WebWindowDialogs owner, BaseDialog callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      if(buttonId == CustomDialog.yesButtonId) {
         Bundle bundle = new Bundle();
         bundle.putString("bundle_setting_update_key", "QualcommSaveBattery");
         bundle.putString("bundle_setting_update_value", "1");
         Message message = new Message();
         message.what = 1370;
         message.obj = bundle;
         this.owner.windowManager.sendMessage(message);
         ToastManager toastManager = ToastManager.getInstance();
         ThemeManager.getInstance().getTheme();
         toastManager.showToast(ResourceProvider.getString(737), 0);
      }

      this.callback.dismiss();
      // Returns true for every button, after dismissing the dialog given to the constructor rather
      // than the CustomDialog argument.
      return true;
   }
}
