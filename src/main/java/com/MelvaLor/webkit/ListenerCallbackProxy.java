/*
 * Process-wide singleton that forwards bundled resource requests to one NetworkMessageHandler.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

/**
 * Forwards resource requests carried in a Bundle to the callback.
 *
 */
public final class ListenerCallbackProxy implements BundleDispatcher {
	private NetworkMessageHandler callback;
	private static ListenerCallbackProxy instance;

	private ListenerCallbackProxy(NetworkMessageHandler callback) {
		if (callback == null) {
			throw new IllegalStateException("The ListenerCallbackProxy should no be null!");
		}
		this.callback = callback;
	}

	/**
	 * Only the first call's callback is kept; later arguments are ignored, and a null first
	 * callback throws IllegalStateException.
	 */
	public static ListenerCallbackProxy getInstance(NetworkMessageHandler callback) {
		if (instance == null) {
			instance = new ListenerCallbackProxy(callback);
		}
		return instance;
	}

	@Override
	public final void dispatch(Bundle message) {
		// Null bundles are dropped; a bundle without "arg2" reads as type 0.
		if (message != null) {
		    String key = message.getString("arg1");
	        int resType = message.getInt("arg2");
	        callback.requestResource(key, resType);
		}
	}
}
