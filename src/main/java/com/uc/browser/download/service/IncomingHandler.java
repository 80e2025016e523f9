/*
 * Forwards every message arriving on its looper to the owning client's listener.onMessage, so
 * service replies reach the ServiceListener.
 */
package com.uc.browser.download.service;

import android.os.Handler;
import android.os.Message;

final class IncomingHandler extends Handler {
	final RemoteServiceClient owner;

	private IncomingHandler(RemoteServiceClient serviceClient) {
		owner = serviceClient;
	}
	
	IncomingHandler(RemoteServiceClient serviceClient, byte b) {
		this(serviceClient);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		owner.listener.onMessage(msg);
	}
}
