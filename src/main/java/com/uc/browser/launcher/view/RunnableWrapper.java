/*
 * Runnable that runs a wrapped callback when one is present and does nothing otherwise; the owner
 * is only stored.
 */
package com.uc.browser.launcher.view;

final class RunnableWrapper
    implements Runnable
{

    @Override
    public final void run()
    {
        // A null callback makes run() do nothing.
        if(callback != null)
            callback.run();
    }

    final LauncherCellAnimator owner;
    final Runnable callback;

    RunnableWrapper(LauncherCellAnimator launchercellanimator, Runnable runnable)
    {
        owner = launchercellanimator;
        callback = runnable;
    }
}
