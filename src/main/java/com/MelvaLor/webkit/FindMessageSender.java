package com.MelvaLor.webkit;

/**
 * Packs origin, allowed and remember into one GeolocationPermissionAnswer and posts it to the core as a single
 * message.
 */
final class FindMessageSender implements PermissionCallback {
    final WebViewCore core;

    FindMessageSender(WebViewCore webViewCore) {
        this.core = webViewCore;
    }

    @Override
    public final void onPermission(String geolocationParameter, boolean lparam, boolean wparam) {
        GeolocationPermissionAnswer data = new GeolocationPermissionAnswer();
        data.origin = geolocationParameter;
        data.allowed = lparam;
        data.remember = wparam;
        this.core.sendMessageWithObj(EventHub.GEOLOCATION_PERMISSIONS_PROVIDE, data);
    }
}
