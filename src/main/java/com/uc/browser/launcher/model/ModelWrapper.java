/*
 * Switches a WidgetStore between two forms. Mode 1 returns the underlying store, unwrapping a
 * WidgetLayoutModel. Mode 2 wraps a LauncherModel in a freshly rebuilt WidgetLayoutModel. Any
 * other mode or type gives null.
 */
package com.uc.browser.launcher.model;

public final class ModelWrapper {
	
	public static WidgetStore wrapModel(WidgetStore source, int mode) {
		if (mode == 1) {
			if (source instanceof LauncherModel) {
				return source;
			}
			if (source instanceof WidgetLayoutModel) {
				return ((WidgetLayoutModel)source).getStore();
			}
		} else if (mode == 2) {
			if (source instanceof LauncherModel) {
				WidgetLayoutModel layoutModel = new WidgetLayoutModel(source);
				layoutModel.rebuild();
				return layoutModel;
			}
			if (source instanceof WidgetLayoutModel) {
				return source;
			}
		}
		
		return null;
	}
}
