package com.uc.browser.filemanager.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's child views. FileBrowserAdapter keeps it in the row's tag.
 */
final class FileItemHolder {

	final FileBrowserAdapter adapter;
	TextView nameView;
	TextView dateView;
	TextView sizeView;
	ImageView iconView;
	View checkView;
	ItemState itemState;

	private FileItemHolder(FileBrowserAdapter fileListAdapter) {
		adapter = fileListAdapter;
	}

	FileItemHolder(FileBrowserAdapter fileListAdapter, byte b) {
		this(fileListAdapter);
	}
}
