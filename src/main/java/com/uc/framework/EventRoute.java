package com.uc.framework;

/**
 * The event types that make a module. state 0 means the module is still to be made.
 */
public final class EventRoute {
    public final int moduleId;
    public final byte[] eventTypes;
    public int state = 0;

    public EventRoute(int moduleId, byte[] eventTypes) {
        this.moduleId = moduleId;
        this.eventTypes = eventTypes;
    }
}
