/*
 * On any touch action other than down or move, such as up or cancel, clears the highlight of every
 * episode cell in the grid. It returns false, so the grid still handles the touch itself,
 * including scrolling and item clicks.
 */
package com.uc.browser.mediaplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class GridTouchListener implements View.OnTouchListener {
    /** 宿主. */
    final DramaView owner;

    GridTouchListener(DramaView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v != null && v instanceof ViewGroup) {
            ViewGroup curView = (ViewGroup) v;
            // 非按下/移动事件时清除各子项的高亮状态.
            if (MotionEvent.ACTION_MOVE != event.getAction() && event.getAction() != MotionEvent.ACTION_DOWN) {
                for (int i = curView.getChildCount() - 1; i >= 0; i--) {
                    View childView = curView.getChildAt(i);
                    if (childView != null && childView instanceof DramaItemView) {
                        ((DramaItemView) childView).clearHighlight();
                    }
                }
            }
        }
        return false;
    }
}
