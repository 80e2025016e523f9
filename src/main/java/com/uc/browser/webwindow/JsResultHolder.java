/*
 * Wraps a JsResult so it can be passed around as one object.
 */
package com.uc.browser.webwindow;

import android.webkit.JsResult;

public final class JsResultHolder {
	JsResult jsResult;

	public JsResultHolder(JsResult jsResult) {
		this.jsResult = jsResult;
	}
}
