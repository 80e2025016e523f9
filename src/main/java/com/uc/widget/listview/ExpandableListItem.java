package com.uc.widget.listview;

/**
 * An item view of the expandable list that takes a listener from its owner.
 */
public interface ExpandableListItem {
    void setListener(ListItemListener listener);
}
