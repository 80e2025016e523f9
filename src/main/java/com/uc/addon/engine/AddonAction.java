package com.uc.addon.engine;

/**
 * One add-on package event to handle: the package, its add-on id and kind, the file path and
 * the new state.
 */
public final class AddonAction {
    public String packageName;
    public String addonId;
    public int type;
    public String path;
    public int state;
}
