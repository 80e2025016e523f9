package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Message;

import com.uc.framework.LoadUrlParams;

import java.util.ArrayList;

final class FileWriteHandler extends Handler {

	private int state;
	ArrayList queue;

	private FileWriteRequest queued;
	FileWriteRequest pending;
	private boolean flushing;
	H5ReaderInterface owner;

	FileWriteHandler() {
		state = 0;
		flushing = false;
		queue = new ArrayList();
	}

	public final void setOwner(H5ReaderInterface paramH5ReaderInterface) {
		this.owner = paramH5ReaderInterface;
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
			if (msg.what == 0) {
				if (this.flushing) {
					FileWriteRequest localFileWriteRequest = (FileWriteRequest) msg.obj;
					this.queue.clear();
					this.queue.add(0);
					if (this.queued == null) {
						this.queued = new FileWriteRequest();
					}
					this.queued.content = localFileWriteRequest.content;
					this.queued.fileName = localFileWriteRequest.fileName;
					this.queued.base64 = localFileWriteRequest.base64;
					this.queued.successCallbackJs = localFileWriteRequest.successCallbackJs;
					this.queued.failCallbackJs = localFileWriteRequest.failCallbackJs;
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

	private void dispatchPending(boolean paramBoolean) {
		boolean abool = true;
		if (this.flushing || this.pending == null) {
			this.pending = null;
		} else {
			WebWindow localWebWindow = this.owner.webWindow;
			if (localWebWindow == null) {
				this.pending = null;
			} else {
				if (!com.uc.util.StringUtils.isEmpty(this.pending.successCallbackJs)
						&& this.pending.successCallbackJs.startsWith("javascript:(function(){"))
					abool = false;
				
				boolean cool = true;
				if (!com.uc.util.StringUtils.isEmpty(this.pending.failCallbackJs)
						&& this.pending.failCallbackJs.startsWith("javascript:(function(){"))
					cool = false;
					
				if (((paramBoolean) && (abool))
						|| ((!paramBoolean) && (cool))) {
					this.pending = null;
				} else {
					LoadUrlParams localLoadUrlParams = new LoadUrlParams();
					localLoadUrlParams.addToHistory = (false);
					String urlStr = paramBoolean ? this.pending.successCallbackJs
							: this.pending.failCallbackJs;
					localWebWindow.loadUrlWithInfo(urlStr, localLoadUrlParams);
					this.pending = null;
				}
			}
		}
	}

	private void dispatchQueued() {
		if (!this.queue.isEmpty()) {
			int i = ((Integer) this.queue.get(0)).intValue();
			this.queue.clear();
			Message localMessage = Message.obtain(this, i, this.queued);
			this.queued = null;
			sendMessageAtFrontOfQueue(localMessage);
		}
	}
}
