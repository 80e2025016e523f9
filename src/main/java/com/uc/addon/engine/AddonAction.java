package com.uc.addon.engine;

/**
 * One add-on package event to handle: the package, its kind (0 built-in, 2 add-on service, 3
 * plugin, -1 neither) and the file path.
 */
public final class AddonAction {
    public String packageName;
    public int type;
    public String path;
}
