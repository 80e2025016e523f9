package com.uc.customview;

/**
 * A click on a child item: the item, its index and the container holding it.
 */
public interface ItemEventListener {
    void onItemClick(BaseView item, int index, BaseView container);
}
