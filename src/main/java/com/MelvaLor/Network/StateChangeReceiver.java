package com.MelvaLor.Network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the system's connectivity changes and hands each to NetworkEventHandler: a reset re-reads
 * the network state, and a connect follows when a network is up.
 */
public final class StateChangeReceiver extends BroadcastReceiver {
	private static StateChangeReceiver instance;
	private boolean registered = false;

	public static synchronized StateChangeReceiver getInstance() {
		if (instance == null) {
			instance = new StateChangeReceiver();
		}
		return instance;
	}

	public final synchronized void register(final Context context) {
		if (this.registered) {
			return;
		}
		context.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		this.registered = true;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (!NetworkEventHandler.isCreated()) {
			return;
		}
		NetworkEventHandler handler = NetworkEventHandler.getInstance();
		handler.postReset();
		if (!intent.getBooleanExtra("noConnectivity", false)) {
			handler.postConnected();
		}
	}
}
