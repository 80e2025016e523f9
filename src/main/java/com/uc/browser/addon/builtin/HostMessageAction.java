package com.uc.browser.addon.builtin;

import android.os.Message;

import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.callback.Payload;

/**
 * 发消息
 */
public final class HostMessageAction extends AddonAction {

	private Payload host;
	
	public HostMessageAction(Payload host)
	{
		this.host = host;
	}
	
	/**
	 * On click, posts message code 1373 with no payload through the host messenger.
	 */
	@Override
	public void onClick() {
		Message msg = new Message();
		msg.what = 1373;		
		host.getMessenger().sendMessage(msg);
	}
	
}
