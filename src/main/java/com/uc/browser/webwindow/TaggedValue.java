/*
 * Pairs a byte type tag with any object value; both fields are public and mutable, and toString
 * prints both.
 */
package com.uc.browser.webwindow;

public final class TaggedValue {
	public byte type;
	public Object value;

	public TaggedValue() {
		// Default instance gets tag 5 and a null value.
		this((byte) 5, null);
	}

	public TaggedValue(byte type, Object value) {
		this.type = type;
		this.value = value;
	}

	public final String toString() {
		return "type = " + this.type + " value = " + this.value;
	}
}
