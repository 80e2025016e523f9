/*
 * Small static helpers: an assertion that throws AssertionError on false, visibility setters that
 * call setVisibility only when the value actually changes, and a lookup of the event listener
 * through a WebViewCore's web view.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewEventListener;
import com.MelvaLor.webkit.WebViewEx;

public final class PlayerViewUtils {
    public static void requireTrue(boolean flag) {
        if (!flag) {
            throw new AssertionError();
        }
    }

    public static void show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setInvisible(View view) {
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setGone(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static WebViewEventListener getCoreEngine(WebViewCore webViewCore) {
        WebViewEventListener coreEngine;
        if (webViewCore == null) {
            coreEngine = null;
        } else {
            // The cast assumes the core holds a WebViewEx; any other web view type throws
            // ClassCastException. A core without a web view yields null.
            WebViewEx ucWebView = (WebViewEx) webViewCore.getWebView();
            coreEngine = ucWebView != null ? ucWebView.getEventListener() : null;
        }
        return coreEngine;
    }
}
