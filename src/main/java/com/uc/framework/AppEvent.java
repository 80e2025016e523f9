/*
 * Carries a byte event type and an optional payload; the one-argument constructor leaves data
 * null.
 */
package com.uc.framework;

public final class AppEvent {
    public Object data;
    public byte type;

    public AppEvent(byte type, Object data) {
        this.type = type;
        this.data = data;
    }

    public AppEvent(byte type) {
        this(type, null);
    }

}
