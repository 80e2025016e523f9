package com.uc.widget.toolbar;

/**
 * The interface Toolbar listener.
 */
public interface ToolbarListener {
    /**
     * On item click.
     *
     * @param toolbarItem the item
     */
    void onItemClick(ToolbarItem toolbarItem);

    /**
     * On item long click.
     */
    void onItemLongClick();
}
