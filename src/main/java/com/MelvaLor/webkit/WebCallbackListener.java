/*
 * Callback interface for page events, load progress, URL changes and HTTP authentication errors,
 * with no default behavior.
 */
package com.MelvaLor.webkit;

public abstract interface WebCallbackListener
{
  public abstract void onEvent();
  
  public abstract void onPageEvent(WebView paramWebView, final String paramString);
  
  public abstract void onLoadProgress(LoadRecord paramLoadRecord, long paramLong);
  
  public abstract void onUrlChange(String paramString);
  
  public abstract void onHttpAuthError(String realm, String host, int want_auth); 
}
