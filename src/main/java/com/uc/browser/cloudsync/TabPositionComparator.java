package com.uc.browser.cloudsync;

import java.util.Comparator;

/**
 * Orders tabs by ascending stored position.
 */
final class TabPositionComparator implements Comparator {
	final CloudSyncManager manager;

	TabPositionComparator(CloudSyncManager cloudSyncManager) {
		this.manager = cloudSyncManager;
	}

	@Override
	public final int compare(Object first, Object second) {
		CloudSyncTab2 firstTab = (CloudSyncTab2) first;
		CloudSyncTab2 secondTab = (CloudSyncTab2) second;
		return firstTab.getPosition()
				- secondTab.getPosition();
	}
}
