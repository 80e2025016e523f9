/*
 * Pairs a DataType ordinal with its raw payload bytes; the array reference is stored as given.
 */
package com.MelvaLor.business.stat.core;

/**
 * 字段
 * 
 */
public final class TaggedField {
	int type;
	byte[] data;

	public TaggedField(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}

	public final int getType() {
		return type;
	}

	public final byte[] getData() {
		return data;
	}
}
