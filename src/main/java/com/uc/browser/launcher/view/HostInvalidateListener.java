/*
 * Invalidates the whole WorkspacePager on every animator frame, so the pager redraws with the
 * animated values each time they change.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

final class HostInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    final WorkspacePager pager;

    HostInvalidateListener(WorkspacePager workspacePager) {
        this.pager = workspacePager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.pager.invalidate();
    }
}
