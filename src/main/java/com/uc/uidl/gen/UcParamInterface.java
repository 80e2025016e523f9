/*
 * Looks up a value by key from the native side: each method writes the key into a fresh Pack,
 * calls MessagePacker.callNativeFunction with its own function id, and reads one string or one int
 * from the reply.
 */
package com.uc.uidl.gen;

import com.uc.uidl.bridge.MessagePacker;
import com.uc.uidl.bridge.Pack;

public class UcParamInterface {
	public static String queryString(String key) {
		Pack param_pack = Pack.obtain();
		param_pack.writeString(key);
		Pack result_package = MessagePacker.callNativeFunction(0x40001, param_pack);
		String result = result_package.readString();
		return result;
	}
	public static int queryInt(String key) {
		Pack param_pack = Pack.obtain();
		param_pack.writeString(key);
		Pack result_package = MessagePacker.callNativeFunction(0x40002, param_pack);
		int result = result_package.readInt();
		return result;
	}
}
