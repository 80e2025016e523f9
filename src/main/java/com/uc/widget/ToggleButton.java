package com.uc.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An on/off switch: a thumb view at the left (off) or right (on) of the track.
 */
public class ToggleButton extends FrameLayout {
    private final View thumb;
    private boolean toggled;

    public ToggleButton(Context context) {
        super(context);
        this.thumb = new View(context);
        addView(this.thumb, new FrameLayout.LayoutParams(-2, -1, Gravity.LEFT));
    }

    /** The thumb, whose background the caller sets (e.g. a wait animation). */
    public final View getThumbView() {
        return this.thumb;
    }

    public final boolean isToggled() {
        return this.toggled;
    }

    public final void setToggled(boolean toggled) {
        this.toggled = toggled;
        ((FrameLayout.LayoutParams) this.thumb.getLayoutParams()).gravity = toggled ? Gravity.RIGHT : Gravity.LEFT;
        this.thumb.requestLayout();
        setSelected(toggled);
    }
}
