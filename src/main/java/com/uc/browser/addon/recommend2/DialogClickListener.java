/*
 * Reacts only to dialog event 9508093, reporting -1 with no Uri to the owner's callback and ending
 * the request.
 */
package com.uc.browser.addon.recommend2;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class DialogClickListener implements DialogDismissListener {
    final UploadPicHandler owner;
    
    DialogClickListener(UploadPicHandler uploadpichandler) {
        owner = uploadpichandler;
    }
    
    @Override
    public final void onDialogEvent(CustomDialog customdialog, int i) {
        switch (i) {
            case 9508093:
                owner.callback.onEvent(-1, null);
                owner.finishRequest();
                break;
            // Any other event code leaves the request open.
            default:
                break;
        }
    }
}
