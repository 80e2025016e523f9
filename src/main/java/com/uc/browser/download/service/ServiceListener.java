/*
 * Callbacks RemoteServiceClient uses for bind changes and incoming service messages.
 */
package com.uc.browser.download.service;

import android.os.Message;

public interface ServiceListener {
	public void onConnected();
	public void onDisconnected();
	public void onMessage(Message msg);
}
