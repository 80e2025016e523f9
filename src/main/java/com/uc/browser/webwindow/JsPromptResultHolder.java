/*
 * Wraps a JsPromptResult so it can be passed around as one object.
 */
package com.uc.browser.webwindow;

import android.webkit.JsPromptResult;

public final class JsPromptResultHolder {

	JsPromptResult promptResult;

	public JsPromptResultHolder(JsPromptResult promptResult) {
		this.promptResult = promptResult;
	}
}
