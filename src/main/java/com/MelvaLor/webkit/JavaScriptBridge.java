package com.MelvaLor.webkit;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The script interfaces a page's view offers (name to feature), handed on to windows the page
 * opens.
 */
public final class JavaScriptBridge {
    private final WebViewEx mWebView;
    private final Map<String, String> mInterfaces = new LinkedHashMap<String, String>();

    JavaScriptBridge(WebViewEx webView) {
        mWebView = webView;
    }

    final void addInterface(String name, String feature) {
        mInterfaces.put(name, feature);
    }

    public final Map<String, String> getInterfaces() {
        return mInterfaces;
    }

    public final WebViewEx getWebView() {
        return mWebView;
    }
}
