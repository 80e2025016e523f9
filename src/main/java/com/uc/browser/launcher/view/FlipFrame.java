/*
 * Frame whose subclasses carry out a flip in performFlip and report its start and end to the
 * single FlipListener set by setListener. Start and end are reported through notifyFlipBegin and
 * notifyFlipEnd. With no listener both notices are skipped, and a new listener replaces the old
 * one.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class FlipFrame extends FrameLayout {
    private FlipListener listener;

    abstract void performFlip();

    public FlipFrame(Context context) {
        super(context);
    }

    public final void setListener(FlipListener flipListener) {
        this.listener = flipListener;
    }

    protected final void notifyFlipEnd() {
        if (this.listener != null) {
            this.listener.onFlipEnd(this);
        }
    }

    protected final void notifyFlipBegin() {
        if (this.listener != null) {
            this.listener.onFlipBegin();
        }
    }
}
