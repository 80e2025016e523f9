package com.uc.browser.launcher.view;

import android.view.animation.Animation;

/**
 * Once the menu has slid up, drops the hide animation and makes the menu invisible.
 */
final class PullDownHideListener implements Animation.AnimationListener
{
    final PullDownMenu menu;

    PullDownHideListener(PullDownMenu menu)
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
        PullDownMenu.access$1400(menu);
        PullDownMenu.access$1500(menu);
    }
}
