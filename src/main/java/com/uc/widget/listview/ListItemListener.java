package com.uc.widget.listview;

/**
 * The listener an item of the expandable list is given by its owner.
 */
public interface ListItemListener {
    void onItemUpdated();
}
