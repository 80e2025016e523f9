/*
 * Click handler that forwards a different fixed command pair to its CatalogView, with a null
 * argument instead of the view.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class CatalogAltActionClickListener implements View.OnClickListener {
   final CatalogView owner;

   CatalogAltActionClickListener(CatalogView owner){
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      owner.forwardCommand(5, 1006, null);
   }
}
