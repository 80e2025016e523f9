/*
 * Static wrappers that write their arguments into a fresh Pack in parameter order and pass it to
 * MessagePacker.callNativeFunction under a fixed function id. requestComments and syncTicket do
 * not read the reply; getStringValue reads one string from it.
 */
package com.uc.uidl.gen.NewsComments;

import com.uc.uidl.bridge.MessagePacker;
import com.uc.uidl.bridge.Pack;

public class NewsCommentsInterface {
	public static void requestComments(int in_displayType, String in_commentData, String in_contextId) {
		Pack param_pack = Pack.obtain();
		// The native side must read an int and then two strings, in this order.
		param_pack.writeInt(in_displayType);
		param_pack.writeString(in_commentData);
		param_pack.writeString(in_contextId);
		Pack result_package = MessagePacker.callNativeFunction(0x90001, param_pack);
	}
	public static void syncTicket(String in_contextId) {
		Pack param_pack = Pack.obtain();
		param_pack.writeString(in_contextId);
		Pack result_package = MessagePacker.callNativeFunction(0x90002, param_pack);
	}
	public static String getStringValue(int in_displayType) {
		Pack param_pack = Pack.obtain();
		param_pack.writeInt(in_displayType);
		Pack result_package = MessagePacker.callNativeFunction(0x90003, param_pack);
		String result = result_package.readString();
		return result;
	}
}
