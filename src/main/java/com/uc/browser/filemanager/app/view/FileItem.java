/*
 * Pairs a path string with a FileEntry; both are set once in the constructor and only read
 * afterwards.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.model.FileEntry;

public final class FileItem {
	private String path;
	private FileEntry file;

	public FileItem(String str, FileEntry file) {
		path = str;
		this.file = file;
	}

	public final String getPath() {
		return path;
	}

	public final FileEntry getFile() {
		return file;
	}
}
