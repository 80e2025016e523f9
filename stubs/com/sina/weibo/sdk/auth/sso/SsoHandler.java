// Stand-in for the Sina Weibo SDK (client sign-in and share; an outside sign-in service that
// can't be had here). No Weibo client is installed on this machine, so the client sign-in answers
// that nobody is logged in and the browser falls back to its own login page.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Client sign-in. With no client installed, the nick name comes back empty and authorize fails.
 */
public class SsoHandler {
    private final Activity activity;
    private final WeiboAuth weiboAuth;
    private WeiboAuthListener authListener;

    public interface IUserInfoListener {
        void onUserNickNameRetrieved(String nickName);
    }

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.activity = activity;
        this.weiboAuth = weiboAuth;
    }

    /**
     * Answers on the main thread, after the caller returns.
     */
    public void fetchNickNameAsync(final IUserInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUserNickNameRetrieved(null);
            }
        });
    }

    public void authorize(WeiboAuthListener listener) {
        this.authListener = listener;
        listener.onWeiboException(new WeiboException("no Weibo client installed"));
    }

    /**
     * The client's activity result: its extras hold the token on RESULT_OK.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (authListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            authListener.onComplete(data.getExtras());
        } else {
            authListener.onCancel();
        }
    }
}
