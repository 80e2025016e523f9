package com.uc.addon.adapter;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts the permission dialog of one queued request, so an add-on's call can be answered from
 * whatever screen is showing. It closes when no request is left in the queue.
 */
public final class PermissionDialogActivity extends Activity {
    static final String EXTRA_INDEX = "permission_request_index";

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionRequest request = PermissionRequestManager.getRequest(getIntent().getIntExtra(EXTRA_INDEX, -1));
        if (request == null) {
            finish();
            return;
        }
        PermissionDialog dialog = new PermissionDialog(this, request);
        dialog.setCallback(PermissionRequestManager.getInstance().getCallback());
        dialog.setDismissListener(new PermissionDialogDismissListener(this));
        dialog.show();
    }
}
