/*
 * Handles a dialog about a web view and URL. Yes activates the window holding that web view and
 * refreshes the owner's page. No adds the URL to blockedHosts, creating the list if needed,
 * records "h_265" and refreshes.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.WebView;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Iterator;

final class WindowActionListener implements ClickInterceptor {
   final String url;
   final WebView webView;
   final WebWindowDialogs owner;

   WindowActionListener(WebWindowDialogs owner, WebView webView, String url) {
      this.owner = owner;
      this.webView = webView;
      this.url = url;
   }

   @Override
   public final boolean handleClick(CustomDialog dialog, int buttonId) {
      if(buttonId == CustomDialog.yesButtonId) {
         if(this.owner.windowManager != null) {
            // getAllWindows must return an ArrayList for this cast; null entries are skipped, and
            // each window whose web view matches is activated because the loop does not stop at
            // the first match.
            Iterator iterator = ((ArrayList) WebWindowController.getAllWindows()).iterator();

            while(iterator.hasNext()) {
               WebWindow window = (WebWindow)iterator.next();
               if(window != null && window.getWebView() == this.webView) {
                  this.owner.windowManager.activateWindow(window);
               }
            }
         }

         WebWindowDialogs.refreshPage(this.owner);
      } else if(buttonId == CustomDialog.noButtonId) {
         if(this.owner.blockedHosts == null) {
            this.owner.blockedHosts = new ArrayList();
         }

         this.owner.blockedHosts.add(this.url);
         StatsModel.addCustomStats("h_265");
         WebWindowDialogs.refreshPage(this.owner);
      }

      // Returns false for every button.
      return false;
   }
}
