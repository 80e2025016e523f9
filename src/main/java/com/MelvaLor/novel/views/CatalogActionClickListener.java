/*
 * Click handler that forwards a fixed command pair to its CatalogView, passing that view itself as
 * the argument.
 */
package com.MelvaLor.novel.views;

import android.view.View;

final class CatalogActionClickListener implements View.OnClickListener {
   final CatalogView owner;

   CatalogActionClickListener(CatalogView owner){
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      owner.forwardCommand(5, 1005, owner);
   }
}
