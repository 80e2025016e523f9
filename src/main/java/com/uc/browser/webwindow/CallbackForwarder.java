/*
 * Adapts an EventListener to a QueryResultCallback, passing each event's data through unchanged
 * and ignoring the code.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.QueryResultCallback;

public final class CallbackForwarder implements EventListener {
    private QueryResultCallback webView;

    public CallbackForwarder(QueryResultCallback callback3) {
        webView = callback3;
    }

	@Override
	public final void onEvent(int code, Object data) {
		// With no callback set, events are silently dropped.
		if(this.webView != null) {
			this.webView.onResult(data);
		}
	}
}
