package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Bitmap;

import com.MelvaLor.Annotation.Jni;

import java.util.Map;

/**
 * The main frame of a page in the core. Loads go to the native frame, which reports each load
 * back through the @Jni methods; those hand it on to the UI through the callback proxy.
 */
public class BrowserFrame {
    /** The core's timer bridge, shared by all frames; set up by the first frame. */
    static JWebCoreJavaBridge sTimerBridge = null;

    @Jni
    int mNativeFrame;
    boolean mInRestore = false;

    final Context mContext;
    @Jni
    final WebViewCore mWebViewCore;
    final WebViewCallbackProxy mCallbackProxy;
    final WebSettings mSettings;
    private boolean mDrawBlocked = false;
    private boolean mLayoutPending = false;
    private boolean mLoadCommitted = false;

    /**
     * Creating the native frame gives the frame and its core their native handles.
     */
    public BrowserFrame(Context context, WebViewCore webViewCore, WebViewCallbackProxy proxy,
            WebSettings settings, Map headers) {
        mContext = context;
        mWebViewCore = webViewCore;
        mCallbackProxy = proxy;
        mSettings = settings;
        if (sTimerBridge == null) {
            sTimerBridge = JWebCoreJavaBridge.getInstance();
        }
        nativeCreateFrame(webViewCore, context.getAssets(), proxy.getBackForwardList());
    }

    public void loadUrl(String url, Map headers) {
        mLoadCommitted = false;
        nativeLoadUrl(url, headers);
    }

    /** Posts data to url: the native frame sends it as the request body and loads the answer. */
    public void postUrl(String url, byte[] data) {
        mLoadCommitted = false;
        nativePostUrl(url, data);
    }

    /** Loads the current page again; allowStale lets the cache answer. */
    public void reload(boolean allowStale) {
        nativeReload(allowStale);
    }

    /** Moves through the history by steps (negative goes back). */
    public void goBackOrForward(int steps) {
        nativeGoBackOrForward(steps);
    }

    public void stopLoading() {
        nativeStopLoading();
    }

    public void clearCache() {
        nativeClearCache();
    }

    public void destroy() {
        nativeDestroyFrame();
        mNativeFrame = 0;
    }

    final boolean isDrawBlocked() {
        return mDrawBlocked;
    }

    final void setDrawBlocked(boolean blocked) {
        mDrawBlocked = blocked;
    }

    final void setLayoutPending(boolean pending) {
        mLayoutPending = pending;
    }

    final boolean isLayoutPending() {
        return mLayoutPending;
    }

    final boolean isLoadCommitted() {
        return mLoadCommitted;
    }

    /**
     * Only the main frame's start reaches the UI; a reload is a start whose URL is the current
     * one.
     */
    @Jni
    private void loadStarted(String url, Bitmap favicon, int loadType, boolean isMainFrame) {
        if (isMainFrame) {
            mCallbackProxy.onPageStarted(url, favicon);
        }
    }

    @Jni
    private void transitionToCommitted(int loadType, boolean isMainFrame) {
        if (isMainFrame) {
            mLoadCommitted = true;
        }
    }

    @Jni
    private void setProgress(int newProgress) {
        mCallbackProxy.setProgress(newProgress);
    }

    @Jni
    private void setTitle(String title) {
        mCallbackProxy.onReceivedTitle(title);
    }

    @Jni
    private void loadFinished(String url, int loadType, boolean isMainFrame) {
        if (isMainFrame) {
            mCallbackProxy.onPageFinished(url);
        }
    }

    private native void nativeCreateFrame(WebViewCore core, android.content.res.AssetManager assets,
            WebBackForwardList history);

    private native void nativeDestroyFrame();

    private native void nativeLoadUrl(String url, Map headers);

    private native void nativePostUrl(String url, byte[] data);

    private native void nativeReload(boolean allowStale);

    private native void nativeGoBackOrForward(int steps);

    private native void nativeStopLoading();

    private native void nativeClearCache();
}
