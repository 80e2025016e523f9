/*
 * Handles a tap on the login window's back button by reporting the window's current share item as
 * cancelled to its callback, if a callback is set.
 */
package com.uc.browser.sharesend;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   final ShareLoginView loginView;

   BackClickListener(ShareLoginView loginView) {
      this.loginView = loginView;
   }

   @Override
   public final void onClick(View view) {
      if(this.loginView.callback != null) {
         this.loginView.callback.onShareCancelled(this.loginView.shareItem);
      }

   }
}
