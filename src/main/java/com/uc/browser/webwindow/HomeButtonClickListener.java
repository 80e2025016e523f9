/*
 * Click listener that passes any click on the view it is set on to the page controller's
 * onHomeClicked.
 */
package com.uc.browser.webwindow;

import android.view.View;

final class HomeButtonClickListener implements View.OnClickListener
{
    HomeButtonClickListener(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final void onClick(final View button)
    {
        this.window.pageController.onHomeClicked();
    }

    private final WebWindow window;
}
