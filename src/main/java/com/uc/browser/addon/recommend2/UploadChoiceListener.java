/*
 * Handles clicks in the upload chooser that offers file browsing and, when enabled, a camera item;
 * any click, matched or not, dismisses the dialog and returns false.
 */
package com.uc.browser.addon.recommend2;

import android.net.Uri;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UploadChoiceListener implements ClickInterceptor
{
    final UploadPicHandler owner;

    UploadChoiceListener(UploadPicHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int event)
    {
        if (this.owner.cameraItemId == event)
        {
            this.owner.choosing = true;
            // The camera pick is reported straight to the callback with code 1 and a fixed URI;
            // choosing is set first so the cancel listener reports nothing for this request.
            this.owner.callback.onEvent(1, Uri.parse("netdisk_file://"));
        }
        else if (this.owner.browseItemId == event)
        {
            this.owner.openFileBrowser();
        }
        dialog.dismiss();
        return false;
    }
}
