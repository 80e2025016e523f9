/*
 * Back-button handler that switches the popup back to the comments page, reloads that page, and
 * then asks the callback, if set, to refresh.
 */
package com.uc.browser.comments;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final NewsCommentsPopup owner;

    BackClickListener(NewsCommentsPopup o) {
        owner = o;
    }

    @Override
    public final void onClick(View view) {
        owner.autoShow = true;
        owner.loadWebContent(owner.autoShow);
        if (owner.listener != null) {
            owner.listener.onRefresh();
        }
    }
}
