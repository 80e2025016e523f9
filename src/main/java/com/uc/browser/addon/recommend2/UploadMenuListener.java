/*
 * Handles clicks on the three-item upload menu, sending each button id to the matching
 * UploadPicHandler path; every click, matched or not, dismisses the dialog.
 */
package com.uc.browser.addon.recommend2;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UploadMenuListener implements ClickInterceptor
{
    final UploadPicHandler owner;

    UploadMenuListener(UploadPicHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int event)
    {
        if (this.owner.galleryItemId == event)
        {
            this.owner.openGallery();
        }
        else if (this.owner.multiItemId == event)
        {
            this.owner.startTasks();
        }
        else if (this.owner.browseItemId == event)
        {
            this.owner.openFileBrowser();
        }
        // Each path started above sets owner.choosing first, so the shared cancel listener does
        // not also report -1 for this request.
        dialog.dismiss();
        return false;
    }
}
