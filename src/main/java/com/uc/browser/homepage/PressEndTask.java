/*
 * Runnable posted on release of an unselected item that clears its pressed state and redraws it.
 */
package com.uc.browser.homepage;

final class PressEndTask implements Runnable
{

    final NavigationItemView owner;

    PressEndTask(NavigationItemView navigationitemview)
    {
        owner = navigationitemview;
    }

    @Override
    public final void run()
    {
        owner.setPressed(false);
        owner.invalidate();
    }
}
