/*
 * Base ResultCallback for FolderPanel that does nothing on result; subclasses such as
 * ShowAnimationListener read the item, layout and view fields, which callers fill before the
 * result arrives.
 */
package com.uc.browser.launcher.view;

import android.view.View;

import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

class BaseCallback implements ResultCallback
{
    final FolderPanel owner;
    LauncherCellAnimator   item;
    CellLayout layout;
    View       view;

    BaseCallback(FolderPanel owner)
    {
        this.owner = owner;
    }

    public void onResult(DelayedTask delayedTask)
    {
    }
}
