package com.uc.addon.adapter;

import com.uc.widget.dialog.DialogCallbacks;

/**
 * Download dialog of the one recommended add-on: the dialog itself starts the download, and
 * closing it leaves the event unhandled.
 */
final class RecommendDialogListener implements DialogCallbacks {
    final AddonDispatcher owner;

    RecommendDialogListener(AddonDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onCancel() {
    }
}
