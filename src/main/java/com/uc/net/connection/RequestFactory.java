package com.uc.net.connection;

import com.uc.net.apache.ApacheHttpRequest;

/**
 * Hands out the creator of new requests; requests are HttpCore based by default.
 */
public final class RequestFactory {
	public interface RequestCreator {
		AbstractHttpRequest create();
	}

	private static RequestFactory instance;
	private RequestCreator creator = new RequestCreator() {
		public AbstractHttpRequest create() {
			return new ApacheHttpRequest();
		}
	};

	public static synchronized RequestFactory getInstance() {
		if (instance == null) {
			instance = new RequestFactory();
		}
		return instance;
	}

	public final RequestCreator getRequestCreator() {
		return creator;
	}

	public final void setRequestCreator(RequestCreator creator) {
		this.creator = creator;
	}
}
