package com.uc.uidl.bridge;

/**
 * Calls a function of the engine's interfaces by id with its packed arguments, and returns the
 * packed reply. The engine is not part of this build (see stubs/), so every call gets an empty
 * reply: its ints read as 0 and its strings as null.
 */
public final class MessagePacker {
    public static Pack callNativeFunction(int functionId, Pack params) {
        return Pack.obtain();
    }
}
