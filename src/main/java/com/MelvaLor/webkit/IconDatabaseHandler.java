package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;

/**
 * Handles messages on behalf of IconDatabase
 */
final class IconDatabaseHandler extends Handler {

	private static final int QUEUE_ICON = 10;

	// Handler that processes messages on the icon database thread
	private Handler iconHandler;
	// Pending messages that are waiting to be dispatched
	private Vector pendingMessages;

	IconDatabaseHandler() {
		pendingMessages = new Vector();
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case QUEUE_ICON:
			((IconRecord) msg.obj).deliver();
			break;
		}
	}

	/**
	 * Creates the worker handler once; later calls do nothing. The no-argument Handler constructor
	 * binds it to the looper of the calling thread.
	 */
	final synchronized void flushPendingMessages() {
		if (iconHandler == null) {
			iconHandler = new IconDatabaseMessageHandler(this);

			// Flush our pending messages

			int size = pendingMessages.size();
			// The size is read once, and each remove(0) takes the oldest message, so queued
			// messages go out in their original order.
			while (size > 0) {
				iconHandler
						.sendMessage((Message) pendingMessages.remove(0));
				--size;
			}

			pendingMessages = null;
		}
	}

	/**
	 * Looks the icon up natively. When none is found, nothing is sent and the listener hears
	 * nothing.
	 */
	final void queueIconRecord(String pageUrl, IconListener listener) {
		Bitmap icon = WebIconDatabase.nativeIconForPageUrl(pageUrl);
		if (icon != null) {
			Message msg = obtainMessage(QUEUE_ICON, new IconRecord(
					this, pageUrl, icon, listener));
			// Posted to this handler, so deliver runs on this handler's thread, not on the worker
			// thread.
			sendMessage(msg);
		}
	}
}
