/*
 * Holds a NativeEventDispatcher, asserted non-null at construction, and hands it every message
 * that arrives through dispatchNativeMessage with type, arg1 and data passed unchanged; the
 * remaining methods are native entry points implemented outside Java.
 */
package com.MelvaLor.jnibridge;

import com.uc.data.service.NativeEventDispatcher;
import com.uc.util.Assertions;

public class EventDispatcherBridge {
	public EventDispatcherBridge(NativeEventDispatcher dispatcher) {
		Assertions.assertTrue(dispatcher != null, null);
		mEventDispatcher = dispatcher;
	}

	public void dispatchNativeMessage(int type, int arg1, byte[] data) {
		mEventDispatcher.onNativeMessage(type, arg1, data);
	}
	
	public native void nativeConstructEventDispatcher();
	
	public native void nativeConvertFileName();

	public native void sendNativeMessage(int type, int arg1, byte[] data);
	
	private NativeEventDispatcher mEventDispatcher = null;
}
