/*
 * Routes the recommendation dialog's buttons back to the camera upload handler: confirm starts its
 * tasks, while cancel and dismiss both report failure.
 */
package com.uc.browser.addon.recommend2;

import com.uc.widget.dialog.DialogCallbacks;

final class DownloadDialogListener implements DialogCallbacks {
    final AddonRecommendHandler handler;
    
    DownloadDialogListener(AddonRecommendHandler addonrecommendhandler) {
        handler = addonrecommendhandler;
    }
    
    @Override
    public final void onCancel() {
        handler.owner.notifyFailure();
    }
    
    /**
     * Dismissing counts the same as cancelling.
     */
    @Override
    public final void onDismiss() {
        handler.owner.notifyFailure();
    }
    
    @Override
    public final void onConfirm() {
        handler.owner.startTasks();
    }
}
