package com.uc.framework;

/**
 * Names a module id on its own, with no ids routed to it.
 */
public final class SingleIdGroup {
    public final int moduleId;

    private SingleIdGroup(int moduleId) {
        this.moduleId = moduleId;
    }

    public static SingleIdGroup of(int moduleId) {
        return new SingleIdGroup(moduleId);
    }
}
