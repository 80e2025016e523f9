/*
 * One selectable entry with an icon, a label and the action run when it is tapped.
 */
package com.uc.browser.dialog;

import android.graphics.drawable.Drawable;

public abstract class ExtensionItem {
    public Drawable icon;
    public String label;

    public abstract void onSelected();
}
