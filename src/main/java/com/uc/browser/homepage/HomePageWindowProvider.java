/*
 * Supplies a HomePageWindowHolder with a web view listener, a window listener for a given index, a
 * long-click listener and a layout gate.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.uc.browser.webwindow.LayoutGate;
import com.uc.browser.webwindow.WebViewListener;
import com.uc.browser.webwindow.WebWindowListener;

interface HomePageWindowProvider {
    WebViewListener getInfo();

    WebWindowListener getWindowTab(int i);

    View.OnLongClickListener getLongClickListener();

    LayoutGate getContainer();
}
