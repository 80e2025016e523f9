/*
 * Implements UrlProvider by asking ModelAgent.getDataSyn under group 17. Id 0 looks up a URL by
 * command name and id 1 looks up a server URL by key. The reply is cast to String and may be null.
 */
package com.MelvaLor.model;

import com.MelvaLor.bridge.UrlProvider;
import com.MelvaLor.jnibridge.ModelAgent;

public class ServerInfoMgr implements UrlProvider {

	public static final int GET_COMMAND_URL = 0;
	public static final int GET_UC_SERVER_URL = 1;
	
			
			
	@Override
	public String getCommandUrl(String commandName) {
		// 1.构造参数
		Object[] args = new Object[2];
		args[0] = String.valueOf(GET_COMMAND_URL);
		args[1] = commandName;

		// 2.调用ModelAgent的getDataSyn()开始和底层通信
		return (String) ModelAgent.getInstance().getDataSyn(17, args);
	}

	
	@Override
	public String getUcServerUrl(String urlKey) {
		// 1.构造参数
		Object[] args = new Object[2];
		args[0] = String.valueOf(GET_UC_SERVER_URL);
		args[1] = urlKey;

		// 2.调用ModelAgent的getDataSyn()开始和底层通信
		return (String) ModelAgent.getInstance().getDataSyn(17, args);
	}

}
