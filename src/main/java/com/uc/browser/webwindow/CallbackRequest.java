/*
 * Plain holder pairing a ResultCallback with a message and a code.
 */
package com.uc.browser.webwindow;

public final class CallbackRequest {

	public ResultCallback callback;
	public String message;
	public int code;

}
