package com.uc.widget.panel.clipboard;

import android.graphics.drawable.Drawable;

/**
 * Look of the clipboard lists: the divider, and the theme names of the list background colour,
 * the empty view's background colour and the row background selector.
 */
public final class ListStyle {
    public Drawable divider;
    public String backgroundColorKey;
    public String emptyBackgroundColorKey;
    public String itemBackgroundSelector;
}
