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

  StoreDialogClickListener(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.url = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if ("".equals(SystemHelper.getInstance().getCurrentIAPName()))
    {
      paramDialogInterface.dismiss();
      System.exit(-1);
      return;
    }
    WebView localWebView = new WebView(this.context);
    localWebView.getSettings().setJavaScriptEnabled(true);
    localWebView.loadUrl(this.url);
    localWebView.setWebViewClient(new StoreWebViewClient(this));
    paramDialogInterface.dismiss();
  }
}
