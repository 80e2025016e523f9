package com.uc.widget.contextmenu;

/**
 * One entry of a context menu: the id its listener switches on, the text, and an optional theme
 * icon name. A disabled entry is shown greyed and cannot be clicked.
 */
public final class ContextMenuItem {
    private final int itemId;
    private final String title;
    private final String iconName;
    private boolean enabled = true;

    public ContextMenuItem(int itemId, String title, String iconName) {
        this.itemId = itemId;
        this.title = title;
        this.iconName = iconName;
    }

    public final int getItemId() {
        return itemId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getIconName() {
        return iconName;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
