/*
 * Holds one add-on's pending permission request: the icon, name, add-on id and permission key the
 * dialog shows, plus callbacks gathered from repeat requests. The list is guarded by its own lock,
 * null callbacks are ignored, and fireCallbacks runs each under that lock without clearing the
 * list.
 */
package com.uc.addon.adapter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Permission Request.
 * 
 *
 */
public final class PermissionRequest {
	public Bitmap icon;
	public String name;
	public int addonId;
	public String permissionKey;

	private ArrayList callbacks = new ArrayList();

	public final void addCallback(GeolocationPermissionsCallback callback) {
		if (null != callback) {
			synchronized (callbacks) {
				callbacks.add(callback);
			}
		}
	}	

	public final void clearCallbacks() {
		synchronized (callbacks) {
			callbacks.clear();
		}
	}	

	public final void fireCallbacks() {
		synchronized (callbacks) {
			Iterator iterator = callbacks.iterator();
			while (iterator.hasNext()) {
				GeolocationPermissionsCallback callback = (GeolocationPermissionsCallback) iterator.next();
				callback.execute();
			}
		}
	}
}
