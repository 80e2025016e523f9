package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The base layer of a window. Children stack from the top at their top margin, except the
 * toolbar (viewType 3), which sits at the bottom. A child whose height is MATCH_PARENT fills the
 * layer less its top and bottom margins.
 */
public class BaseLayerLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /** 1 content or divider, 2 title bar, 3 toolbar. */
        public int viewType;
        public int marginType;

        public LayoutParams(int height) {
            super(MATCH_PARENT, height);
        }
    }

    public BaseLayerLayout(Context context) {
        super(context);
    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT);
    }

    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        LayoutParams params = new LayoutParams(lp.height);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = Math.max(0, width - lp.leftMargin - lp.rightMargin);
            int childHeight = lp.height >= 0 ? lp.height
                    : Math.max(0, height - lp.topMargin - lp.bottomMargin);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int top = lp.viewType == 3 ? height - lp.bottomMargin - child.getMeasuredHeight() : lp.topMargin;
            child.layout(lp.leftMargin, top, lp.leftMargin + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
