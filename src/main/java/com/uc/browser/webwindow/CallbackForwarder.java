package com.uc.browser.webwindow;

import com.MelvaLor.webkit.ResultCallback3;

public final class CallbackForwarder implements EventListener {
    private ResultCallback3 webView;

    public CallbackForwarder(ResultCallback3 callback3) {
        webView = callback3;
    }

	@Override
	public final void onEvent(int code, Object data) {
		if(this.webView != null) {
			this.webView.onResult(data);
		}
	}
}
