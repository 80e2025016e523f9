package com.uc.customview;

/**
 * The host adapter's side of a root BaseView: redraw, relayout and feedback go through it.
 */
public interface AddonDelegate {
    void invalidate();

    void requestLayout();

    void performHapticFeedback();
}
