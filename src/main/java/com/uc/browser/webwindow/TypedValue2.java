package com.uc.browser.webwindow;

public final class TypedValue2 {
	public byte type;
	public Object value;

	public TypedValue2() {
		this((byte) 5, null);
	}

	public TypedValue2(byte paramByte, Object paramObject) {
		this.type = paramByte;
		this.value = paramObject;
	}

	public final String toString() {
		return "type = " + this.type + " value = " + this.value;
	}
}
