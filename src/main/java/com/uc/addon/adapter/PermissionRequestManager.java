/*
 * Queues permission requests from add-ons and schedules their display. A lazily created singleton
 * owns the PermissionRequestListener and a Handler, while the pending list is static and shared
 * with PermissionRequestCallback. A repeat request for the same add-on id and permission key adds
 * its callback to the existing entry; any other request appends a new entry. Either way a
 * PermissionRequestTask is posted 550 milliseconds later with the entry's index, and results go to
 * the PermissionChecker set through setListener.
 */
package com.uc.addon.adapter;

import android.content.Context;
import android.os.Handler;

import com.uc.addon.engine.AddonWrapper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Permission Request Manager.
 * 
 *
 */
public final class PermissionRequestManager {
	
	PermissionChecker listener;
	
	/**
	 * Static list that every access guards by synchronizing on the list itself; entries stay in
	 * arrival order until PermissionRequestCallback or clearAll removes them.
	 */
	static ArrayList pendingRequests = new ArrayList();

	/**
	 * @see #getInstance()
	 */
	private static PermissionRequestManager instance = null;

	private PermissionRequestListener callback;

	private Handler handler;
	
	/**
	 * Returns the singleton instance of {@link PermissionRequestManager}.
	 *
	 * @return The singleton instance of {@link PermissionRequestManager}.
	 */
	public final synchronized static PermissionRequestManager getInstance() {
		if (null == instance) {
			instance = new PermissionRequestManager();
		}
		return instance;
	}

	/**
	 * Don't allow to create instances directly.
	 */
	private PermissionRequestManager() {
		callback = new PermissionRequestCallback(this);
		// The no-argument Handler binds to the looper of the thread that first calls getInstance,
		// so that call must come from a thread with a Looper, and posted tasks run on that thread.
		handler = new Handler();
	}

	public final void setListener(PermissionChecker listener_) {
		listener = listener_;
	}
	
	public final PermissionRequestListener getCallback() {
		return callback;
	}

	public static void clearAll() {
		synchronized (pendingRequests) {
			Iterator iterator = pendingRequests.iterator();
			while (iterator.hasNext()) {
				PermissionRequest request = (PermissionRequest)iterator.next();
				request.clearCallbacks();
			}
			pendingRequests.clear();
		}
	}

	public static boolean hasPending() {
		synchronized (pendingRequests) {
			return pendingRequests.size() > 0;
		}
	}

	public static PermissionRequest getRequest(int index) {
		synchronized (pendingRequests) {
			PermissionRequest top = null;
			// An index out of range, including -1, returns null instead of throwing.
			if (index >= 0 && index < pendingRequests.size()) {
				top = (PermissionRequest)pendingRequests.get(index);
			}
			return top;
		}
	}

	private static PermissionRequest findRequest(AddonWrapper addon, String permission) {
		PermissionRequest ret = null;
		if (null != addon && null != permission) {
			synchronized (pendingRequests) {
				Iterator iterator = pendingRequests.iterator();
				while (iterator.hasNext()) {
					PermissionRequest request = (PermissionRequest)iterator.next();
					// A match needs the add-on's priority to equal addonId and the permission to
					// equal the key ignoring case, so "Geo" and "geo" from one add-on share one
					// request.
					if (addon.getPriority() == request.addonId && null != permission && permission.equalsIgnoreCase(request.permissionKey)) {
						ret = request;
						break;
					}
				}
			}
		}
		return ret;
	}

	private static int indexOfRequest(PermissionRequest request) {
		synchronized (pendingRequests) {
			return pendingRequests.indexOf(request);
		}
	}

	public final void request(Context context, AddonWrapper addon, String permission, GeolocationPermissionsCallback callback) {
		// A null add-on, missing add-on info or priority 0 returns here, and the callback is
		// neither stored nor run.
		if (null == addon || null == addon.getAddonInfo() || addon.getPriority() == 0) {
			return;
		}
		boolean newRequest = true;
		PermissionRequest request = findRequest(addon, permission);
		if (null != request) {
			newRequest = false;
			request.addCallback(callback);
		} else {
			request = new PermissionRequest();
			request.icon = addon.getAddonInfo().icon;
			request.name = addon.getAddonInfo().name;
			request.addonId = addon.getPriority();
			request.permissionKey = permission;
			request.addCallback(callback);
			synchronized (pendingRequests) {
				pendingRequests.add(request);
			}
		}
		// The task receives the entry's index after insertion or merging, plus whether the entry
		// was just created.
		int index = indexOfRequest(request);
		handler.postDelayed(new PermissionRequestTask(this, index, newRequest, context), 550);
	}
}
