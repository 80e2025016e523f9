/*
 * Store button handler: when getCurrentIAPName returns an empty string it exits the process,
 * otherwise it loads the store URL in a new JavaScript-enabled WebView handled by
 * StoreWebViewClient.
 */
package com.uc.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.uc.util.SystemHelper;

final class StoreDialogClickListener
  implements DialogInterface.OnClickListener
{
  final Context context;
  final String url;

  StoreDialogClickListener(Context context, String url)
  {
    this.context = context;
    this.url = url;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The dialog is dismissed before System.exit on this path.
    if ("".equals(SystemHelper.getInstance().getCurrentIAPName()))
    {
      dialog.dismiss();
      System.exit(-1);
      return;
    }
    WebView webView = new WebView(this.context);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl(this.url);
    webView.setWebViewClient(new StoreWebViewClient(this));
    dialog.dismiss();
  }
}
