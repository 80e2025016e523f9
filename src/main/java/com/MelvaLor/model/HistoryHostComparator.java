package com.MelvaLor.model;

import com.uc.browser.history.HistoryItemData;

import java.util.Comparator;
import java.util.List;

/**
 * Orders host groups (lists of HistoryItemData of one host) by host name, ignoring case.
 */
final class HistoryHostComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        String a = ((HistoryItemData) ((List) obj1).get(0)).getHost();
        String b = ((HistoryItemData) ((List) obj2).get(0)).getHost();
        return a.compareToIgnoreCase(b);
    }
}
