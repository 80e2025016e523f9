package com.uc.framework.resources;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A state list drawable built by the caller (addState) or by the theme for a selector file
 * (DrawableResource).
 */
public class SelectorDrawable extends StateListDrawable {

    /** Clears the state left by an earlier view so the next setState starts afresh. */
    public final void resetState() {
        setState(new int[0]);
    }

    public final void prepare() {
        resetState();
    }

    public final void init() {
        resetState();
    }

    public final void addStateDrawable(int[] states, Drawable drawable) {
        addState(states, drawable);
    }

    /**
     * Copies made through the constant state (MenuItemView) are SelectorDrawables with the same
     * state images.
     */
    @Override
    public ConstantState getConstantState() {
        final ConstantState base = super.getConstantState();
        return new ConstantState() {
            @Override
            public Drawable newDrawable() {
                SelectorDrawable copy = new SelectorDrawable();
                for (int i = 0; i < getStateCount(); i++) {
                    Drawable child = getStateDrawable(i);
                    ConstantState childState = child == null ? null : child.getConstantState();
                    copy.addState(getStateSet(i), childState == null ? child : childState.newDrawable());
                }
                return copy;
            }

            @Override
            public int getChangingConfigurations() {
                return base == null ? 0 : base.getChangingConfigurations();
            }
        };
    }

    /** Redraws with the state images of the current theme. */
    public void updateTheme() {
        invalidateSelf();
    }
}
