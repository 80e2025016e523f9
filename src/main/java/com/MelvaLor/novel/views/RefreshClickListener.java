/*
 * Starts a catalog refresh from the normal title bar. Clicks are ignored while a refresh spins or
 * the owner is downloading; otherwise it forwards the command, starts the spin, recolors and logs
 * a stat.
 */
package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class RefreshClickListener implements View.OnClickListener {
   final CatalogTitleBar owner;

   RefreshClickListener(CatalogTitleBar owner){
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if(!owner.refreshing && !owner.owner.downloading) {
         owner.owner.forwardCommand(5, 10003, owner.owner);
         owner.startRefreshAnimation();
         owner.owner.updateTheme();
         StatsModel.addCustomStats("ksb_a_3");
      }
   }
}
