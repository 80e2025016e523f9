package com.uc.addon.sdk.remote;

/**
 * Marker interface with no methods; the handler of the same session implements it.
 */
public interface MainThreadCommands {
}
