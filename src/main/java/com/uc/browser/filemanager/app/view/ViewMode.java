/*
 * Display modes a file view reports; getViewLevel maps each one to a ViewLevel.
 */
package com.uc.browser.filemanager.app.view;

public enum ViewMode {
	UNKNOWN, IMAGE_FOLDER_GRID_VIEW, IMAGE_FILE_GRID_VIEW, NORMAL_LIST_VIEW, DOC_FOLDER_LIST_VIEW, DOC_FILE_LIST_VIEW;
}
