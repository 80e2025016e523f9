/*
 * Orders AddonProxy items by ascending time stamp from ShortcutModel.getAddonTimeStamp;
 * getShortcuts uses it to sort both the addon bar list and the combined list.
 */
package com.uc.browser.addon.shortcutpanel;

import com.uc.addon.engine.AddonProxy;

import java.util.Comparator;

final class AddonTimeComparator implements Comparator {
    final ShortcutModel model;    

    AddonTimeComparator(ShortcutModel shortcutModel) {
        this.model = shortcutModel;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        AddonProxy addonProxy = (AddonProxy) obj;
        AddonProxy addonProxy2 = (AddonProxy) obj2;
        if (addonProxy == null || addonProxy2 == null) {
            return 0;
        }
        // The difference is reduced to its sign rather than cast to int, so a gap such as 2^40 is
        // not truncated into a wrong sign; a null on either side counts as equal.
        long j = ShortcutModel.getAddonTimeStamp(addonProxy) - ShortcutModel.getAddonTimeStamp(addonProxy2);
        if (j > 0) {
            return 1;
        }
        return j < 0 ? -1 : 0;
    }
}
