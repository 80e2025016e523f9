/*
 * Wraps a WaitableFlag so it can be passed around as one object.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.WaitableFlag;

public final class WaitableFlagHolder {

	WaitableFlag wrapped;

	public WaitableFlagHolder(WaitableFlag flag) {
		this.wrapped = flag;
	}

}
