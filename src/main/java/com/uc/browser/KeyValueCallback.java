/*
 * Receives one key and its value together, once the pair is ready.
 */
package com.uc.browser;

public interface KeyValueCallback {
    void onPairReady(String ucParamKey, String ucParamValue);
}
