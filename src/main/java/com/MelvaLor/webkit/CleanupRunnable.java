package com.MelvaLor.webkit;

/**
 * Runs owner.trimMemoryIfIdle on whichever thread executes this runnable.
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
        owner.trimMemoryIfIdle();
    }

}
