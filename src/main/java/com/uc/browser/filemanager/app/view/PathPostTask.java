/*
 * Relays a resolved URI, with the task's folder path, to the task's callback on the thread of the
 * handler it was posted to.
 */
package com.uc.browser.filemanager.app.view;

final class PathPostTask implements Runnable {
	private final PathLoadTask loader;
	final String path;
	
	PathPostTask(PathLoadTask pathLoadTask, String path) {
		loader = pathLoadTask;
		this.path = path;
	}

	@Override
	public final void run() {
		if (this.loader.callback != null) {
			this.loader.callback.onLoadComplete(this.loader.path, this.path);
		}
	}
}
