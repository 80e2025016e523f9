/*
 * Finishes the hosting PermissionDialogActivity after a dialog closes, but only once
 * PermissionRequestManager holds no more pending requests.
 */
package com.uc.addon.adapter;

final class PermissionDialogDismissListener implements DismissedListener {
	final PermissionDialogActivity activity;

	PermissionDialogDismissListener(PermissionDialogActivity permissionDialogActivity) { 
		activity = permissionDialogActivity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDismissed() {
		PermissionRequestManager.getInstance();
		if (!PermissionRequestManager.hasPending()) {
			activity.finish();
		}
	}
}
