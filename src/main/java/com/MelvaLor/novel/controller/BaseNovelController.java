/*
 * Base for the novel controllers: subclasses handle view actions in onAction and returned messages
 * in onResult, and reach the rest of the app only through the ControllerListener given at
 * construction. Each helper forwards to that listener and does nothing when it is null, in which
 * case queryState returns false and handleMessage returns null.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;

import com.MelvaLor.novel.callback.Callback;
import com.MelvaLor.novel.callback.ReaderRequest;

public abstract class BaseNovelController {
	protected static final String TAG = BaseNovelController.class.getSimpleName();
	private boolean busy = false;
	private ControllerListener listener;

	public abstract void onAction(int actionId, ControllerData data);

	public abstract void onResult(ControllerMessage message);

	public BaseNovelController(ControllerListener controllerListener) {
		listener = controllerListener;
	}

	/**
	 * Default returns null; subclasses may override it to answer actions directly.
	 */
	public Object handleAction(int actionId, Object data) {
		return null;
	}

	protected final void postMessage(int msgType, ControllerMessage message) {
		if (listener != null) {
			listener.onMessage(msgType, message);
		}
	}

	/**
	 * Unlike postMessage, this carries a ReaderRequest plus a Callback for the reply.
	 */
	protected final void postMessageWithData(int msgType, ReaderRequest request, Callback callback) {
		if (listener != null) {
			listener.handleRequest(msgType, request, callback);
		}
	}

	protected final void notifyEvent(int ev) {
		if (listener != null) {
			listener.onEvent(ev);
		}
	}

	protected final void notifyComplete() {
		if (listener != null) {
			listener.onComplete();
		}
	}

	protected final void notifyRefresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	protected final void beginBusy() {
		busy = true;
	}

	protected final void endBusy() {
		busy = false;
	}

	public final void notifyProgress(int progress, int result) {
		if (listener != null) {
			listener.onProgress(progress, result);
		}
	}

	public final Object handleMessage(Message msg) {
		if (listener != null) {
			return listener.handleControllerMessage(msg);
		}
		return null;
	}

	protected final void notifyStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	protected final void notifyStop() {
		if (listener != null) {
			listener.onStop();
		}
	}

	protected final boolean queryState(int state) {
		if (listener != null) {
			return listener.onQuery(state);
		}
		return false;
	}
}
