/*
 * Brings a dragged item's view back. If the view is a widget its close button shows again. The
 * view is then made visible, and the item detaches last.
 */
package com.uc.browser.launcher.view;

import android.view.View;

final class ShowViewRunnable implements Runnable
{
    final FolderPanel   owner;
    final LauncherCellAnimator  item;

    ShowViewRunnable(FolderPanel owner, LauncherCellAnimator item)
    {
        this.owner = owner;
        this.item = item;
    }

    public void run()
    {
        if ((item.targetView instanceof LauncherWidget))
        {
            ((LauncherWidget)item.targetView).showCloseButton();
        }
        item.targetView.setVisibility(View.VISIBLE);
        item.detach();
    }
}
