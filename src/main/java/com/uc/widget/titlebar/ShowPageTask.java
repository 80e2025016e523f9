/*
 * Runnable that reports a state change for the address bar, passing whether the last long press
 * was consumed.
 */
package com.uc.widget.titlebar;

final class ShowPageTask implements Runnable {
    final AddressBarView titleBar;

	ShowPageTask(AddressBarView addresspar) {
		titleBar = addresspar;
	}

	@Override
	public final void run() {
	    titleBar.dispatchStateChange(titleBar.longPressed, true);
	}
}
