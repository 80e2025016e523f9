/*
 * Click listener that NavigationItemView.setOnClickListener installs on the framework side; its
 * onClick does nothing, because the view calls its stored listener itself.
 */
package com.uc.browser.homepage;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener
{

    final NavigationItemView owner;

    ItemClickListener(NavigationItemView navigationitemview)
    {
        owner = navigationitemview;
    }

    // clicks are delivered from NavigationItemView.dispatchTouchEvent instead
    @Override
    public final void onClick(View view)
    {
    }
}
