/*
 * Singleton Android Handler that serializes network events onto one thread and routes them to
 * PreConnectManager, DnsCache, NetRuleManager and ListenerCenter. The post methods only enqueue
 * messages. handleMessage does the work later on the looper the instance was created on, which is
 * the looper of the thread that first calls getInstance.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.webkit.ListenerCenter;

public final class NetworkEventHandler extends Handler {
	private static NetworkEventHandler instance;
	private RequestQueue requestQueue;
	private NetworkStateProvider stateProvider;

	public static synchronized NetworkEventHandler getInstance() {
		if (instance == null) {
			instance = new NetworkEventHandler();
		}
		return instance;
	}

	public static synchronized boolean isCreated() {
		return instance != null;
	}

	/**
	 * Like setStateProvider, this keeps the first queue set and ignores later calls.
	 */
	public final synchronized void setRequestQueue(
			final RequestQueue requestQueue) {
		if (this.requestQueue == null) {
			this.requestQueue = requestQueue;
		}
	}

	public final synchronized void setStateProvider(
			final NetworkStateProvider stateProvider) {
		if (this.stateProvider == null) {
			this.stateProvider = stateProvider;
		}
	}

	// Message codes: 1 reset, 2 connected (not handled), 3 DNS mode, 4 policy host,
	// 5 preconnect, 6 rule update, 7 repeated requests.
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				// stateProvider must be set before a reset is posted, because it is dereferenced
				// here without a check.
				stateProvider.refreshNetwork();
				PreConnectManager.getInstance().updateMode();
				FootprintHandler.scheduleReset();
				break;
			case 3:
				// arg1 0 from postDnsEnabled enables the manager; arg1 1 from postDnsDisabled
				// disables it and also clears DnsCache if the cache is active.
				PreConnectManager.getInstance().setEnabled(msg.arg1 == 0);
				if (msg.arg1 == 1 && DnsCache.isActive()) {
					DnsCache.reset();
				}
				break;
			case 4:
				// arg1 carries 2 from postDnsHit or 3 from postDnsError, together with the host in
				// obj.
				PreConnectManager.getInstance().setPolicyHost(msg.arg1, (String) msg.obj);
				break;
			case 5:
				PreConnectManager.getInstance().setPreconnectEnabled(msg.arg1 != 0);
				break;
			case 6:
				NetRuleManager.getInstance().applyRules((String) msg.obj);
				break;
			case 7:
				ListenerCenter.onStateChanged(1, "onFoundTooManyRepeatedRequests", (String) msg.obj, null, msg.arg1);
				break;
			default:
				break;
		}
	}

	public final void postReset() {
		obtainMessage(1).sendToTarget();
	}

	public final void postConnected() {
		obtainMessage(2).sendToTarget();
	}

	public final void postDnsEnabled() {
		obtainMessage(3, 0, 0).sendToTarget();
	}

	public final void postDnsDisabled() {
		obtainMessage(3, 1, 0).sendToTarget();
	}

	public final void postDnsHit(final String host) {
		obtainMessage(4, 2, 0, host).sendToTarget();
	}

	public final void postDnsError(final String host) {
		obtainMessage(4, 3, 0, host).sendToTarget();
	}

	public final void postFallback(final boolean preconnectEnable) {
		obtainMessage(5, preconnectEnable ? 1 : 0, 0).sendToTarget();
	}

	public final void postPendingHost(final String hostUrl) {
		// The string is handed to NetRuleManager.applyRules on the handler thread.
		obtainMessage(6, 0, 0, hostUrl).sendToTarget();
	}

	final void postRepeatedRequests(final int number, final String url) {
		obtainMessage(7, number, 0, url).sendToTarget();
	}
}
