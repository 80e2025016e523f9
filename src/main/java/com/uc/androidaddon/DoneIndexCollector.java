/*
 * Returns the indices of items that the remote checkEpisodes call marks true, e.g. [false, true,
 * true] gives [1, 2].
 */
package com.uc.androidaddon;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

final class DoneIndexCollector implements ListCommand {

	final VideoAddonController addon;

	DoneIndexCollector(VideoAddonController controller) {
		addon = controller;
	}

	@Override
	public final Object execute(List items) {
		List<Integer> indices = new ArrayList<Integer>();
		// A disabled or missing service, a RemoteException or a null answer each yield an empty
		// list.
		if (addon.serviceDisabled || addon.remoteService == null)
			return indices;
		boolean[] dones = null;
		try {
			dones = addon.remoteService.checkEpisodes(items);
		} catch (RemoteException e) {
			return indices;
		}
		if (dones != null) {
			for (int i = 0; i < dones.length; i++) {
				if (dones[i])
					indices.add(i);
			}
		}
		return indices;
	}

}
