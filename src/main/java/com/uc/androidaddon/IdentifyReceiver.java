/*
 * Drives the addon handshake from broadcasts, keyed on the controller's identifyState. A matching
 * response binds the addon's VideoAddonService and moves the state to 2; AddonServiceConnection
 * sets it to 3 once connected. Request and finish broadcasts only act while the state is 1.
 */
package com.uc.androidaddon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uc.browser.mediaplayer.VideoBoxHandler;

final class IdentifyReceiver extends BroadcastReceiver {

	final VideoAddonController addon;

	IdentifyReceiver(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String actionString = intent.getAction();
		if ("com.uc.browser.action.androidaddon.IdentifyResponse".equals(actionString)) {
			// Responses are handled only while identifyState is below 2, so one that arrives after
			// binding has started is ignored.
			if (addon.identifyState < 2) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// In state 0 the response must name this app's package as clientPkgName, and
					// addon states are loaded if the map is still empty.
					if (addon.identifyState == 0) {
						String clientPkgName = bundle
								.getString("clientPkgName");
						if (!VideoBoxHandler.getContext().getPackageName()
								.equals(clientPkgName)) {
							return;
						}
						if (addon.addonStates.isEmpty())
							addon.loadAddonStates();
					}
					String addonPkg = bundle
							.getString("pkgName");
					if (addonPkg != null) {
						if (VideoAddonController.checkAddonSuitable(addon, addonPkg,
								bundle)) {
							Intent service = new Intent();
							// The service class is derived from the addon package, e.g. pkgName
							// "a.b" binds "a.b.androidaddon.VideoAddonService".
							service.setClassName(addonPkg, addonPkg
									+ ".androidaddon.VideoAddonService");
							context.bindService(service, addon.serviceConnection,
									Context.BIND_AUTO_CREATE);
							addon.identifyState = 2;
							VideoAddonController.notifyListeners();
						}
					}
				}
			}
		} else if ("com.uc.browser.action.androidaddon.IdentifyRequest".equals(actionString)) {
			// While identifyState is 1, each identify request is answered with a finish broadcast.
			if (addon.identifyState == 1)
				context.sendBroadcast(new Intent(
						"com.uc.browser.action.androidaddon.IdentifyRequestFinish"));
		} else if ("com.uc.browser.action.androidaddon.IdentifyRequestFinish".equals(actionString)) {
			if (addon.identifyState == 1) {
				// A finish in state 1 drops back to 0; a forbidden addon leaves the service
				// disabled.
				addon.identifyState = 0;
				if (addon.addonForbidden) {
					VideoAddonController.disableService(addon);
					VideoAddonController.notifyListeners();
				}
			}
		} else if (Intent.ACTION_PACKAGE_CHANGED.equals(actionString)) {
			// package changes are ignored
		}
	}
}
