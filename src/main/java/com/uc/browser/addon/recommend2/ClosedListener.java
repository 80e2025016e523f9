/*
 * On close, reports -1 with no Uri to the owner's callback when one is set, then ends the owner's
 * request.
 */
package com.uc.browser.addon.recommend2;

import com.uc.browser.dialog.Callback;

final class ClosedListener implements Callback {
    final UploadPicHandler owner;
    
    ClosedListener(UploadPicHandler uploadpichandler) {
        owner = uploadpichandler;
    }
    
    @Override
    public final void onAction() {
        if (owner.callback != null) {
            owner.callback.onEvent(-1, null);
        }
        owner.finishRequest();
    }
}
