package com.uc.widget.contextmenu;

/**
 * Told when the context menu opens, closes, and when an entry is chosen. The object is the user
 * data that was set on the menu's builder before it was shown.
 */
public interface ContextMenuListener {
    void onContextMenuItemClick(ContextMenuItem item, Object userData);

    void onContextMenuShow();

    void onContextMenuHide();
}
