package com.uc.addon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the permission prompt of a queued request; a request joined to one already queued needs
 * no prompt of its own.
 */
final class PermissionRequestTask implements Runnable {
    final PermissionRequestManager manager;
    final int index;
    final boolean newRequest;
    final Context context;

    PermissionRequestTask(PermissionRequestManager manager, int index, boolean newRequest, Context context) {
        this.manager = manager;
        this.index = index;
        this.newRequest = newRequest;
        this.context = context;
    }

    @Override
    public final void run() {
        if (!newRequest || context == null || PermissionRequestManager.getRequest(index) == null) {
            return;
        }
        Intent intent = new Intent(context, PermissionDialogActivity.class);
        intent.putExtra(PermissionDialogActivity.EXTRA_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
