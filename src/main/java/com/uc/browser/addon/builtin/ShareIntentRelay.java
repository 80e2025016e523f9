package com.uc.browser.addon.builtin;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.uc.addon.sdk.internal.EventReceiver;
import com.uc.addon.sdk.callback.Payload;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;

/**
 * 分享事件转发器
 *
 */
public final class ShareIntentRelay implements EventReceiver {

	private Payload host;
	private Context  context;
	
	public ShareIntentRelay(Context context, Payload host) {
		this.context  = context;
		this.host     = host;
	}
	
	@Override
	public void onEvent(String event, BaseArg args, IValueCallback callback) {
        // args must be a non-null ShareEventArg, since nothing filters by event name or null.
        Intent intent = ((ShareEventArg) args).intent;
        Message msg   = Message.obtain();
        msg.what = 1415;
        msg.obj = intent;
        host.getMessenger().sendMessage(msg);
	}

}
