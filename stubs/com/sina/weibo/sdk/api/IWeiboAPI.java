// Stand-in for the Sina Weibo SDK (client sign-in and share; an outside sign-in service that
// can't be had here). No Weibo client is installed on this machine, so the client sign-in answers
// that nobody is logged in and the browser falls back to its own login page.
package com.sina.weibo.sdk.api;

/**
 * The handle the SDK gives for one app key.
 */
public interface IWeiboAPI {
    boolean isWeiboAppInstalled();
}
