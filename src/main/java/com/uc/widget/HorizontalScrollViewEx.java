package com.uc.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that reports each new horizontal scroll position to its IndexListener.
 */
public class HorizontalScrollViewEx extends HorizontalScrollView {
    private IndexListener listener;

    public HorizontalScrollViewEx(Context context) {
        super(context);
    }

    public final void setIndexListener(IndexListener l) {
        listener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onIndexChanged(l);
        }
    }
}
