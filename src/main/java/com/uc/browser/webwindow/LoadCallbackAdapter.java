/*
 * Passes each onPageLoad call straight to the wrapped PermissionCallback's onPermission, keeping
 * the url and both flags in the same order.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.PermissionCallback;

/**
 * Forwards PageLoadListener calls to a WebKit PermissionCallback.
 */
public final class LoadCallbackAdapter implements PageLoadListener {
	PermissionCallback delegate;

	public LoadCallbackAdapter(PermissionCallback callback) {
		delegate = callback;
	}

	@Override
	public final void onPageLoad(String url, boolean isLoading, boolean hasError) {
		delegate.onPermission(url, isLoading, hasError);
	}
}
