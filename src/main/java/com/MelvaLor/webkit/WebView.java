package com.MelvaLor.webkit;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * The web page view. It owns the core (WebViewCoreEx, run on the core thread), the callback proxy
 * that reports to the host, the zoom controller and the UI-side message handler; it keeps the
 * scroll position and zoom scale and turns the host's requests into core messages. Drawing of
 * the content is done by the native engine.
 */
public class WebView extends AbsoluteLayout {
    final WebViewCallbackProxy mWebViewProxy;
    final WebViewCore mWebViewCore;
    final ZoomController2 mZoomManager;
    final Handler mPrivateHandler;
    final ViewManager mViewManager;
    @com.MelvaLor.Annotation.Jni
    int mNativeClass;

    protected WebView(Context context, AttributeSet attrs, int defStyle, byte unused) {
        super(context, attrs, defStyle);
        mWebViewProxy = new WebViewCallbackProxy(context, this);
        mViewManager = new ViewManager(this);
        mZoomManager = new ZoomController2(this, mWebViewProxy);
        mPrivateHandler = (Handler) createHandler();
        mWebViewCore = new WebViewCoreEx(context, this, mWebViewProxy);
    }

    protected ScrollDelegate createHandler() {
        return null;
    }
}
