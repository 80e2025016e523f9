/*
 * Forwards a long press on a row to the owner's listener with the pressed view, and always reports
 * the press as consumed.
 */
package com.uc.browser.homepage;

import android.view.View;

final class MostRecentItemLongClickListener implements View.OnLongClickListener{
    final MostRecentView owner;

    MostRecentItemLongClickListener(MostRecentView mostrecentview) {
        super();
        owner = mostrecentview;
    }

    @Override
    public final boolean onLongClick(View view) {
        owner.actionListener.onItemLongPress(view);
        return true;
    }
}
