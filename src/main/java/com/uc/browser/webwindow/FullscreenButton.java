/*
 * A draggable button whose position for each orientation lives in static fields, so new instances
 * restore the place where the last drag left it. The first construction reads the four stored
 * coordinates from WebWindowToolbar.sharedPrefs. Each constructor then applies the stored
 * landscape or portrait margins and sets the matching moved flag. handleDragEvent copies the
 * margins into the statics after each MOVE, and applyMargins chooses stored or default margins.
 * positionSaved is raised whenever the statics change, and nothing in this class clears it.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.uc.util.Utilities;

final class FullscreenButton extends DraggableImageButton {
    /**
     * -1 means unset. The checks cast to int first, so any value above -2 and at or below -1 also
     * reads as unset.
     */
    static float fullscreenHorizontalLeft;
    static float fullscreenHorizontalTop;
    static float fullscreenVerticalLeft;
    static float fullscreenVerticalTop;
    /**
     * Stays true until all four preferences have been read, so only the first successful
     * construction loads them.
     */
    static boolean configLoaded;
    static boolean positionSaved;

    static {
        FullscreenButton.fullscreenHorizontalLeft = -1f;
        FullscreenButton.fullscreenHorizontalTop = -1f;
        FullscreenButton.fullscreenVerticalLeft = -1f;
        FullscreenButton.fullscreenVerticalTop = -1f;
        FullscreenButton.configLoaded = true;
        FullscreenButton.positionSaved = false;
    }

    public FullscreenButton(final Context context, final RelativeLayout.LayoutParams layoutParams) {
        super(context, layoutParams);
        // If a read throws, the rest is skipped and the given margins stay. configLoaded also
        // stays true, so the next construction reads again.
        try {
            if (FullscreenButton.configLoaded) {
                // Saved positions are stored scaled by -123; -1 means none saved
                if ((FullscreenButton.fullscreenHorizontalLeft = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("FULLSCREENBTN_H_X"), -1)) != -1.0f) {
                    // Example: a stored -24600 becomes 200.0, while a stored -1 is kept as the
                    // unset marker.
                    FullscreenButton.fullscreenHorizontalLeft /= -123.0f;
                }
                if ((FullscreenButton.fullscreenHorizontalTop = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("FULLSCREENBTN_H_Y"), -1)) != -1.0f) {
                    FullscreenButton.fullscreenHorizontalTop /= -123.0f;
                }
                if ((FullscreenButton.fullscreenVerticalLeft = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("FULLSCREENBTN_V_X"), -1)) != -1.0f) {
                    FullscreenButton.fullscreenVerticalLeft /= -123.0f;
                }
                if ((FullscreenButton.fullscreenVerticalTop = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("FULLSCREENBTN_V_Y"), -1)) != -1.0f) {
                    FullscreenButton.fullscreenVerticalTop /= -123.0f;
                }
                FullscreenButton.configLoaded = false;
            }
            final int orientation = Utilities.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Both coordinates are needed. With either one unset, the constructor's margins
                // stay and movedMode2 stays false.
                if ((int)FullscreenButton.fullscreenHorizontalLeft == -1 || (int)FullscreenButton.fullscreenHorizontalTop == -1) {
                    return;
                }
                layoutParams.leftMargin = (int)FullscreenButton.fullscreenHorizontalLeft;
                layoutParams.topMargin = (int)FullscreenButton.fullscreenHorizontalTop;
                super.movedMode2 = true;
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT && (int)FullscreenButton.fullscreenVerticalLeft != -1 && (int)FullscreenButton.fullscreenVerticalTop != -1) {
                layoutParams.leftMargin = (int)FullscreenButton.fullscreenVerticalLeft;
                layoutParams.topMargin = (int)FullscreenButton.fullscreenVerticalTop;
                super.movedMode1 = true;
            }
        }
        catch (Throwable t) {}
    }

    /**
     * defaultLeft and defaultTop are the default margins, used when the current orientation has no stored position.
     * If the moved flag for that orientation is set, those defaults become the stored position. A
     * stored position overrides the defaults, and other orientations change nothing.
     */
    public final void applyMargins(final int defaultLeft, final int defaultTop) {
        final int orientation = Utilities.getOrientation();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if ((int)FullscreenButton.fullscreenHorizontalLeft == -1 || (int)FullscreenButton.fullscreenHorizontalTop == -1) {
                super.layoutParams.leftMargin = defaultLeft;
                super.layoutParams.topMargin = defaultTop;
                if (super.movedMode2) {
                    FullscreenButton.fullscreenHorizontalLeft = super.layoutParams.leftMargin;
                    FullscreenButton.fullscreenHorizontalTop = super.layoutParams.topMargin;
                    FullscreenButton.positionSaved = true;
                }
            }
            else {
                // The cast drops any fraction the loading division left. For example, -12345 /
                // -123 is about 100.37 and gives a margin of 100.
                super.layoutParams.leftMargin = (int)FullscreenButton.fullscreenHorizontalLeft;
                super.layoutParams.topMargin = (int)FullscreenButton.fullscreenHorizontalTop;
            }
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if ((int)FullscreenButton.fullscreenVerticalLeft == -1 || (int)FullscreenButton.fullscreenVerticalTop == -1) {
                super.layoutParams.leftMargin = defaultLeft;
                super.layoutParams.topMargin = defaultTop;
                if (super.movedMode1) {
                    FullscreenButton.fullscreenVerticalLeft = super.layoutParams.leftMargin;
                    FullscreenButton.fullscreenVerticalTop = super.layoutParams.topMargin;
                    FullscreenButton.positionSaved = true;
                }
            }
            else {
                super.layoutParams.leftMargin = (int)FullscreenButton.fullscreenVerticalLeft;
                super.layoutParams.topMargin = (int)FullscreenButton.fullscreenVerticalTop;
            }
        }
    }

    @Override
    public final void handleDragEvent(final MotionEvent motionEvent, final Rect rect) {
        // Super runs first, so the margins already hold this move before they are copied.
        super.handleDragEvent(motionEvent, rect);
        // A moved flag stays set once raised, so every later MOVE in that orientation refreshes
        // the statics, even one under the slop that moved nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && super.layoutParams != null) {
            final int orientation = Utilities.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && super.movedMode2) {
                FullscreenButton.fullscreenHorizontalLeft = super.layoutParams.leftMargin;
                FullscreenButton.fullscreenHorizontalTop = super.layoutParams.topMargin;
                FullscreenButton.positionSaved = true;
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT && super.movedMode1) {
                FullscreenButton.fullscreenVerticalLeft = super.layoutParams.leftMargin;
                FullscreenButton.fullscreenVerticalTop = super.layoutParams.topMargin;
                FullscreenButton.positionSaved = true;
            }
        }
    }
}
