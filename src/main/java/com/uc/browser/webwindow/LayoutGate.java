/*
 * Lets a holder veto BrowserWebView layout requests per view; returning true allows the pass.
 */
package com.uc.browser.webwindow;

import android.view.View;

public interface LayoutGate {
    boolean canLayout(View view);
}
