package com.uc.browser.webwindow;

import com.MelvaLor.webkit.WebKitContract;

/**
 * Declares nothing itself; all members come from WebKitContract.
 */
public interface WebViewContract extends WebKitContract {}
