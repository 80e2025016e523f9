/*
 * Same ordering as LauncherGroupComparator but without the screen key: widgets with a row come
 * before row -1 widgets and go by row then column, while row -1 widgets go by widget id. Null
 * sorts first.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.launcher.model.WidgetInfo;

import java.util.Comparator;

public final class LauncherSortComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        WidgetInfo g1 = (WidgetInfo) o1;
        WidgetInfo g2 = (WidgetInfo) o2;
        if (g1 != null || g2 != null) {
            if (g1 == null) {
                return -1;
            }
            if (g2 != null) {
                // Two row -1 widgets compare by id difference, e.g. ids 2 and 5 give -3.
                if (g1.getRow() == -1 && g2.getRow() == -1) {
                    return g1.getWidgetId() - g2.getWidgetId();
                }
                if (g1.getRow() != -1) {
                    if (g2.getRow() == -1) {
                        return -1;
                    }
                    if (g1.getRow() < g2.getRow()) {
                        return -1;
                    }
                    if (g1.getRow() == g2.getRow()) {
                        if (g1.getColumn() < g2.getColumn()) {
                            return -1;
                        }
                        // Equal row and column compare as 0 whatever the widget ids are.
                        if (g1.getColumn() == g2.getColumn()) {
                            return 0;
                        }
                    }
                }
            }
            return 1;
        }
        return 0;
    }
}
