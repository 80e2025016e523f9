// Stand-in for the Sina Weibo SDK (client sign-in and share; an outside sign-in service that
// can't be had here). No Weibo client is installed on this machine, so the client sign-in answers
// that nobody is logged in and the browser falls back to its own login page.
package com.sina.weibo.sdk.api;

import android.content.Context;

public final class WeiboSDK {
    private WeiboSDK() {
    }

    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }
        };
    }
}
