/*
 * The contract MessageDispatcher relies on: messages() lists claimed what codes, handleMessage
 * takes queued messages, and handleMessageSync answers synchronous sends.
 */
package com.uc.framework;

import android.os.Message;

import java.util.ArrayList;

public interface MessageHandler {

	public ArrayList messages();

	public void handleMessage(Message msg);

	public Object handleMessageSync(Message msg);
}
