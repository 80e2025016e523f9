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

	public static JsInterfaceBase create(String paramString) {
		JsInterfaceBase localJsInterfaceBase;
		if ("H5Reader".equals(paramString))
			localJsInterfaceBase = new H5ReaderInterface();
		else if ("RevertBaiduConverting".equals(paramString))
			localJsInterfaceBase = null;
		else
			throw new IllegalArgumentException();
		return localJsInterfaceBase;
	}

	public static String[] getSupportedNames() {
		return SUPPORTED_NAMES;
	}

	public void reset() {

	}

	public final String generateToken() {
		do {
			byte[] seed = new byte[16];
			new SecureRandom().nextBytes(seed);
			String str = Utilities.md5Hex(seed);
			if (!tokens.contains(str)) {
				tokens.add(str);
				// tokens expire after one minute
				handler.postDelayed(new TokenExpiryTask(this, str), 60000L);
				return str;
			}
		} while (true);
	}

	public final boolean hasToken(String paramString) {
		return tokens.contains(paramString);
	}

	public static String buildKey(String paramString,
			WebWindow paramWebWindow) {
		return paramString + paramWebWindow.getProgressValue();
	}

	public final void setWebView(WebWindow paramWebWindow) {
		this.webWindow = paramWebWindow;
	}

	public final void clearWebView() {
		this.webWindow = null;
	}
}
