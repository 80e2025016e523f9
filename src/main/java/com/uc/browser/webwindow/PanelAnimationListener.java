/*
 * Links a panel animation's lifecycle to the window. The start is reported through
 * WebWindow.onAnimationStarted and repeats are ignored. At the end, if the window has a toolbar,
 * the done button is shown and animatePopdown(false) is called on the toolbar.
 */
package com.uc.browser.webwindow;

import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener
{
    PanelAnimationListener(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
        WebWindow.onAnimationStarted(this.window);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        if (this.window.getToolbar() != null)
        {
            this.window.showDoneButton();
            this.window.getToolbar().animatePopdown(false);
        }
    }

    private final WebWindow window;
}
