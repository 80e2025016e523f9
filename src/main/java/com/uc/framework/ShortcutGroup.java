package com.uc.framework;

/**
 * The model notifications (ModelAgent events) that one module handles.
 */
public final class ShortcutGroup {
    public final int moduleId;
    public final int[] ids;
    public final int[][] params;

    private ShortcutGroup(int moduleId, int[] ids, int[][] params) {
        this.moduleId = moduleId;
        this.ids = ids;
        this.params = params;
    }

    public static ShortcutGroup of(int moduleId, int[] ids, int[][] params) {
        return new ShortcutGroup(moduleId, ids, params);
    }
}
