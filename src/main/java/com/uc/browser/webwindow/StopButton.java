/*
 * Uses the same per-orientation position scheme as FullscreenButton but with its own static fields
 * and preference keys, so stop and fullscreen buttons keep separate positions. The constructor
 * loads the preferences once and applies the stored margins. handleDragEvent copies the margins
 * into the statics after each MOVE, and applyTopMargin supplies the default place when none is
 * stored.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.uc.util.Utilities;

final class StopButton extends DraggableImageButton {
    /**
     * -1 marks an orientation with no stored position. The checks compare after an int cast, so
     * values above -2 and at or below -1 also count as unset.
     */
    static float stopHorizontalLeft;
    static float stopHorizontalTop;
    static float stopVerticalLeft;
    static float stopVerticalTop;
    static boolean configLoaded;
    static boolean positionSaved;

    static {
        stopHorizontalLeft = -1f;
        stopHorizontalTop = -1f;
        stopVerticalLeft = -1f;
        stopVerticalTop = -1f;
        configLoaded = true;
        positionSaved = false;
    }

    public StopButton(final Context context, final RelativeLayout.LayoutParams layoutParams) {
        super(context, layoutParams);
        // A throw skips the rest. configLoaded is cleared only after all four reads succeed, so a
        // failed load is retried by the next construction.
        try {
            if (StopButton.configLoaded) {
                // Saved positions are stored scaled by -123; -1 means none saved
                if ((StopButton.stopHorizontalLeft = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("STOPBTN_H_X"), -1)) != -1.0f) {
                    // Example: a stored -12300 becomes 100.0, and a stored -1 stays as the unset
                    // marker.
                    StopButton.stopHorizontalLeft /= -123.0f;
                }
                if ((StopButton.stopHorizontalTop = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("STOPBTN_H_Y"), -1)) != -1.0f) {
                    StopButton.stopHorizontalTop /= -123.0f;
                }
                if ((StopButton.stopVerticalLeft = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("STOPBTN_V_X"), -1)) != -1.0f) {
                    StopButton.stopVerticalLeft /= -123.0f;
                }
                if ((StopButton.stopVerticalTop = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("STOPBTN_V_Y"), -1)) != -1.0f) {
                    StopButton.stopVerticalTop /= -123.0f;
                }
                StopButton.configLoaded = false;
            }
            final int orientation = Utilities.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Both landscape coordinates are needed. Otherwise the given margins are kept and
                // movedMode2 stays false.
                if ((int)StopButton.stopHorizontalLeft == -1 || (int)StopButton.stopHorizontalTop == -1) {
                    return;
                }
                layoutParams.leftMargin = (int)StopButton.stopHorizontalLeft;
                layoutParams.topMargin = (int)StopButton.stopHorizontalTop;
                super.movedMode2 = true;
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT && (int)StopButton.stopVerticalLeft != -1 && (int)StopButton.stopVerticalTop != -1) {
                layoutParams.leftMargin = (int)StopButton.stopVerticalLeft;
                layoutParams.topMargin = (int)StopButton.stopVerticalTop;
                super.movedMode1 = true;
            }
        }
        catch (Throwable t) {}
    }

    /**
     * n is the default top margin and 0 the default left margin. They apply only while the current
     * orientation has no stored position, and they become that position if the button was already
     * moved in it. A stored position overrides both, and orientations other than landscape and
     * portrait change nothing.
     */
    public final void applyTopMargin(final int n) {
        final int orientation = Utilities.getOrientation();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if ((int)StopButton.stopHorizontalLeft == -1 || (int)StopButton.stopHorizontalTop == -1) {
                super.layoutParams.leftMargin = 0;
                super.layoutParams.topMargin = n;
                if (super.movedMode2) {
                    StopButton.stopHorizontalLeft = super.layoutParams.leftMargin;
                    StopButton.stopHorizontalTop = super.layoutParams.topMargin;
                    StopButton.positionSaved = true;
                }
            }
            else {
                super.layoutParams.leftMargin = (int)StopButton.stopHorizontalLeft;
                super.layoutParams.topMargin = (int)StopButton.stopHorizontalTop;
            }
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if ((int)StopButton.stopVerticalLeft == -1 || (int)StopButton.stopVerticalTop == -1) {
                super.layoutParams.leftMargin = 0;
                super.layoutParams.topMargin = n;
                if (super.movedMode1) {
                    StopButton.stopVerticalLeft = super.layoutParams.leftMargin;
                    StopButton.stopVerticalTop = super.layoutParams.topMargin;
                    StopButton.positionSaved = true;
                }
            }
            else {
                super.layoutParams.leftMargin = (int)StopButton.stopVerticalLeft;
                super.layoutParams.topMargin = (int)StopButton.stopVerticalTop;
            }
        }
    }

    @Override
    public final void handleDragEvent(final MotionEvent motionEvent, final Rect rect) {
        // The margins already reflect this event's move before they are copied below.
        super.handleDragEvent(motionEvent, rect);
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && super.layoutParams != null) {
            final int orientation = Utilities.getOrientation();
            // Only the current orientation's pair is written, and only after the button was moved
            // in it, either by a drag or by a stored position found at construction.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && super.movedMode2) {
                StopButton.stopHorizontalLeft = super.layoutParams.leftMargin;
                StopButton.stopHorizontalTop = super.layoutParams.topMargin;
                StopButton.positionSaved = true;
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT && super.movedMode1) {
                StopButton.stopVerticalLeft = super.layoutParams.leftMargin;
                StopButton.stopVerticalTop = super.layoutParams.topMargin;
                StopButton.positionSaved = true;
            }
        }
    }
}
