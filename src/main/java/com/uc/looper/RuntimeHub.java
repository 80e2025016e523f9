/*
 * Eagerly created singleton that owns one ActiveState and one HandlerHolder and returns the same
 * objects from each getter call.
 */
package com.uc.looper;

public final class RuntimeHub {
    private static RuntimeHub sInstance = new RuntimeHub();
    private final ActiveState mActiveState = new ActiveState();
    private final HandlerHolder mHandlerHolder = new HandlerHolder();

    private RuntimeHub() {
    }

    public static RuntimeHub getInstance() {
        return sInstance;
    }

    public final HandlerHolder getHandlers() {
        return this.mHandlerHolder;
    }

    public final ActiveState getState() {
        return this.mActiveState;
    }
}
