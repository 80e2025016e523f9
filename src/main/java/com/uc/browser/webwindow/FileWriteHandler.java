/*
 * Serialises file writes requested from a page and reports each result back as JavaScript. State 0
 * is idle: message 0 carries a FileWriteRequest, moves to state 1 and starts a FileWriteTask on a
 * new thread. While busy, message 1 marks a reset (flushing), and message 0 is kept only after a
 * reset, with just the latest request retained. The worker answers with 2 (failure) or 3
 * (success), which run the matching callback and return to idle. A request kept during a reset is
 * then replayed at the front of the queue.
 */
package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Message;

import com.uc.framework.LoadUrlParams;

import java.util.ArrayList;

final class FileWriteHandler extends Handler {

	/**
	 * 0 means no write is running and 1 means a FileWriteTask is running.
	 */
	private int state;
	/**
	 * Holds at most one message code (0) to replay once the running write finishes.
	 */
	ArrayList queue;

	private FileWriteRequest queued;
	/**
	 * Request handed to the worker thread; it is read by FileWriteTask and cleared by
	 * dispatchPending.
	 */
	FileWriteRequest pending;
	/**
	 * Set by a reset while a write runs; it suppresses that write's callbacks and allows one later
	 * request to be kept.
	 */
	private boolean flushing;
	H5ReaderInterface owner;

	FileWriteHandler() {
		state = 0;
		flushing = false;
		queue = new ArrayList();
	}

	public final void setOwner(H5ReaderInterface readerInterface) {
		this.owner = readerInterface;
	}

	public final void handleMessage(Message msg) {
		switch (this.state) {
		default:
			break;
		case 0:
			if (msg.what == 0) {
				this.state = 1;
				this.pending = ((FileWriteRequest) msg.obj);
				new Thread(new FileWriteTask(this)).start();
			}
			break;
		case 1:
			// Without a prior reset, a write request that arrives while another is running is
			// ignored.
			if (msg.what == 0) {
				if (this.flushing) {
					FileWriteRequest request = (FileWriteRequest) msg.obj;
					this.queue.clear();
					this.queue.add(0);
					if (this.queued == null) {
						this.queued = new FileWriteRequest();
					}
					this.queued.content = request.content;
					this.queued.fileName = request.fileName;
					this.queued.base64 = request.base64;
					this.queued.successCallbackJs = request.successCallbackJs;
					this.queued.failCallbackJs = request.failCallbackJs;
				}
			} else if (1 == msg.what) {
				this.flushing = true;
				this.queue.clear();
				this.queued = null;
			} else if (2 == msg.what) {
				dispatchPending(false);
				this.state = 0;
				this.flushing = false;
				dispatchQueued();
			} else if (3 == msg.what) {
				dispatchPending(true);
				this.state = 0;
				this.flushing = false;
				dispatchQueued();
			}
			break;
		}
	}

	private void dispatchPending(boolean succeeded) {
		boolean noSuccessCallback = true;
		// After a reset, or with no request, the result is discarded without running any callback.
		if (this.flushing || this.pending == null) {
			this.pending = null;
		} else {
			WebWindow window = this.owner.webWindow;
			if (window == null) {
				this.pending = null;
			} else {
				// A callback is only used if it begins with the literal "javascript:(function(){";
				// anything else counts as absent.
				if (!com.uc.util.StringUtils.isEmpty(this.pending.successCallbackJs)
						&& this.pending.successCallbackJs.startsWith("javascript:(function(){"))
					noSuccessCallback = false;
				
				boolean noFailCallback = true;
				if (!com.uc.util.StringUtils.isEmpty(this.pending.failCallbackJs)
						&& this.pending.failCallbackJs.startsWith("javascript:(function(){"))
					noFailCallback = false;
					
				if (((succeeded) && (noSuccessCallback))
						|| ((!succeeded) && (noFailCallback))) {
					this.pending = null;
				} else {
					LoadUrlParams params = new LoadUrlParams();
					// The callback script is loaded into the window without adding a history
					// entry.
					params.addToHistory = (false);
					String urlStr = succeeded ? this.pending.successCallbackJs
							: this.pending.failCallbackJs;
					window.loadUrlWithInfo(urlStr, params);
					this.pending = null;
				}
			}
		}
	}

	private void dispatchQueued() {
		if (!this.queue.isEmpty()) {
			int i = ((Integer) this.queue.get(0)).intValue();
			this.queue.clear();
			// Re-sends the kept request as a message 0 at the front of the queue so it starts
			// before other pending messages, now that state is back to 0.
			Message message = Message.obtain(this, i, this.queued);
			this.queued = null;
			sendMessageAtFrontOfQueue(message);
		}
	}
}
