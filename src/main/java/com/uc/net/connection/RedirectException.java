package com.uc.net.connection;

class RedirectException extends Exception {
	public RedirectException() {
		super();
	}

	public RedirectException(String detailMessage) {
		super(detailMessage);
	}
}
