/*
 * Depth of a file view as derived in AbstractFileView.getViewLevel: LEVEL_1 for folder and
 * normal-list modes, LEVEL_2 for file modes.
 */
package com.uc.browser.filemanager.app.view;

public enum ViewLevel {
	UNKNOWN, LEVEL_1, LEVEL_2;
}
