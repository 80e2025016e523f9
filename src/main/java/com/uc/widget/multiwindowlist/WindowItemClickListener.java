package com.uc.widget.multiwindowlist;

/**
 * Told when a window row's close button is clicked.
 */
public interface WindowItemClickListener {
    void onItemClick(WindowItemView item);
}
