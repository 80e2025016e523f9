package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class RefreshAltClickListener implements View.OnClickListener {
   final CatalogTitleBar owner;

   RefreshAltClickListener(CatalogTitleBar owner){
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Same guard as the other refresh listener, but here the recolor runs before the
      // command is forwarded.
      if(!owner.refreshing && !owner.owner.downloading) {
         owner.owner.updateTheme();
         owner.owner.forwardCommand(5, 10003, owner.owner);
         owner.startRefreshAnimation();
         StatsModel.addCustomStats("ksb_a_3");
      }
   }
}
