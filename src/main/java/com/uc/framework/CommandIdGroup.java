package com.uc.framework;

/**
 * The message ids that one module handles.
 */
public final class CommandIdGroup {
    public final int moduleId;
    public final int[] ids;

    private CommandIdGroup(int moduleId, int[] ids) {
        this.moduleId = moduleId;
        this.ids = ids;
    }

    public static CommandIdGroup of(int moduleId, int[] ids) {
        return new CommandIdGroup(moduleId, ids);
    }
}
