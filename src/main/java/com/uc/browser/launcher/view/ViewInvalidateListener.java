/*
 * On every animation frame it invalidates the WorkspacePager, just as HostInvalidateListener does,
 * so the pager redraws while the animator runs.
 */
package com.uc.browser.launcher.view;

import android.animation.ValueAnimator;

final class ViewInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    final WorkspacePager pager;

    ViewInvalidateListener(WorkspacePager workspacePager) {
        this.pager = workspacePager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.pager.invalidate();
    }
}
