/*
 * Close-button handler that tears the popup down through NewsCommentsPopup.destroy, which also
 * notifies the callback.
 */
package com.uc.browser.comments;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final NewsCommentsPopup owner;

    CloseClickListener(NewsCommentsPopup o) {
        owner = o;
    }

    @Override
    public final void onClick(View view) {
        owner.destroy();
    }
}
