/*
 * Posted after each grid layout; when it runs, it requests a new layout only if the config's
 * orientation differs from the grid's.
 */
package com.uc.browser.homepage;

final class RelayoutRunnable
    implements Runnable
{

    public final void run()
    {
        if(homePage.getOrientation() != homePage.getLayoutConfig().updateOrientation())
            homePage.requestLayout();
    }

    final FamousSiteGridView homePage;

    RelayoutRunnable(FamousSiteGridView famoussitegridview)
    {
        homePage = famoussitegridview;
    }
}
