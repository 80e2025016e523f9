/*
 * Holds the shared JsDeviceStat, created when this class is first initialized on the first
 * getInstance call.
 */
package com.MelvaLor.business.stat;

final class JsDeviceStatHolder {
	static final JsDeviceStat instance;
	static {
		instance = new JsDeviceStat();
	}
}
