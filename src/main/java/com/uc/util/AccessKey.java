package com.uc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The access point of the active network: its APN name and its mode ("wifi" or the mobile
 * generation).
 */
public final class AccessKey {
    private final NetworkUtil networkUtil;

    public AccessKey(Context context) {
        this.networkUtil = new NetworkUtil(context);
    }

    /** The APN of the active mobile network, or "" when there is none. */
    public final String getApn() {
        NetworkInfo info = networkUtil.getNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
            return "";
        }
        return info.getExtraInfo();
    }

    /** True while the active network is a mobile one, whose traffic is counted. */
    public final boolean isEnabled() {
        NetworkInfo info = networkUtil.getNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "wifi" on Wi-Fi, else the mobile generation from NetworkUtil ("" when unknown). */
    public final String getNetMode() {
        NetworkInfo info = networkUtil.getNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return networkUtil.getNetworkSubtype();
    }
}
