package com.uc.net.connection;

final class TooManyRedirectsException extends RedirectException {
	public TooManyRedirectsException() {
		super();
	}

	public TooManyRedirectsException(String detailMessage) {
		super(detailMessage);
	}
}
