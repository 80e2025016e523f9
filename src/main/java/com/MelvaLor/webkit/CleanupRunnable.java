package com.MelvaLor.webkit;

/**
 * Runs owner.cleanup on whichever thread executes this runnable.
 */
final class CleanupRunnable implements Runnable
{
    final UCMobileWebKit owner;
    
    CleanupRunnable(UCMobileWebKit webKit)
    {
        owner = webKit;
    }

    @Override
    public final void run()
    {
        owner.cleanup();
    }

}
