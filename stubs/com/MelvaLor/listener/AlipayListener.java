// Stand-in for the Alipay payment client's result callback (the outside payment SDK wrapper):
// see com.MelvaLor.alipay.AlipayApp.
package com.MelvaLor.listener;

/**
 * Receives the payment client's result string, "key={value}" pairs joined by ';'.
 */
public abstract class AlipayListener {
    public abstract void handleAlipayResCode(String result);
}
