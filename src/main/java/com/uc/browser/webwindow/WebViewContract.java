package com.uc.browser.webwindow;

/**
 * The touch listener a WebWindowApi takes; it declares nothing, and no window reads it yet.
 */
public interface WebViewContract {}
