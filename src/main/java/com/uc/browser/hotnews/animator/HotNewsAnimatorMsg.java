/*
 * Holds the guide message drawable plus a right coordinate; the constructor sizes the drawable to
 * its intrinsic width and height so it draws from the origin.
 */
package com.uc.browser.hotnews.animator;

import android.graphics.drawable.Drawable;

public class HotNewsAnimatorMsg {
    private Drawable mDrawable;
    private float    right;
    
    public HotNewsAnimatorMsg(Drawable drawable){
        this.mDrawable = drawable;
        this.mDrawable.setBounds(0, 0, this.mDrawable.getIntrinsicWidth(), this.mDrawable.getIntrinsicHeight());
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    /**
     * Unlike the constructor, this setter leaves the new drawable's bounds unchanged.
     */
    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }
    

}
