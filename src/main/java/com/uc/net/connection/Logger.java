package com.uc.net.connection;

import android.util.Log;

/**
 * Debug log of the HTTP client.
 */
public final class Logger {
	public static void log(String msg) {
		Log.d("http", msg);
	}
}
