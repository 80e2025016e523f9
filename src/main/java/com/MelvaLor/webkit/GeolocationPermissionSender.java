package com.MelvaLor.webkit;

/**
 * Packs origin, allowed and remember into one GeolocationPermissionAnswer and posts it to the core as a single
 * message.
 */
final class GeolocationPermissionSender implements PermissionCallback {
    final WebViewCore core;

    GeolocationPermissionSender(WebViewCore webViewCore) {
        this.core = webViewCore;
    }

    @Override
    public final void onPermission(String origin, boolean allowed, boolean remember) {
        GeolocationPermissionAnswer data = new GeolocationPermissionAnswer();
        data.origin = origin;
        data.allowed = allowed;
        data.remember = remember;
        this.core.sendMessageWithObj(EventHub.GEOLOCATION_PERMISSIONS_PROVIDE, data);
    }
}
