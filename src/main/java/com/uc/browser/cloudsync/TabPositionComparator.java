/*
 * Orders SyncedTab objects by ascending position for reload; for example, positions 3 and 1 give
 * 2, which places the tab at position 1 first.
 */
package com.uc.browser.cloudsync;

import java.util.Comparator;

final class TabPositionComparator implements Comparator {
	final CloudSyncManager manager;

	TabPositionComparator(CloudSyncManager cloudSyncManager) {
		this.manager = cloudSyncManager;
	}

	@Override
	public final int compare(Object first, Object second) {
		SyncedTab firstTab = (SyncedTab) first;
		SyncedTab secondTab = (SyncedTab) second;
		return firstTab.getPosition()
				- secondTab.getPosition();
	}
}
