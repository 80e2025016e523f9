/*
 * Empty type; StateNotifier checks weak references to it before each event.
 */
package com.uc.addon.sdk.remote;

public interface ClientListener {
}
