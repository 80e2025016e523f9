/*
 * Turns a string result into the upload callback's outcome: null reports -1, and anything else is
 * parsed as a Uri and reported with code 0.
 */
package com.uc.browser.addon.recommend2;

import android.net.Uri;

import com.uc.addon.adapter.StringCallback;

final class UriResultListener implements StringCallback {
    final UploadPicHandler owner;
    
    UriResultListener(UploadPicHandler uploadpichandler) {
        owner = uploadpichandler;
    }

    @Override
    public final void accept(String result) {
        if(this.owner.callback != null) {
            if(result == null) {
                this.owner.callback.onEvent(-1, null);
            }
            else {
                this.owner.callback.onEvent(0, Uri.parse(result));
            }
        }
        // The request ends whether or not a callback was set.
        this.owner.finishRequest();
    }

}
