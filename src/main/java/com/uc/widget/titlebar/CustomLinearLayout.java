package com.uc.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the search input layout. While animating is set it keeps its size and layout, so the
 * sliding top bar does not cause re-measuring.
 */
public class CustomLinearLayout extends LinearLayout {
    boolean animating = false;

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (animating) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!animating) {
            super.onLayout(changed, l, t, r, b);
        }
    }
}
