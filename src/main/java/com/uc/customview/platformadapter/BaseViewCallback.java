package com.uc.customview.platformadapter;

import android.view.HapticFeedbackConstants;

import com.uc.customview.AddonDelegate;

/**
 * Hands a root BaseView's redraw and relayout requests to the Android view hosting it.
 */
final class BaseViewCallback implements AddonDelegate {
    private final BaseView2AndroidAdapter adapter;

    BaseViewCallback(BaseView2AndroidAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void invalidate() {
        adapter.invalidate();
    }

    @Override
    public final void requestLayout() {
        adapter.requestLayout();
    }

    @Override
    public final void performHapticFeedback() {
        adapter.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
