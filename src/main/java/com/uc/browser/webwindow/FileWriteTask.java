/*
 * Runs the pending write on a worker thread and reports back to the handler: 3 when writeToFile
 * returns 0, and 2 otherwise or when there is no request.
 */
package com.uc.browser.webwindow;

final class FileWriteTask implements Runnable {

	final FileWriteHandler handler;

	FileWriteTask(FileWriteHandler paramFileWriteHandler) {
		handler = paramFileWriteHandler;
	}

	public final void run() {
		if (handler.pending == null) {
			handler.sendEmptyMessage(2);
			return;
		}
		int i;
		i = handler.owner.writeToFile(handler.pending.content,
				handler.pending.fileName, handler.pending.base64);
		if (i == 0) {
			this.handler.sendEmptyMessage(3);
		} else {
			handler.sendEmptyMessage(2);
		}
	}
}
