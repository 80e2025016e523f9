package com.uc.browser.hotnews.animator;

import android.graphics.drawable.Drawable;

/**
 * Holds the button drawable of the guide banner with the "x" and "alpha" values that the banner's
 * animators drive; alpha goes straight to the drawable.
 */
public class HotNewsAnimatorBtn {
    private Drawable mDrawable;
    private float    x;
    private float    alpha = 1f;

    public HotNewsAnimatorBtn(Drawable drawable){
        this.mDrawable = drawable;
        this.mDrawable.setBounds(0, 0, this.mDrawable.getIntrinsicWidth(), this.mDrawable.getIntrinsicHeight());
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        this.mDrawable.setAlpha((int) (alpha * 255));
    }

    public Drawable getDrawable() {
        return mDrawable;
    }
}
