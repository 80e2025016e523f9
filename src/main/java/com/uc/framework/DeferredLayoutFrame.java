/*
 * Merges repeated layout requests on a frame that already has a size into one posted pass. The
 * first request calls forceLayout and posts DeferredLayoutFrameTask. layoutPending then blocks
 * further posts until that task clears it, and the parent is not asked to re-layout.
 */
package com.uc.framework;

import android.content.Context;
import android.widget.FrameLayout;

public class DeferredLayoutFrame extends FrameLayout {

    boolean layoutPending = false;

    private Runnable layoutTask = new DeferredLayoutFrameTask(this);

    public DeferredLayoutFrame(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        // View already has a non-empty size.
        final boolean isAttached = this.getHeight() > 0 && this.getWidth() > 0;

        if (isAttached) {
            if (!layoutPending) {
                super.forceLayout();
                layoutPending = true;
                post(layoutTask);
            }
        } else {
            // With zero width or height, such as before the first layout, the normal request goes
            // up so the parent can size the frame.
            super.requestLayout();
        }

    }
}
