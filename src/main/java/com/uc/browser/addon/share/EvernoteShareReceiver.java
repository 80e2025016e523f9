package com.uc.browser.addon.share;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.uc.addon.sdk.callback.Payload;
import com.uc.addon.sdk.internal.EventReceiver;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;

/**
 * Share receiver for Evernote: an event_share is handed to the browser as 1416 with the share
 * intent, where the share-send module builds the Evernote request.
 */
public final class EvernoteShareReceiver implements EventReceiver {

	private Payload host;
	private Context context;

	public EvernoteShareReceiver(Context context, Payload host) {
		this.context = context;
		this.host = host;
	}

	@Override
	public void onEvent(String event, BaseArg args, IValueCallback callback) {
		if ("event_share".equals(event) && args != null) {
			Intent intent = ((ShareEventArg) args).intent;
			Message msg = Message.obtain();
			msg.what = 1416;
			msg.obj = intent;
			host.getMessenger().sendMessage(msg);
		}
	}
}
