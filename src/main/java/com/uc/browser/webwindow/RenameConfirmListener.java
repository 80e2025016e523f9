/*
 * On the yes button, reads the dialog's text field into the owner's pendingUrl. If the text is not
 * blank, the current window resolves it through getWebIndex using the owner's window manager, and
 * the dialog is refreshed. Blank text shows a toast instead.
 */
package com.uc.browser.webwindow;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class RenameConfirmListener implements ClickInterceptor {
   final WebWindowDialogs owner;

   RenameConfirmListener(WebWindowDialogs owner) {
      this.owner = owner;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      if(buttonId == CustomDialog.yesButtonId) {
         EditText text = (EditText)dialog.findViewById(WebWindowDialogs.BUTTON_ID);
         // pendingUrl is stored before the blank check, so blank input still overwrites it.
         this.owner.pendingUrl = text.getText().toString();
         if(this.owner.pendingUrl != null && this.owner.pendingUrl.trim().length() != 0) {
            WebWindow window = WebWindowController.getCurrentWindow();
            if(window != null) {
               window.setController(this.owner.windowManager);
               window.getWebIndex(this.owner.pendingUrl);
            }

            dialog.refreshLayout();
         } else {
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().getTheme();
            toastManager.showToast(ResourceProvider.getString(1183), 0);
            // Only blank input returns true; every other path, including other buttons, returns
            // false.
            return true;
         }
      }

      return false;
   }
}
