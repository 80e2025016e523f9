// Stand-in for the Sina Weibo SDK (client sign-in and share; an outside sign-in service that
// can't be had here). No Weibo client is installed on this machine, so the client sign-in answers
// that nobody is logged in and the browser falls back to its own login page.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's key, its redirect address and the asked scope.
 */
public class WeiboAuth {
    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
