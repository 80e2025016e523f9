/*
 * Two callbacks for an address: one when it is selected, one when it is confirmed.
 */
package com.uc.browser.download;

public interface UrlCallback {
    void onUrlSelected(String url);
    void onUrlConfirmed(String url);
}
