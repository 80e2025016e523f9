/*
 * On dialog event 9507092, fills the text field with the owner's pendingUrl, makes it single-line,
 * focuses it and schedules a refresh; other events do nothing.
 */
package com.uc.browser.webwindow;

import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class RenameInitListener implements DialogDismissListener {
   final WebWindowDialogs owner;

   RenameInitListener(WebWindowDialogs owner) {
      this.owner = owner;
   }

   @Override
   public final void onDialogEvent(CustomDialog dialog, int event) {
      switch(event) {
      case 9507092:
         // Same field id that RenameConfirmListener reads on confirm.
         EditText text = (EditText)dialog.findViewById(WebWindowDialogs.BUTTON_ID);
         text.setText(this.owner.pendingUrl);
         text.setSingleLine();
         text.requestFocus();
         dialog.scheduleRefresh();
      default:
      }
   }
}
