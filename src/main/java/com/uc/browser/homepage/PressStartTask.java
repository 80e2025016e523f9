/*
 * Runnable posted 100 ms after touch-down that marks the item pressed and redraws it, unless the
 * gesture is cancelled first.
 */
package com.uc.browser.homepage;

final class PressStartTask implements Runnable
{

    final NavigationItemView owner;

    PressStartTask(NavigationItemView navigationitemview)
    {
        owner = navigationitemview;
    }

    @Override
    public final void run()
    {
        owner.setPressed(true);
        owner.invalidate();
    }
}
