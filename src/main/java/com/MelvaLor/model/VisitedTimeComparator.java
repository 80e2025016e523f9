/*
 * Orders history items by visit time ascending, so the oldest visit sorts first; equal times
 * compare as 0.
 */
package com.MelvaLor.model;

import com.uc.browser.history.HistoryItemData;

import java.util.Comparator;

final class VisitedTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        HistoryItemData a = (HistoryItemData) obj1;
        HistoryItemData b = (HistoryItemData) obj2;
        if (a.getVisitedTime() > b.getVisitedTime()) {
            return 1;
        }
        if (a.getVisitedTime() < b.getVisitedTime()) {
            return -1;
        }
        return 0;
    }
}
