/*
 * Drives the login WebView: it intercepts navigation to spot the platform's callback URL, reports
 * load errors, schedules the reveal of each finished page and asks the user how to handle SSL
 * errors. Success means a URL that starts with the account's getUrl() prefix; it can be caught in
 * shouldOverrideUrlLoading or in onPageStarted, and the shared resultDelivered flag stops the two
 * from reporting it twice.
 */
package com.uc.browser.sharesend;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.SimpleDialog;

final class ShareWebViewClient extends WebViewClient {
   final ShareLoginView login;

   private ShareWebViewClient(ShareLoginView login) {
      this.login = login;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      // With no callback there is no account, which is handled like an unknown platform. When a
      // callback is set, shareItem must not be null, because its platformId is read.
      ShareItem account = this.login.callback != null?this.login.callback.getAccount(this.login.shareItem.platformId):null;
      if(account == null) {
         this.login.showEmptyState();
         if(this.login.callback != null) {
            this.login.callback.onAuthFailed(this.login.shareItem);
         }
      } else if(url != null && url.startsWith(account.getUrl())) {
         if(!this.login.resultDelivered) {
            this.login.resultDelivered = true;
            if(this.login.callback != null) {
               this.login.callback.onShareSucceeded(this.login.shareItem, url);
            }
         }
      } else {
         // Any other URL is loaded in the same WebView, and returning true stops the WebView from
         // handling the navigation itself.
         view.loadUrl(url);
      }

      return true;
   }

   @Override
   public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // Any reported load error switches to the error text and reports the auth as failed.
      super.onReceivedError(view, errorCode, description, failingUrl);
      this.login.showLoadError();
      if(this.login.callback != null) {
         this.login.callback.onAuthFailed(this.login.shareItem);
      }

   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      // A new page is starting, so a reveal posted after the previous page is cancelled.
      this.login.cancelShowWebView();
      ShareItem account = this.login.callback != null?this.login.callback.getAccount(this.login.shareItem.platformId):null;
      // Catches a callback URL reached without passing through shouldOverrideUrlLoading, such as a
      // redirect.
      if(account != null && url != null && url.startsWith(account.getUrl())) {
         if(this.login.callback != null) {
            if(!this.login.resultDelivered) {
               this.login.resultDelivered = true;
               if(this.login.callback != null) {
                  this.login.callback.onShareSucceeded(this.login.shareItem, url);
               }
            }

            // On a match the base onPageStarted is skipped.
            return;
         }
      } else {
         super.onPageStarted(view, url, favicon);
      }

   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      this.login.removeCallbacks(this.login.showWebRunnable);
      // Removing first keeps only one reveal pending, and each finished page restarts the timer:
      // pages finishing at 0 ms and 300 ms give a single reveal at 800 ms.
      this.login.postDelayed(this.login.showWebRunnable, 500L);
   }

   /**
    * Neither proceeds nor cancels here; the load waits until one of the dialog listeners calls the
    * handler.
    */
   @Override
   public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      SimpleDialog dialog = SimpleDialog.createEmpty(this.login.getContext());
      ThemeManager.getInstance().getResourceProvider();
      dialog.setContentText(ResourceProvider.getString(1621));
      dialog.clearContent();
      dialog.setTitleButton();
      dialog.setButtonListener(new SslProceedListener(this, handler));
      dialog.setShowListener(new SslDismissListener(this, handler));
      dialog.show();
   }

   /**
    * The byte parameter is ignored and only selects this overload.
    */
   ShareWebViewClient(ShareLoginView login, byte unused) {
      this(login);
   }
}
