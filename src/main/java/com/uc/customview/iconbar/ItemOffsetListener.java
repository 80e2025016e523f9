package com.uc.customview.iconbar;

/**
 * Told that the item at index moved to the given position of the list.
 */
public interface ItemOffsetListener {
    void onItemOffsetChanged(int index, int offset);
}
