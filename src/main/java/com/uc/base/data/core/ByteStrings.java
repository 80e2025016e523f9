package com.uc.base.data.core;

import java.io.UnsupportedEncodingException;

/**
 * An immutable byte string, read as UTF-8 text by toString.
 */
public final class ByteStrings {
    private final byte[] bytes;

    private ByteStrings(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteStrings copyFrom(byte[] bytes) {
        return bytes == null ? null : new ByteStrings(bytes.clone());
    }

    public static ByteStrings fromString(String text) {
        try {
            return new ByteStrings(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new ByteStrings(text.getBytes());
        }
    }

    public byte[] toByteArray() {
        return this.bytes.clone();
    }

    @Override
    public String toString() {
        try {
            return new String(this.bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(this.bytes);
        }
    }
}
