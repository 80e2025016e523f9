/*
 * Resumes the workspace's suspended layout, adds an empty page if needed, then requests a layout
 * so the pages are measured again.
 */
package com.uc.browser.launcher.view;

final class ResetRunnable implements Runnable
{
    final LauncherWorkspace owner;

    ResetRunnable(LauncherWorkspace owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.resumeLayout();
        owner.addEmptyPageIfNeeded();
        owner.requestLayout();
    }
}
