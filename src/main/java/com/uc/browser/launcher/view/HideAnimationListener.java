/*
 * BaseCallback that ignores its inherited item fields and, on result, calls onPreHide on the
 * FolderPanel it was built with.
 */
package com.uc.browser.launcher.view;

import com.uc.util.DelayedTask;

final class HideAnimationListener extends BaseCallback
{
    final FolderPanel owner34;

    HideAnimationListener(FolderPanel owner34)
    {
        super(owner34);
        this.owner34 = owner34;
    }

    public void onResult(DelayedTask delayedTask)
    {
        owner34.onPreHide();
    }
}
