// Stand-in for the Sina Weibo SDK (client sign-in and share; an outside sign-in service that
// can't be had here). No Weibo client is installed on this machine, so the client sign-in answers
// that nobody is logged in and the browser falls back to its own login page.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The token read from an authorization result: access_token, expires_in (seconds) and uid.
 */
public class Oauth2AccessToken {
    private String token;
    private String uid;
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.token = bundle.getString("access_token");
        accessToken.uid = bundle.getString("uid");
        try {
            long seconds = Long.parseLong(bundle.getString("expires_in"));
            accessToken.expiresTime = System.currentTimeMillis() + seconds * 1000L;
        } catch (NumberFormatException e) {
            accessToken.expiresTime = 0L;
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
