package com.uc.widget.listview;

/**
 * Told when the expandable list's items are updated and none are left.
 */
public interface EmptyListObserver {
    void onEmptyList();
}
