package com.uc.browser.cloudsync;

import java.util.Comparator;

/**
 * Orders devices by their latest tab sync time, newest first.
 */
final class DeviceInfoComparator implements Comparator {
    final CloudSyncManager manager;

    DeviceInfoComparator(CloudSyncManager cloudSyncManager) {
        this.manager = cloudSyncManager;
    }

    @Override
    public final int compare(Object first, Object second) {
        long firstTime = ((DeviceInfo) first).getTime();
        long secondTime = ((DeviceInfo) second).getTime();
        return firstTime < secondTime ? 1 : (firstTime > secondTime ? -1 : 0);
    }
}
