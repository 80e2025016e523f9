package com.uc.browser.webwindow;

import com.MelvaLor.webkit.WaitableFlag;

public final class WaitableFlagHolder {

	WaitableFlag wrapped;

	public WaitableFlagHolder(WaitableFlag paramFlag) {
		this.wrapped = paramFlag;
	}

}
