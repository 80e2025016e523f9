/*
 * Maps each ViewMode ordinal to a case number from 1 to 5 for switch dispatch. Modes not listed
 * keep 0, and each entry is guarded so that a mode missing at run time throws NoSuchFieldError,
 * which is caught and leaves that slot unset.
 */
package com.uc.browser.filemanager.app.view;

/**
 * 视图模式切换映射<br>
 */
final class ViewModeSwitchMap {
	
	static final int[] $SwitchMap$com$uc$browser$filemanager$app$view$ViewMode = new int[ViewMode.values().length];

	static {
		try {
			$SwitchMap$com$uc$browser$filemanager$app$view$ViewMode[ViewMode.IMAGE_FOLDER_GRID_VIEW.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$browser$filemanager$app$view$ViewMode[ViewMode.IMAGE_FILE_GRID_VIEW.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$browser$filemanager$app$view$ViewMode[ViewMode.NORMAL_LIST_VIEW.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$browser$filemanager$app$view$ViewMode[ViewMode.DOC_FOLDER_LIST_VIEW.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$uc$browser$filemanager$app$view$ViewMode[ViewMode.DOC_FILE_LIST_VIEW.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
	
}
