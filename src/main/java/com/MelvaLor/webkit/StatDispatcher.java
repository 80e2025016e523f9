/*
 * Lazily created singleton that routes stat bundles by the controller name in "arg1" to one of
 * three stat handlers, passing itself along. It relays results to a NetworkMessageHandler through
 * its forward methods.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

/**
 * Dispatches stat bundles from WebCore to the callback proxy.
 */
final class StatDispatcher implements BundleDispatcher {
	private static StatDispatcher dispatcher;
	private NetworkMessageHandler callbackProxy;

	private StatDispatcher(NetworkMessageHandler proxy) {
		if (proxy == null)
			throw new IllegalStateException(
					"The ListenerCallbackProxy should no be null!");
		callbackProxy = proxy;
	}

	/**
	 * Get the singleton
	 * 
	 * @param proxy the callback proxy used on first creation
	 * @return the singleton
	 */
	public static StatDispatcher getInstance(NetworkMessageHandler proxy) {
		// The proxy is used only on the first call. Later calls return the existing instance and
		// ignore their argument, and a null proxy on that first call throws.
		if (dispatcher == null)
			dispatcher = new StatDispatcher(proxy);
		return dispatcher;
	}

	@Override
	public void dispatch(Bundle bundle) {
		// A missing or unknown controller name throws IllegalStateException, so only adblock,
		// ajaxpv and backforward bundles are accepted.
		String controller = bundle.getString("arg1");
		if (controller != null) {
			StatBundleHandler sink = null;
			if (controller.equals("adblock")) {
				sink = BlockedUrlStats.getInstance();
			} else if (controller.equals("ajaxpv")) {
				sink = AjaxPvStats.getInstance();
			}
			else if (controller.equals("backforward")) {
				sink = BackForwardStats.getInstance();
			} else {
				throw new IllegalStateException(
						"The statistic controller name is illegal");
			}
			if(sink!=null)
			sink.deliverResult(this, bundle);
		} else {
			throw new IllegalStateException(
					"The statistic controller name is illegal");
		}
	}

	public void forwardBundle(Bundle bundle) {
		callbackProxy.postAdFilterResult(bundle);
	}

	public void forwardArgs(Object[] args) {
		callbackProxy.postAjaxPv(args);
	}

	public void forwardTextArg(Bundle arg) {
		// Posts the back/forward URL taken from the bundle's "arg2" entry.
		String backUrl = arg.getString("arg2");
		String debug = "arg2" + "=" + backUrl;
		callbackProxy.postBackForwardInfo(backUrl);	
	}
}
