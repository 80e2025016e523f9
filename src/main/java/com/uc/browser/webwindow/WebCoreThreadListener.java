/*
 * Forwards the completion of web core thread creation to a native method.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.CompletionCallback;

public class WebCoreThreadListener implements CompletionCallback {

	@Override
	public final void onComplete() {
		nativeOnWebCoreThreadCreated();
	}

	public native void nativeOnWebCoreThreadCreated();
}
