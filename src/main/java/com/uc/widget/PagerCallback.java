/*
 * Callbacks for a pager: whether a drag may start, plus scroll, fling and selection reported by
 * index.
 */
package com.uc.widget;

public interface PagerCallback {

    boolean canDrag();

    void onScrolled(int index, int dragMode);

    void onFling(int index, int direction);

    void onSelected(int index);

}
