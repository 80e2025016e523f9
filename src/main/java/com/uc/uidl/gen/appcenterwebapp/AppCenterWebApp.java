/*
 * Asks the native side to launch a web app by writing the type and then the name as strings and
 * calling function 0x70001; the reply is not read.
 */
package com.uc.uidl.gen.appcenterwebapp;

import com.uc.uidl.bridge.MessagePacker;
import com.uc.uidl.bridge.Pack;

public class AppCenterWebApp {
	public static void launchWebApp(String in_type, String in_name) {
		Pack param_pack = Pack.obtain();
		param_pack.writeString(in_type);
		param_pack.writeString(in_name);
		Pack result_package = MessagePacker.callNativeFunction(0x70001, param_pack);
	}
}
