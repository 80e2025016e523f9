/*
 * Shows the pending FLV request; releasing Back cancels the request and removes the view through
 * its manager, and the key is still passed on.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

final class FlvRequestView extends LinearLayout {
    final FlvPlayerManager owner;

    FlvRequestView(FlvPlayerManager manager, Context context) {
        super(context);
        this.owner = manager;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && KeyEvent.ACTION_UP == event.getAction()) {
            // Removing the task first means a late result finds nothing queued, and onResults and
            // onEmpty do nothing.
            VideoTaskQueue.getInstance().removeTask(RequestType.FLV);
            this.owner.removeRequestView();
        }
        return super.dispatchKeyEvent(event);
    }
}
