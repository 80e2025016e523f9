/*
 * Base for script-callable interfaces that guard calls with short-lived tokens. create maps a
 * supported name to an instance. generateToken hands out random tokens that hasToken accepts for
 * one minute, after which a TokenExpiryTask removes them on the handler created with the object.
 * The web window is attached with setWebView and detached with clearWebView.
 */
package com.uc.browser.webwindow;

import android.os.Handler;

import com.uc.util.Utilities;

import java.security.SecureRandom;
import java.util.HashSet;

public abstract class JsInterfaceBase implements JsInterfaceBaseInterface {
	private static String[] SUPPORTED_NAMES = { "H5Reader",
			"RevertBaiduConverting" };
	HashSet tokens;
	private Handler handler;
	protected WebWindow webWindow;

	protected JsInterfaceBase() {
		tokens = new HashSet();
		handler = new Handler();
	}

	public static JsInterfaceBase create(String name) {
		JsInterfaceBase jsInterface;
		// "H5Reader" gives an H5ReaderInterface, the other supported name gives null, and any
		// other name throws IllegalArgumentException.
		if ("H5Reader".equals(name))
			jsInterface = new H5ReaderInterface();
		else if ("RevertBaiduConverting".equals(name))
			jsInterface = null;
		else
			throw new IllegalArgumentException();
		return jsInterface;
	}

	public static String[] getSupportedNames() {
		return SUPPORTED_NAMES;
	}

	public void reset() {

	}

	public final String generateToken() {
		do {
			// 16 random bytes are hashed to hex; on the rare collision with a live token the loop
			// draws again.
			byte[] seed = new byte[16];
			new SecureRandom().nextBytes(seed);
			String token = Utilities.md5Hex(seed);
			if (!tokens.contains(token)) {
				tokens.add(token);
				// tokens expire after one minute
				handler.postDelayed(new TokenExpiryTask(this, token), 60000L);
				return token;
			}
		} while (true);
	}

	public final boolean hasToken(String token) {
		return tokens.contains(token);
	}

	public static String buildKey(String key,
			WebWindow window) {
		// Appends the window's progress value to the key, so the same key gives different results
		// as loading progresses.
		return key + window.getProgressValue();
	}

	public final void setWebView(WebWindow window) {
		this.webWindow = window;
	}

	public final void clearWebView() {
		this.webWindow = null;
	}
}
