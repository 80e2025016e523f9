package com.uc.framework.resources;

import android.graphics.drawable.ColorDrawable;

/**
 * A plain fill in one theme colour, such as a selected item's highlight.
 */
public class AddonDelegate extends ColorDrawable {
    public AddonDelegate(int color) {
        super(color);
    }
}
