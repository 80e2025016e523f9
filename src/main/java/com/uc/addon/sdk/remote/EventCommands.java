/*
 * Empty interface implemented by EventBroadcaster and held as ClientSession.dispatcher.
 */
package com.uc.addon.sdk.remote;

public interface EventCommands {
}
