/*
 * Handles the normal title bar's left button by forwarding a command with a null argument to the
 * catalog view and logging a stat.
 */
package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class TitleBarLeftClickListener implements View.OnClickListener {
   final CatalogTitleBar owner;

   TitleBarLeftClickListener(CatalogTitleBar owner){
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      owner.owner.forwardCommand(5, 10004, null);
      StatsModel.addCustomStats("ksb_a_4");
   }
}
