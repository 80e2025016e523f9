package com.uc.addon.sdk.remote;

/**
 * The version of this add-on SDK. It ships inside each add-on's package, where the browser reads
 * CURRENT_SDK_VERSION when it loads the add-on.
 */
public final class SDKVersion {
    public static final String CURRENT_SDK_VERSION = "2.3";
}
