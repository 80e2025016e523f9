/*
 * Sorts the given list in place, then returns a view of its first ten rows or fewer, e.g. all 4
 * rows of a 4-row list.
 */
package com.uc.browser.advfilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SiteInfoSorter {
    private Comparator comparator = new SiteInfoComparator(this);

    public final List getTopSites(List list) {
        Collections.sort(list, this.comparator);
        int size = list.size();
        int i = size > 10 ? 10 : size;
        return list.subList(0, i);
    }
}
