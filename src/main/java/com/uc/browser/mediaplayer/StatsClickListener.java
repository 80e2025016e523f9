/*
 * Records a custom stat and then opens the drama panel on the controller each time its view is
 * clicked.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class StatsClickListener implements View.OnClickListener {
   final MediaControllerView controller;

   StatsClickListener(MediaControllerView controller) {
      this.controller = controller;
   }

   public final void onClick(View view) {
      StatsModel.addCustomStats("mo_8");
      this.controller.showDramaPanel();
   }
}
