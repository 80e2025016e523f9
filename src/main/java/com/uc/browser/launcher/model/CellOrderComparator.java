/*
 * Orders WidgetInfo objects by ascending sequence, and a null sorts before any non-null item.
 * LauncherModel sorts folder children with it before it lays them out in the grid.
 */
package com.uc.browser.launcher.model;

import java.util.Comparator;

public final class CellOrderComparator implements Comparator {
	final LauncherModel model;
	
	public CellOrderComparator(LauncherModel model) {
		this.model = model;
	}
	
	@Override
	public final int compare(Object first, Object second) {
		WidgetInfo appInfo1 = (WidgetInfo) first;
		WidgetInfo appInfo2 = (WidgetInfo) second;
		if (appInfo1 == null && appInfo2 == null) {
			return 0;
		}
		if (appInfo1 == null) {
			return -1;
		}
		if (appInfo2 == null) {
			return 1;
		}
		// Example: sequences 3 and 7 give -1, so the item with sequence 3 sorts first.
		if (appInfo1.sequence < appInfo2.sequence) {
			return -1;
		}
		if (appInfo1.sequence == appInfo2.sequence) {
			return 0;
		}
		return 1;
	}
}
