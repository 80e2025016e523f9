package com.uc.net.connection;

final class RedirectLocationException extends RedirectException {
	public RedirectLocationException() {
		super();
	}

	public RedirectLocationException(String detailMessage) {
		super(detailMessage);
	}
}
