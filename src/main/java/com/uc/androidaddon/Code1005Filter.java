/*
 * Queries the remote service for the state of each item and returns the positions whose state is
 * 1005, e.g. states [1005, 0, 1005] give [0, 2].
 */
package com.uc.androidaddon;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

final class Code1005Filter implements ListCommand {

	final VideoAddonController addon;

	Code1005Filter(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final Object execute(List items) {
		List<Integer> indices = new ArrayList<Integer>();
		// A disabled or missing service, a RemoteException or a null answer yields an empty list,
		// never null.
		if (addon.serviceDisabled || addon.remoteService == null)
			return indices;
		int[] states = null;
		try {
			states = addon.remoteService.queryStates(items);
		} catch (RemoteException re) {
			return indices;
		}
		if (states != null) {
			for (int i = 0; i < states.length; i++) {
				if (1005 == states[i]) {
					indices.add(i);
				}
			}
		}
		return indices;
	}
}
