/*
 * Callback that takes a DnsResponse in onResult and a completion signal in onFinish.
 */
package com.MelvaLor.Network;

public interface NetworkCallback {
    void onResult(DnsResponse response);

    void onFinish();
}
