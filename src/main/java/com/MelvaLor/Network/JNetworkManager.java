package com.MelvaLor.Network;

import android.content.Context;

/**
 * The network kind (0 none, 1 mobile, 2 mobile through the WAP proxy, 3 Wi-Fi) and access point
 * name that NetworkState has classified, kept for the network stack.
 */
final class JNetworkManager {
    private final Context context;
    private int networkType = 0;
    private String apnName = "unknown";

    JNetworkManager(Context context) {
        this.context = context;
    }

    final synchronized void setNetworkType(int type) {
        if (this.networkType != type) {
            HttpLog.log("network type " + this.networkType + " -> " + type);
        }
        this.networkType = type;
    }

    final synchronized void setApnName(String name) {
        this.apnName = name;
    }
}
