package com.MelvaLor.webkit;

import android.content.Context;

import java.util.Map;
import java.util.Vector;

/**
 * The main frame with the browser's own commands: context menus, highlights, permission
 * requests, plugin state and load statistics. Each command goes to the native frame.
 */
final class BrowserFrameEx extends BrowserFrame {
    private String mLoadingUrl;

    BrowserFrameEx(Context context, WebViewCore webViewCore, WebViewCallbackProxy proxy,
            WebSettings settings, Map headers) {
        super(context, webViewCore, proxy, settings, headers);
    }

    @Override
    public final void loadUrl(String url, Map headers) {
        mLoadingUrl = url;
        super.loadUrl(url, headers);
    }

    final String getLoadingUrl() {
        return mLoadingUrl;
    }

    final void handleCommand(int command) {
        nativeHandleCommand(command);
    }

    final void showContextMenu(int type, String extra, int x, int y) {
        nativeShowContextMenu(type, extra, x, y);
    }

    final void showHighlight(int left, int top, int right, int bottom) {
        nativeShowHighlight(left, top, right, bottom);
    }

    final void hideHighlight() {
        nativeHideHighlight();
    }

    final void onPictureSelected(String url) {
        nativeOnPictureSelected(url);
    }

    final void onCoreRequest(String request) {
        nativeOnCoreRequest(request);
    }

    final void cancelPermissionRequest() {
        nativeCancelPermissionRequest();
    }

    final void requestPermission(String origin, Vector permissions, int requestId, int callbackId) {
        nativeRequestPermission(origin, permissions, requestId, callbackId);
    }

    final void onSizeChanged(int width, int height) {
        nativeOnSizeChanged(width, height);
    }

    final void setPaused(boolean paused) {
        nativeSetPaused(paused);
    }

    final void setActive(boolean active) {
        nativeSetActive(active);
    }

    final void onReset() {
        nativeOnReset();
    }

    final void updatePluginState(PluginStateData data, int state) {
        nativeUpdatePluginState(data, state);
    }

    final void setItems(Vector items) {
        nativeSetItems(items);
    }

    native boolean nativeShouldStatistic();

    native void nativeSetLoadingFlag(int flag);

    native int nativeGetDataLen();

    private native void nativeHandleCommand(int command);

    private native void nativeShowContextMenu(int type, String extra, int x, int y);

    private native void nativeShowHighlight(int left, int top, int right, int bottom);

    private native void nativeHideHighlight();

    private native void nativeOnPictureSelected(String url);

    private native void nativeOnCoreRequest(String request);

    private native void nativeCancelPermissionRequest();

    private native void nativeRequestPermission(String origin, Vector permissions, int requestId, int callbackId);

    private native void nativeOnSizeChanged(int width, int height);

    private native void nativeSetPaused(boolean paused);

    private native void nativeSetActive(boolean active);

    private native void nativeOnReset();

    private native void nativeUpdatePluginState(PluginStateData data, int state);

    private native void nativeSetItems(Vector items);
}
