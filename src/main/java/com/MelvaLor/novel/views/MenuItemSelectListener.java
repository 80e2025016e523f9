/*
 * Dialog click interceptor that turns on the bookshelf's first attribute switch only for the yes
 * button. It forwards the command to the owner for any button and always returns false.
 */
package com.MelvaLor.novel.views;

import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class MenuItemSelectListener implements ClickInterceptor {
   final CatalogView owner;

   MenuItemSelectListener(CatalogView owner){
      this.owner = owner;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      if(CustomDialog.yesButtonId == buttonId) {
         BookshelfManager.getInstance().setFirstAttrSwitch(true);
      }

      owner.forwardCommand(5, 1005, owner);
      return false;
   }
}
