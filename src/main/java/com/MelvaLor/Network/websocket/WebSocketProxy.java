package com.MelvaLor.Network.websocket;

/**
 * The proxy that web socket connections go through: the one the network state found, or none
 * (null host, port -1).
 */
public final class WebSocketProxy {
    private static String proxyHost = null;
    private static int proxyPort = -1;

    private WebSocketProxy() {
    }

    public static synchronized void setProxy(String host, int port) {
        proxyHost = host;
        proxyPort = port;
    }
}
