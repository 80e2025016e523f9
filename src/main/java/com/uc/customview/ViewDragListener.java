package com.uc.customview;

/**
 * A long press on a child item; returns whether the long press was taken.
 */
public interface ViewDragListener {
    boolean onItemLongClick(BaseView item, int index, BaseView container);
}
