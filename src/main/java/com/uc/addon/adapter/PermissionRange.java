package com.uc.addon.adapter;

/**
 * The range a permission belongs to, from min to max.
 */
public final class PermissionRange {
    public int min;
    public int max;
}
