/*
 * Hosts the drawing view and the picker popups. On each touch down or up it hides any visible
 * popup whose bounds do not contain the touch, then dispatches the event as usual.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class PickerDismissLayout extends FrameLayout {
    final GraffitiPanel panel;

    public PickerDismissLayout(GraffitiPanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent) {
        if (motionevent.getAction() == 0 || motionevent.getAction() == 1) {
            hidePopupIfOutside(panel.eraserPopup, motionevent.getX(), motionevent.getY());
            hidePopupIfOutside(panel.penPopup, motionevent.getX(), motionevent.getY());
        }
        // The event is still dispatched, so a tap outside a popup both closes it and reaches the
        // drawing view.
        return super.dispatchTouchEvent(motionevent);
    }

    /**
     * The touch coordinates are in this layout's space, and so are the popups' bounds, since the
     * popups are its children; a point on an edge counts as inside.
     */
    private static void hidePopupIfOutside(PickerPopup pickerpopup, float f, float f1) {
        if (pickerpopup != null && pickerpopup.getVisibility() == 0 && (f < (float) pickerpopup.getLeft() || f > (float) pickerpopup.getRight() || f1 < (float) pickerpopup.getTop() || f1 > (float) pickerpopup.getBottom()))
            pickerpopup.setVisibility(4);
    }
}
