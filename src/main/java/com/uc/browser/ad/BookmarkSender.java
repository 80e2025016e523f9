/*
 * Sends the given path unchanged as the payload of message 1510, with both integer arguments zero,
 * without reading the file.
 */
package com.uc.browser.ad;

import com.uc.uidl.bridge.MessagePackerController;

public final class BookmarkSender implements DataHandler {

	@Override
	public void handleData(String rootPath) {
		MessagePackerController.getInstance().sendMessage(1510, 0, 0, rootPath);
	}

}
