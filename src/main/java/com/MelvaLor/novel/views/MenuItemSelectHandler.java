/*
 * Dialog click interceptor. When the yes button is pressed, it sets the owner's downloadConfirmed
 * and forwards the command, and it returns false for every button.
 */
package com.MelvaLor.novel.views;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class MenuItemSelectHandler implements ClickInterceptor {
   final CatalogView owner;

   MenuItemSelectHandler(CatalogView owner){
      this.owner = owner;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      // The confirmation and the command happen only for the yes button.
      if(CustomDialog.yesButtonId == buttonId) {
         owner.downloadConfirmed = true;
         owner.forwardCommand(5, 1005, owner);
      }

      return false;
   }
}
