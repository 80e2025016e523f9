package com.uc.addon.adapter;

/**
 * Work held back until the add-on's permission is granted.
 */
abstract class GeolocationPermissionsCallback {
    public abstract void execute();
}
