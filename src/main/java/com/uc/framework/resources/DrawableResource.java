package com.uc.framework.resources;

import android.graphics.drawable.Drawable;

/**
 * The theme drawable of a .xml file name: a selector whose normal image is the file's own
 * placeholder and whose pressed/selected/focused image is the "_pressed" one, and a group whose
 * parts are looked up by name (getDrawable("controlbar_fs")).
 */
public class DrawableResource extends SelectorDrawable {
    private final String name;

    public DrawableResource(String name) {
        this.name = name;
        String base = name.substring(0, name.length() - ".xml".length());
        Drawable pressed = getDrawable(base + "_pressed");
        addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        addState(new int[] {android.R.attr.state_selected}, pressed);
        addState(new int[] {android.R.attr.state_focused}, pressed);
        addState(new int[0], getDrawable(base));
    }

    public final String getName() {
        return name;
    }

    /** The part of this group with the given name. */
    public final Drawable getDrawable(String key) {
        return ResourceProvider.getDrawable(key);
    }
}
