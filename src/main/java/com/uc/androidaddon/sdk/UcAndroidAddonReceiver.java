package com.uc.androidaddon.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UcAndroidAddonReceiver extends BroadcastReceiver {
	
	public static final String IDENTIFY_REQUEST_ACTION = "com.uc.browser.action.androidaddon.IdentifyRequest";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored; identify requests go to IdentifyResponder with this
		// context and the requesting browser's package.
		if (IDENTIFY_REQUEST_ACTION.equals(intent.getAction())) {
			IdentifyResponder.identify(context, intent.getStringExtra("clientPkgName"));
			return;
		}
	}
}
