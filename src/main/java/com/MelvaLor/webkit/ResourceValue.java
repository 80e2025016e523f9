/*
 * Holds one resource tagged by a TYPE_ value from 0 to 4; ints serve colors and ids, strings serve
 * texts and bitmap paths.
 */
package com.MelvaLor.webkit;

import android.graphics.drawable.Drawable;

final class ResourceValue {
	public final static int TYPE_TEXT = 0;
	public final static int TYPE_BITMAP = 1;
	public final static int TYPE_DRAWABLE = 2;
	public final static int TYPE_COLOR = 3;
	public final static int TYPE_ID = 4;

	private int resType = -1;
	private int intValue = 0;
	private String stringValue = null;
	private Drawable drawableValue = null;

	/**
	 * Every constructor sets this true and nothing clears it, so isValid returns true for every
	 * instance.
	 */
	private boolean valid;

	public ResourceValue(int value, int type) {
		resType = type;
		intValue = value;
		valid = true;
	}

	public ResourceValue(String value, int type) {
		resType = type;
		stringValue = value;
		valid = true;
	}

	public ResourceValue(Drawable value) {
		resType = TYPE_DRAWABLE;
		drawableValue = value;
		valid = true;
	}

	/**
	 * Returns the field whatever the tag; on a TYPE_TEXT value, for example, it returns the
	 * default 0.
	 */
	final int getIntValue() {
		if (resType != TYPE_COLOR && resType != TYPE_ID) {
			String result = "getIntValue, but mResType = " + resType;
		}
		return intValue;
	}

	/**
	 * Likewise returns null when called on an int or drawable value.
	 */
	final String getStringValue() {
		if (resType != TYPE_TEXT && resType != TYPE_BITMAP) {
			String result = "getStringValue, but mResType = " + resType;
		}
		return stringValue;
	}

	final Drawable getDrawableValue() {
		if (resType != TYPE_DRAWABLE) {
			String result = "getDrawableValue, but mResType = " + resType;
		}
		return drawableValue;
	}

	final boolean isValid() {
		return valid;
	}
}
