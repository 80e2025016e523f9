/*
 * Calls the owner's nativeFreeMemory on whichever thread runs it.
 */
package com.MelvaLor.webkit;

final class FreeMemoryRunnable implements Runnable
{
    final UCMobileWebKit owner;
    
    FreeMemoryRunnable(UCMobileWebKit webKit)
    {
        owner = webKit;
    }

    @Override
    public final void run()
    {
        owner.nativeFreeMemory();
    }

}
