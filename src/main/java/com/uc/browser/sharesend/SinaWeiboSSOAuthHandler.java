/*
 * Runs Sina Weibo single sign-on through the Weibo SDK and reports the outcome to a
 * ShareResultListener. startSsoAuth first asks the SDK for the user's nick name and posts an
 * AuthTimeoutChecker with a 2000 ms delay. A non-empty nick name leads to authorize, whose
 * onComplete, onCancel and onWeiboException callbacks become onTokenReceived or onFlowEvent. The
 * sso_time_out_flag setting is the state shared by the nick-name callback and the timeout checker,
 * and message 1446 carries the activity result back into the SSO handler. setListener must be
 * called before startSsoAuth for any result to be seen.
 */
package com.uc.browser.sharesend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.WeiboSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.uc.framework.BaseMessageHandler;

public class SinaWeiboSSOAuthHandler extends BaseMessageHandler implements WeiboAuthListener, SsoHandler.IUserInfoListener, SsoAuthHandler {
    private IWeiboAPI weiboApi = null;
    private SsoHandler ssoHandler;
    private static long authStartTime = 0;
    private WeiboAuth weiboAuth = null;
    ShareResultListener listener;
    private static final int MSG_WEIBO_SHARE = 1446;
    Handler handler;
    Runnable timeoutTask;

    public SinaWeiboSSOAuthHandler() {
        timeoutTask = new com.uc.browser.sharesend.AuthTimeoutChecker(this);
        // The no-argument Handler binds to the looper of the constructing thread, so the timeout
        // check runs on that thread.
        handler = new Handler();
        weiboApi = WeiboSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
        weiboAuth = new WeiboAuth(mContext, "YOUR_WEIBO_APP_KEY", "http://login.example/bind/backSina", null);
        // Registering 1446 lets handleMessage receive the requestCode, resultCode and Intent that
        // authorizeCallBack needs.
        registerMessage(1446);
        try {
            // SsoHandler needs mContext to be an Activity, and any failure leaves ssoHandler null.
            // No listener is set during construction, so this notifyFailure reaches nobody, and
            // startSsoAuth reports the failure again.
            ssoHandler = new SsoHandler((Activity) mContext, weiboAuth);
        } catch (Exception ex) {
            notifyFailure();
        }
    }

    @Override
    public final void startSsoAuth() {
        if (ssoHandler == null) {
            notifyFailure();
            return;
        }
        authStartTime = System.currentTimeMillis();
        ssoHandler.fetchNickNameAsync(this);
        // With the flag reset to empty, AuthTimeoutChecker reports failure after 2000 ms unless
        // onUserNickNameRetrieved first writes "timeout" and removes the task.
        SettingModel.setValueByKey("sso_time_out_flag", "");
        handler.postDelayed(timeoutTask, 2000L);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_WEIBO_SHARE) {
            int requestCode = msg.arg1;
            int resultCode = msg.arg2;
            Intent intent = (Intent) msg.obj;
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
            }
        }
        // super.handleMessage runs for every message, including 1446.
        super.handleMessage(msg);
    }

    /**
     * Reports platform 0 with STATUS_FAILED, which SinaShareController answers by opening its
     * login window; with no listener, nothing happens.
     */
    final void notifyFailure() {
        if (listener != null) {
            ShareResultListener currentListener = listener;
            AuthFlowEvent event = new AuthFlowEvent();
            event.status = AuthFlowEvent.STATUS_FAILED;
            event.platformId = 0;
            currentListener.onFlowEvent(event);
        }
    }

    @Override
    public final void setListener(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        AuthFlowEvent shareEvent = new AuthFlowEvent();
        // A cancel is reported as STATUS_CANCELLED, which the controller records as a failed
        // result without the login-window fallback.
        shareEvent.status = AuthFlowEvent.STATUS_CANCELLED;
        shareEvent.platformId = 0;
        if (listener != null) {
            listener.onFlowEvent(shareEvent);
        }
    }

    @Override
    public void onComplete(Bundle bundle) {
        if (bundle == null) {
            notifyFailure();
        } else {
            // Only the token's validity is checked here. The whole bundle goes to the listener,
            // and SinaShareController stores it as the account.
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
            if (accessToken != null && accessToken.isSessionValid()) {
                AuthFlowEvent event = new AuthFlowEvent();
                event.platformId = 0;
                event.data = bundle;
                if (listener != null) {
                    listener.onTokenReceived(event);
                }
                StatsModel.addCustomStats("sdk_sina");
            } else {
                notifyFailure();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        notifyFailure();
        String msg = "SSO weibo exception" + e;
        if (msg != null) {
            e.getMessage();
        }
    }

    @Override
    public void onUserNickNameRetrieved(String nickName) {
        // Both the non-empty flag and the removed task keep AuthTimeoutChecker from reporting
        // failure after this callback.
        SettingModel.setValueByKey("sso_time_out_flag", "timeout");
        handler.removeCallbacks(timeoutTask);
        // a nick name means the Weibo client is logged in, so SSO can go on
        if (nickName != null && nickName.length() != 0) {
            if (ssoHandler != null) {
                ssoHandler.authorize(this);
            }
        } else {
            // A null or empty nick name is counted in stats and reported as a failure, so the
            // controller falls back to the login window.
            StatsModel.addCustomStats("sdk_sinaclient_yes_logout");
            notifyFailure();
        }
    }
}
