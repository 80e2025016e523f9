/*
 * Orders widget infos by screen, then puts widgets that have a row before those whose row is -1;
 * widgets with a row go by row then column, and row -1 widgets go by widget id. Null sorts first.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.launcher.model.WidgetInfo;

import java.util.Comparator;

public final class LauncherGroupComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        WidgetInfo g1 = (WidgetInfo) o1;
        WidgetInfo g2 = (WidgetInfo) o2;
        if (g1 != null || g2 != null) {
            if (g1 == null) {
                return -1;
            }
            if (g2 != null) {
                if (g1.getScreen() < g2.getScreen()) {
                    return -1;
                }
                if (g1.getScreen() == g2.getScreen()) {
                    // When both rows are -1 the id difference is returned, e.g. ids 7 and 3 give
                    // 4, so id 3 sorts first.
                    if (g1.getRow() == -1 && g2.getRow() == -1) {
                        return g1.getWidgetId() - g2.getWidgetId();
                    }
                    // A g1 with a row against a row -1 g2 gives -1; a row -1 g1 against a g2 with
                    // a row falls through to 1.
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
                            if (g1.getColumn() == g2.getColumn()) {
                                return 0;
                            }
                        }
                    }
                }
            }
            return 1;
        }
        return 0;
    }
}
