/*
 * Handles connectivity broadcasts for RemoteDownloadService by refreshing its network state first.
 * On a loss of connectivity it pauses tasks when waitForWifi is set. On reconnect it refreshes
 * resumable tasks, and on Wi-Fi without intlVersion it also flushes the pending tasks. Each
 * broadcast then recomputes waitForWifi and enables traffic counting only on mobile.
 */
package com.uc.browser.download.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.uc.browser.traffic.TrafficStatsManager;

final class ConnectivityReceiver extends BroadcastReceiver {
	final RemoteDownloadService service;

	ConnectivityReceiver(RemoteDownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("receve intent =");
		stringbuilder.append(intent.getAction());

		boolean connected = false;

		if (intent.getAction().equals(
				"android.net.conn.CONNECTIVITY_CHANGE")) {
			connected = !intent.getBooleanExtra("noConnectivity", false);
			service.updateNetworkState();
			if (!connected) {
				if (!service.intlVersion && service.waitForWifi) {
					service.pauseTasksUntilWifi();
				}
			} else {
				service.refreshResumableTasks();
				if (!service.intlVersion && NetworkType.WIFI == service.networkType) {
					service.flushPendingTasks();
				}
			}
		}

		// && binds tighter than ||, so this is true on Wi-Fi, or when a connection is reported
		// while networkType is still NONE; for any other action connected stays false, so only
		// Wi-Fi sets it.
		if (service.networkType == NetworkType.WIFI
				|| connected
				&& service.networkType == NetworkType.NONE) {
			service.waitForWifi = true;
		} else {
			service.waitForWifi = false;
		}

		TrafficStatsManager.getInstance().updateEnabled(
				NetworkType.MOBILE == service.networkType);
	}
}
