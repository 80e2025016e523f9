/*
 * Maps dialog buttons to a WebWindowApi's JavaScript setting: yes enables it and no disables it,
 * while other buttons or a null listener change nothing.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogResultListener implements ClickInterceptor {
   final WebWindowApi listener;
   final WebWindowDialogs owner;

   DialogResultListener(WebWindowDialogs owner, WebWindowApi listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      if(CustomDialog.yesButtonId == buttonId && this.listener != null) {
         this.listener.setJavascriptEnabled(true);
      } else if(CustomDialog.noButtonId == buttonId && this.listener != null) {
         this.listener.setJavascriptEnabled(false);
      }

      // Returns false for every button, whether or not the setting changed.
      return false;
   }
}
