/*
 * Links dialog outcomes to PermissionRequestManager. Results go to the manager's PermissionChecker
 * when one is set, and removal drops the request from the shared static pending list and clears
 * its callbacks under that list's lock. Notification fires the request's callbacks unless the
 * request is null.
 */
package com.uc.addon.adapter;

final class PermissionRequestCallback implements PermissionRequestListener {

	final PermissionRequestManager manager;

	PermissionRequestCallback(PermissionRequestManager permissionRequestManager) {
		manager = permissionRequestManager;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onRequestResult(PermissionRequest request, String result) {
		if (null != manager.listener) {
			manager.listener.updatePermissionState(request.addonId, request.permissionKey, result);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onRequestRemoved(PermissionRequest request) {
		synchronized (PermissionRequestManager.pendingRequests) {
			PermissionRequestManager.pendingRequests.remove(request);
			request.clearCallbacks();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyCallbacks(PermissionRequest request) {
		if (null != request) {
			request.fireCallbacks();
		}
	}
}
