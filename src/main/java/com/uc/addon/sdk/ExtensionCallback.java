package com.uc.addon.sdk;

/**
 * Handed with each extension request of a service add-on.
 */
public interface ExtensionCallback {
}
