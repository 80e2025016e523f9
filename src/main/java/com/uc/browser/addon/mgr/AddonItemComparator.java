package com.uc.browser.addon.mgr;

import java.util.Comparator;

/**
 * Orders the manager rows by install time, oldest first, as the shortcut panel does.
 */
final class AddonItemComparator implements Comparator {
    final AddonMgrWindow owner;

    AddonItemComparator(AddonMgrWindow addonmgrwindow) {
        owner = addonmgrwindow;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        AddonListItem item = (AddonListItem)obj;
        AddonListItem item1 = (AddonListItem)obj1;
        if (item == null || item1 == null) {
            return 0;
        }
        long diff = item.timeStamp - item1.timeStamp;
        if (diff > 0) {
            return 1;
        }
        return diff < 0 ? -1 : 0;
    }
}
