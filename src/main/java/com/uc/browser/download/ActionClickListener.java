/*
 * Forwards clicks on the owner's action button to the owner's callback as a task action for the
 * owner's current item; other views and a missing callback are ignored.
 */
package com.uc.browser.download;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final UnfinishedTaskView owner;

    ActionClickListener(UnfinishedTaskView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == this.owner.actionButton && this.owner.callback != null) {
            this.owner.callback.onTaskAction(this.owner.item);
        }
    }

}
