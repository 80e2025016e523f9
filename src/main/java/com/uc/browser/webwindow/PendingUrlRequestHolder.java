/*
 * Wraps a PendingUrlRequest so it can be passed around as one object.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.PendingUrlRequest;

public final class PendingUrlRequestHolder {

	PendingUrlRequest wrapped;

	public PendingUrlRequestHolder(PendingUrlRequest request) {
		this.wrapped = request;
	}

}
