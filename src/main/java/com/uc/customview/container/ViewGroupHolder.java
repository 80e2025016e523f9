package com.uc.customview.container;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;
import com.uc.customview.iconbar.DownloadProgressBar;
import com.uc.customview.iconbar.SimpleTextView;

import java.util.ArrayList;

/**
 * Describes the children of a light container with an inflated Android ViewGroup: every view of
 * the layout that has an id becomes a SimpleTextView (a ProgressBar a DownloadProgressBar) with
 * that id, and the Android layout pass places them. One holder may serve several containers: each
 * gets its own views and is measured with its own texts.
 */
public class ViewGroupHolder {
    private final ViewGroup group;

    public ViewGroupHolder(ViewGroup group) {
        this.group = group;
    }

    public final ViewGroup getViewGroup() {
        return this.group;
    }

    /**
     * Fresh light views for the views of the layout that have an id, in layout order.
     */
    public final ArrayList createViews() {
        ArrayList views = new ArrayList();
        collectViews(this.group, views);
        return views;
    }

    private static void collectViews(ViewGroup parent, ArrayList views) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getId() != View.NO_ID) {
                BaseView view;
                if (child instanceof ProgressBar) {
                    view = new DownloadProgressBar();
                } else {
                    SimpleTextView text = new SimpleTextView();
                    if (child instanceof TextView) {
                        text.setTextSize((int) ((TextView) child).getTextSize());
                    }
                    view = text;
                }
                view.setId(child.getId());
                view.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(),
                        child.getPaddingBottom());
                if (child.getVisibility() != View.VISIBLE) {
                    view.setVisibility((byte) child.getVisibility());
                }
                views.add(view);
            }
            if (child instanceof ViewGroup) {
                collectViews((ViewGroup) child, views);
            }
        }
    }

    /**
     * Runs the Android layout with the container's texts and visibilities, sizes the container and
     * places each of its views where the view with the same id landed.
     */
    public final void layout(ContainerView container, int widthSpec, int heightSpec) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            BaseView child = container.getChildAt(i);
            View view = this.group.findViewById(child.getViewID());
            if (view == null) {
                continue;
            }
            view.setVisibility(child.getVisibility());
            if (child instanceof SimpleTextView && view instanceof TextView) {
                ((TextView) view).setText(((SimpleTextView) child).getText());
            }
        }
        this.group.measure(widthSpec, heightSpec);
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthSpec)
                : this.group.getMeasuredWidth();
        int height = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightSpec)
                : this.group.getMeasuredHeight();
        if (width != this.group.getMeasuredWidth() || height != this.group.getMeasuredHeight()) {
            this.group.measure(width + MeasureSpec.EXACTLY, height + MeasureSpec.EXACTLY);
        }
        this.group.layout(0, 0, width, height);
        container.setSize(width, height);
        for (int i = 0; i < count; i++) {
            BaseView child = container.getChildAt(i);
            View view = this.group.findViewById(child.getViewID());
            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }
            int x = 0;
            int y = 0;
            for (View v = view; v != this.group && v != null; v = (View) v.getParent()) {
                x += v.getLeft();
                y += v.getTop();
            }
            child.setPosition(x, y);
            child.measureAndLayout(view.getWidth(), view.getHeight());
        }
    }
}
