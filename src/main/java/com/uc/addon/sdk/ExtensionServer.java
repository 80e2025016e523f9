package com.uc.addon.sdk;

/**
 * Server object a window hands to the add-on hub (the answer to message 1509).
 */
public abstract class ExtensionServer {
}
