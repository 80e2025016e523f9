package com.uc.browser.launcher.view;

import android.view.animation.Animation;

/**
 * Drops the menu's show animation once it has ended.
 */
final class PullDownShowListener implements Animation.AnimationListener
{
    final PullDownMenu menu;

    PullDownShowListener(PullDownMenu menu)
    {
        this.menu = menu;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        PullDownMenu.access$1300(menu);
    }
}
