/*
 * Contract NetworkState fulfils for workers: proxy and availability, connection cache, network
 * refresh and busy reporting.
 */
package com.MelvaLor.Network;

import org.apache.http.HttpHost;

interface NetworkStateProvider {
    Connection getConnection(HttpHost httpHost);

    HttpHost getProxy();

    String getStateInfo();

    boolean isAvailable();

    boolean putConnection(HttpHost httpHost, Connection connection);

    void refreshNetwork();

    void onBusyChanged(boolean z);
}
