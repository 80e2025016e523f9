/*
 * Abstract base for request handlers; it holds the ResponseHandler that results go to, and
 * subclasses process each ReaderRequest in handle.
 */
package com.MelvaLor.novel.callback;

import com.MelvaLor.novel.controller.ResponseHandler;

public abstract class NovelTaskBase {
	protected static final String TAG = NovelTaskBase.class.getSimpleName();

	protected ResponseHandler dispatcher = null;

	public NovelTaskBase(ResponseHandler dispatcher) {
		this.dispatcher = dispatcher;
	}

	abstract public Object handle(ReaderRequest request);

}
