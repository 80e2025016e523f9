/*
 * A list item that, when selected, starts the Intent given to setIntent using the constructor's
 * Context; while either is null, selection does nothing.
 */
package com.uc.addon.adapter;

import android.content.Context;
import android.content.Intent;

public final class ActivityStarter extends AddonListItem {
    private Context context;
    private Intent intent;

    public ActivityStarter(Context context) {
        this.context = context;
    }

    @Override
    public final void notifySelected() {
        if (!(this.context == null || this.intent == null)) {
            this.context.startActivity(this.intent);
        }
    }

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }
}
