/*
 * Orders history items by visit count, highest first, and among equal counts by visit time, most
 * recent first.
 */
package com.MelvaLor.model;

import com.uc.browser.history.HistoryItemData;

import java.util.Comparator;

final class VisitedCountComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        HistoryItemData a = (HistoryItemData) obj1;
        HistoryItemData b = (HistoryItemData) obj2;
        // Example: a has 3 visits and b has 5, so the result is 2 and a sorts after b.
        int result = (int) (b.getVisitedCount() - a.getVisitedCount());
        if (result == 0) {
            if (b.getVisitedTime() > a.getVisitedTime()) {
                result = 1;
            } else if (b.getVisitedTime() < a.getVisitedTime()) {
                result = -1;
            }
        }
        return result;
    }
}
