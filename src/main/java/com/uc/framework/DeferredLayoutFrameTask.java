/*
 * Runs the pass that DeferredLayoutFrame deferred. It clears layoutPending first, so a request
 * made during the pass can post again. It then re-measures the frame at its current width and
 * height with EXACTLY, lays it out at the same bounds, and invalidates it to redraw.
 */
package com.uc.framework;

import android.view.View;

final class DeferredLayoutFrameTask implements Runnable {
    final DeferredLayoutFrame owner;

    DeferredLayoutFrameTask(DeferredLayoutFrame frame) {
        owner = frame;
    }

    @Override
    public final void run() {
        owner.layoutPending = false;
        owner.measure(
                View.MeasureSpec.makeMeasureSpec(owner.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(owner.getHeight(), View.MeasureSpec.EXACTLY)
                );
        owner.layout(owner.getLeft(), owner.getTop(), owner.getRight(), owner.getBottom());
        owner.invalidate();
    }
}
