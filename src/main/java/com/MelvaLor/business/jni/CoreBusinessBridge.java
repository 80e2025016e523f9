/*
 * Provides one shared bridge object that forwards info changes to the InfoChangeHandler and sends
 * log lines to a native print call when logging is enabled in BridgeState.
 */
package com.MelvaLor.business.jni;

import com.MelvaLor.business.InfoChangeHandler;
import com.MelvaLor.business.service.BridgeState;

public class CoreBusinessBridge {
	private static CoreBusinessBridge bridge = null;

	private CoreBusinessBridge() {
	}

	public static synchronized CoreBusinessBridge getInstance() {
		if (bridge == null) {
			bridge = new CoreBusinessBridge();
		}
		return bridge;
	}

	/**
	 * Does nothing when no handler instance exists; being synchronized, concurrent notifications
	 * reach the handler one at a time.
	 */
	public final synchronized void notifyInfoChange(int infoId, String key, String value) {
		InfoChangeHandler handler = InfoChangeHandler.getInstance();
		if(handler != null) {
			handler.sendInfoChange(infoId, key, value);
		}
	}

	public static synchronized void log(String tag, String key, String value) {
		if (BridgeState.isLogEnabled()) {
			nativeAndroidLogPrint(1, tag, key, value);
		}
	}
	
	protected native static void nativeAndroidLogPrint(int w_lvl, String tag,	String property, String message);

	public native static void nativeOnInfoChange(int infoId,String key, String value) ;
}
