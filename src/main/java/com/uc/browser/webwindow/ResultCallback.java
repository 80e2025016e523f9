/*
 * Callback that receives a string result and a completion notice.
 */
package com.uc.browser.webwindow;

public interface ResultCallback {

	void onComplete();

	void onResult(String result);
}
