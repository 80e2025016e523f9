package com.uc.androidaddon.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Add-on side of the identify handshake: tells the browser which package serves the video add-on
 * and which versions of the SDK and of the video interface it speaks.
 */
final class IdentifyResponder {
    static final String IDENTIFY_RESPONSE_ACTION = "com.uc.browser.action.androidaddon.IdentifyResponse";

    private IdentifyResponder() {
    }

    static void identify(Context context, String clientPkgName) {
        Bundle bundle = new Bundle();
        bundle.putString("clientPkgName", clientPkgName);
        bundle.putString("pkgName", context.getPackageName());
        bundle.putInt("sdkVersion", 1);
        bundle.putInt("IVideoAddon", 1);
        Intent intent = new Intent(IDENTIFY_RESPONSE_ACTION);
        intent.putExtras(bundle);
        intent.setFlags(32);
        context.sendBroadcast(intent);
    }
}
