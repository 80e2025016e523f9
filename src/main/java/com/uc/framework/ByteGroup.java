package com.uc.framework;

/**
 * The EventDispatcher event types whose first dispatch makes one module.
 */
public final class ByteGroup {
    public final int moduleId;
    public final byte[] eventTypes;

    private ByteGroup(int moduleId, byte[] eventTypes) {
        this.moduleId = moduleId;
        this.eventTypes = eventTypes;
    }

    public static ByteGroup of(int moduleId, byte[] eventTypes) {
        return new ByteGroup(moduleId, eventTypes);
    }
}
