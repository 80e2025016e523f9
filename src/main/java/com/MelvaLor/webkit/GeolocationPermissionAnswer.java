package com.MelvaLor.webkit;

/**
 * The user's answer to a page's geolocation permission prompt, for core message 180.
 */
final class GeolocationPermissionAnswer {
    String origin;
    boolean allowed;
    boolean remember;
}
