/*
 * Orders widget infos by group, then by sequence, both ascending; null sorts before any non-null
 * and two nulls are equal. E.g. (group 1, sequence 9) precedes (group 2, sequence 0), and equal
 * group and sequence compare as 0.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.launcher.model.WidgetInfo;

import java.util.Comparator;

public final class LauncherFieldComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        WidgetInfo g1 = (WidgetInfo) o1;
        WidgetInfo g2 = (WidgetInfo) o2;
        if (g1 != null || g2 != null) {
            if (g1 == null) {
                return -1;
            }
            if (g2 != null) {
                if (g1.group < g2.group) {
                    return -1;
                }
                if (g1.group == g2.group) {
                    if (g1.sequence < g2.sequence) {
                        return -1;
                    }
                    if (g1.sequence == g2.sequence) {
                        return 0;
                    }
                }
            }
            return 1;
        }
        return 0;
    }
}
