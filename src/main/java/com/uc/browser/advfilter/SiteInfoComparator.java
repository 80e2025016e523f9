/*
 * Used by SiteInfoSorter to rank site rows before the top ten are taken.
 */
package com.uc.browser.advfilter;

import java.util.Comparator;

final class SiteInfoComparator implements Comparator {

    final SiteInfoSorter owner;

    SiteInfoComparator(SiteInfoSorter siteInfoSorter) {
        this.owner = siteInfoSorter;
    }

    // Higher filter count first, then older entries first
    @Override
    public final int compare(Object obj, Object obj2) {
        AdvFilterSiteInfo advFilterSiteInfo = (AdvFilterSiteInfo) obj;
        AdvFilterSiteInfo advFilterSiteInfo2 = (AdvFilterSiteInfo) obj2;
        // A lower count returns 1 and a higher count returns -1, e.g. counts 3 and 7 put the 7
        // first. On equal counts, createAt 100 against 200 gives -1, and equal times give 0, so
        // equal rows keep their order under the stable Collections.sort.
        int countNotLower = advFilterSiteInfo.filterCount >= advFilterSiteInfo2.filterCount ? 1 : 0;
        if (countNotLower == 0) {
            return 1;
        }
        if (advFilterSiteInfo.filterCount > advFilterSiteInfo2.filterCount) {
            return -1;
        }
        if (advFilterSiteInfo.createAt <= advFilterSiteInfo2.createAt) {
            return advFilterSiteInfo.createAt < advFilterSiteInfo2.createAt ? -1 : 0;
        }
        return 1;
    }
}
