/*
 * Connects native code to a PlatformInfoImpl held from construction: native methods declare typed
 * get and set operations for int, string, double and boolean values, and each private Java method
 * of matching type performs the same operation on the held object. Keys and string values travel
 * as raw byte arrays, and each Java method checks for a missing PlatformInfoImpl before
 * delegating.
 */
package com.MelvaLor.jnibridge;

import com.MelvaLor.context.PlatformInfoImpl;

public class PlatformInfoBridge {
	public PlatformInfoBridge(PlatformInfoImpl platformInfo) {
		mPlatformInfo = platformInfo;
	}

	public native void native_contruct();

	public native int native_getPlatformInt(byte[] key);

	public native byte[] native_getPlatformString(byte[] key);

	public native double native_getPlatformDouble(byte[] key);

	public native boolean native_getPlatformBool(byte[] key);

	public native boolean native_setPlatformInt(byte[] key, int value);

	public native boolean native_setPlatformString(byte[] key, byte[] value);

	public native boolean native_setPlatformDouble(byte[] key, double value);

	public native boolean native_setPlatformBool(byte[] key, boolean value);

	/**
	 * With no PlatformInfoImpl the getters return their type's zero value (0, null, 0.0, false)
	 * and the setters return false, so a caller cannot tell a missing store from a stored zero.
	 */
	private int getJavaPlatformInfoInt(byte[] key) {
		if (mPlatformInfo == null) {
			return 0;
		}
		return mPlatformInfo.getInt(key);
	}

	private byte[] getJavaPlatformInfoString(byte[] key) {
		if (mPlatformInfo == null) {
			return null;
		}
		return mPlatformInfo.getBytes(key);
	}

	private double getJavaPlatformInfoDouble(byte[] key) {
		if (mPlatformInfo == null) {
			return 0;
		}
		return mPlatformInfo.getDouble(key);
	}

	private boolean getJavaPlatformInfoBool(byte[] key) {
		if (mPlatformInfo == null) {
			return false;
		}
		return mPlatformInfo.getBoolean(key);
	}

	private boolean setJavaPlatformInfoInt(byte[] key, int value) {
		if (mPlatformInfo == null) {
			return false;
		}
		return mPlatformInfo.setInt(key, value);
	}

	private boolean setJavaPlatformInfoString(byte[] key, byte[] value) {
		if (mPlatformInfo == null) {
			return false;
		}
		return mPlatformInfo.setString(key, value);
	}

	private boolean setJavaPlatformInfoDouble(byte[] key, double value) {
		if (mPlatformInfo == null) {
			return false;
		}
		return mPlatformInfo.setDouble(key, value);
	}

	private boolean setJavaPlatformInfoBool(byte[] key, boolean value) {
		if (mPlatformInfo == null) {
			return false;
		}
		return mPlatformInfo.setBoolean(key, value);
	}

	/**
	 * Stays null when the constructor was given null, which is the case the guards above handle.
	 */
	private PlatformInfoImpl mPlatformInfo = null;
}
