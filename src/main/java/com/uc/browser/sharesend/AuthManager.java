package com.uc.browser.sharesend;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;

import java.util.LinkedList;

/**
 * Runs the page login of the share platforms: builds each platform's authorization page from the
 * share server in settings, queues platforms that wait for the login window, and stores the token
 * that the callback address carries.
 */
final class AuthManager {
    private final Context context;
    private final ShareAccountManager manager;
    private final LinkedList pending = new LinkedList();
    private AuthListener listener;

    AuthManager(Context context, ShareAccountManager manager) {
        this.context = context;
        this.manager = manager;
    }

    final void setListener(AuthListener listener) {
        this.listener = listener;
    }

    final boolean hasPending() {
        return !pending.isEmpty();
    }

    final int pollPending() {
        return ((Integer) pending.poll()).intValue();
    }

    final void enqueuePlatform(int platformId) {
        Integer id = Integer.valueOf(platformId);
        if (!pending.contains(id)) {
            pending.add(id);
        }
    }

    /**
     * Null when the platform is unknown or no share server is set.
     */
    final AuthResult buildAuthUrl(int platformId) {
        ShareItem account = manager.getAccount(platformId);
        String server = SettingModel.getServerUrl("url_share");
        if (account == null || TextUtils.isEmpty(server)) {
            return null;
        }
        RequestParams query = new RequestParams();
        query.put("command", "auth");
        query.put("platform", String.valueOf(platformId));
        query.put("redirect_uri", account.getUrl());
        AuthResult result = new AuthResult();
        result.platformId = platformId;
        result.authUrl = server + (server.indexOf('?') >= 0 ? "&" : "?") + ShareUtils.buildEncodedQuery(query);
        return result;
    }

    /**
     * The callback address carries the token in its query or fragment. A token is stored and
     * counted as a success; anything else counts as a failed login.
     */
    final void handleAuthResult(AuthResult item, String callbackUrl) {
        if (item == null) {
            return;
        }
        Bundle data = callbackUrl == null ? new Bundle() : ShareUtils.parseCallbackUrl(callbackUrl);
        boolean success = !TextUtils.isEmpty(data.getString("access_token"));
        if (success) {
            manager.updateAccount(item.platformId, data);
        }
        manager.recordAuthError(item.platformId, success);
        if (listener != null) {
            if (success) {
                listener.onAuthSucceeded(item);
            } else {
                listener.onAuthFailed(item);
            }
        }
    }
}
