/*
 * Resolves a folder to a thumbnail URI. It queries the folder, wraps the first entry's path as a
 * file-scheme URI and stores the URI in pathCache. It then posts PathPostTask through the
 * adapter's handler.
 */
package com.uc.browser.filemanager.app.view;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.browser.filemanager.model.FileEntry;

import java.util.Iterator;

final class PathLoadTask implements Runnable {
	private final ImageFolderAdapter adapter;
	final String path;
	final PathLoadListener callback;
	
	PathLoadTask(ImageFolderAdapter imageFolderAdapter, String path, PathLoadListener callback) {
		adapter = imageFolderAdapter;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public final void run() {
		com.uc.browser.filemanager.core.FileManager manager = FileManager.getInstance();
		Iterator<FileEntry> it = manager.query(path, 4, 101);
		// With no entry nothing is posted and no failure is recorded, so the cell stays in LOADING
		// with the loading drawable.
		if (it.hasNext()) {
			FileEntry entry = (FileEntry) it.next();
			String cachePath = ImageDownloader.Scheme.FILE.wrap(entry.getPath());
			synchronized (this.adapter.pathCache) {
				this.adapter.pathCache.put(path, cachePath);
			}
			this.adapter.handler.post(new PathPostTask(this, cachePath));
		}
	}
}
