package com.MelvaLor.utils;

import android.net.Proxy;

/**
 * The system proxy parameters (host and port) the network stack works with: read once before
 * the first request (refresh) and again whenever the system proxy changes (reload).
 */
public final class QQProxyParamConfig {
    private static boolean loaded = false;
    private static String host = null;
    private static int port = -1;

    private QQProxyParamConfig() {
    }

    public static synchronized void reload() {
        host = Proxy.getDefaultHost();
        port = Proxy.getDefaultPort();
        loaded = true;
    }

    public static synchronized void refresh() {
        if (!loaded) {
            reload();
        }
    }
}
