/*
 * On result, asks the FolderPanel to swap in the dragged item, using the layout, view and item
 * fields inherited from BaseCallback; these must be set before the result arrives.
 */
package com.uc.browser.launcher.view;

import com.uc.util.DelayedTask;

final class ShowAnimationListener extends BaseCallback
{
    final FolderPanel owner33;

    ShowAnimationListener(FolderPanel owner33)
    {
        super(owner33);
        this.owner33 = owner33;
    }

    public void onResult(DelayedTask delayedTask)
    {
        owner33.swapWithDraggedItem(layout, view, item);
    }
}
