/*
 * Wraps WebView work: it reads the default user-agent string from a temporary WebView, and it asks
 * the webkit layer to pre-connect to the host of a plain-HTTP URL.
 */
package com.MelvaLor.sysinfo.util;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.browser.WebKitHelper;
import com.uc.util.CommonUtils;

public final class WebViewHelper
{
   public static String getUserAgent()
   {
      // Stays empty when creating or querying the WebView throws.
      String ua = "";
      try
      {
         WebView webView = new WebView(AppContext.getApplicationContext());
         WebSettings webSettings = webView.getSettings();
         // Setting null restores the default user agent, so the read below gets the stock string
         // rather than a custom one.
         webSettings.setUserAgentString(null);
         ua = webSettings.getUserAgentString();
         webView.destroy();
      }
      catch (Exception e)
      {
      }
      return ua;
   }

   public static final void addPreConnection(String url, int httpVersion)
   {
      if (!TextUtils.isEmpty(url))
      {
         // https URLs are skipped entirely.
         if (!url.startsWith("https://"))
         {
            if (url.contains("http://"))
              url = url.substring(url.indexOf("http://"));
            String urlMessage = "------------addPreConnection url=" + url + "------------";
            String host = CommonUtils.getHostFromUrl(url);
            // Nothing is pre-connected when no host can be taken from the URL.
            if (!TextUtils.isEmpty(host))
            {
               String hostMessage = "------------addPreConnection url host=" + host + "------------";
               // getWebKit is called before the host and httpVersion are passed to the webkit's
               // addPreConnection.
               WebKitHelper.getWebKit();
               UCMobileWebKit.addPreConnection(host, httpVersion);
            }
         }
      }
   }
}
