/*
 * On key code 4, appends the URL to the owner's blockedHosts, creating the list on first use, and
 * refreshes the owner's page.
 */
package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
   final String url;
   final WebWindowDialogs owner;

   BackKeyDismissListener(WebWindowDialogs owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if(4 == event.getKeyCode()) {
         if(this.owner.blockedHosts == null) {
            this.owner.blockedHosts = new ArrayList();
         }

         this.owner.blockedHosts.add(this.url);
         WebWindowDialogs.refreshPage(this.owner);
      }

      // False only for key code 4, which leaves that key to the dialog's default handling; every
      // other key is reported as consumed.
      return 4 != event.getKeyCode();
   }
}
