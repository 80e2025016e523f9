/*
 * Forwards a click on a most-recent row to the owner's listener, passing the row's URL. The click
 * is ignored when no listener is set or the clicked view is not a row.
 */
package com.uc.browser.homepage;

import android.view.View;

final class MostRecentItemClickListener implements View.OnClickListener{
    final MostRecentView owner;

    MostRecentItemClickListener(MostRecentView mostrecentview) {
        super();
        owner = mostrecentview;
    }

    @Override
    public final void onClick(View view) {
        if (owner.actionListener != null) {

            if (view instanceof MostRecentItemView) {
                String url = ((MostRecentItemView) view).getUrl();
                owner.actionListener.onItemClicked(url);
            }
        }
    }
}
