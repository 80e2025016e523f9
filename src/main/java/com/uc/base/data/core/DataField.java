package com.uc.base.data.core;

/**
 * One numbered, named field of a DataMessage. The type code says how it is encoded: 1-3 int,
 * 4-5 fixed int, 6-8 long, 9-10 fixed long, 11 bool, 12-13 bytes, 14 double, 15 float,
 * 50 message.
 */
public class DataField {
    private int number;
    private final String name;
    private final int type;
    private Object value;

    public DataField(int number, String name, int type) {
        this.number = number;
        this.name = name;
        this.type = type;
    }

    public final int getNumber() {
        return this.number;
    }

    final void setNumber(int number) {
        this.number = number;
    }

    public final String getName() {
        return this.name;
    }

    public final int getType() {
        return this.type;
    }

    public boolean isSet() {
        return this.value != null;
    }

    public boolean isMessage() {
        return false;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final int getInt() {
        return this.value instanceof Number ? ((Number) this.value).intValue() : 0;
    }

    public final long getLong() {
        return this.value instanceof Number ? ((Number) this.value).longValue() : 0L;
    }

    public final boolean getBool() {
        return this.value instanceof Boolean && ((Boolean) this.value).booleanValue();
    }

    public final double getDouble() {
        return this.value instanceof Number ? ((Number) this.value).doubleValue() : 0d;
    }

    public final float getFloat() {
        return this.value instanceof Number ? ((Number) this.value).floatValue() : 0f;
    }

    public final byte[] getBytes() {
        if (this.value instanceof ByteStrings) {
            return ((ByteStrings) this.value).toByteArray();
        }
        return this.value instanceof byte[] ? (byte[]) this.value : null;
    }
}
