package com.uc.framework.resources;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap icon drawn at a square size the caller sets. */
public class ThemeBitmapDrawable extends BitmapDrawable {
    private int iconSize = -1;

    public ThemeBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public final void setIconSize(int size) {
        this.iconSize = size;
    }

    @Override
    public int getIntrinsicWidth() {
        return iconSize >= 0 ? iconSize : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return iconSize >= 0 ? iconSize : super.getIntrinsicHeight();
    }
}
