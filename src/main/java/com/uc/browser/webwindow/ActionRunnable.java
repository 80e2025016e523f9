/*
 * Defers one call to updateAddressRequired on the captured WebWindow until whoever holds this
 * runnable executes it.
 */
package com.uc.browser.webwindow;

final class ActionRunnable implements Runnable {

	ActionRunnable(WebWindowController controller, WebWindow win) {
		host = controller;
		content = win;
	}

	@Override
	public final void run() {
		content.updateAddressRequired();
	}
	
	final WebWindowController host;
	
	final WebWindow content;
}
