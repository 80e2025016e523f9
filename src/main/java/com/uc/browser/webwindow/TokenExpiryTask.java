/*
 * Removes one token from its JsInterfaceBase, ending that token's validity; generateToken posts it
 * one minute after issuing the token.
 */
package com.uc.browser.webwindow;

final class TokenExpiryTask implements Runnable {

	final JsInterfaceBase owner;
	private String token;

	public TokenExpiryTask(JsInterfaceBase paramJsInterfaceBase,
			String paramString) {
		this.owner = paramJsInterfaceBase;
		this.token = paramString;
	}

	public final void run() {
		((JsInterfaceBase) this.owner).tokens.remove(this.token);
	}
}
