package com.uc.customview.iconbar;

import android.graphics.drawable.Drawable;

import com.uc.customview.BaseView;

import java.util.List;

/**
 * List of expandable groups (ViewContainer): each group is a row, and the rows of an expanded
 * group follow it in the list. A click on a group toggles it; clicks on other rows go to the item
 * listener.
 */
public class ViewContainer2 extends BaseListView {
    private ViewEventListener viewEventListener;

    /**
     * Starts over with no rows, at the top.
     */
    public final void init() {
        removeAllChildren();
    }

    public final void setViewEventListener(ViewEventListener listener) {
        this.viewEventListener = listener;
    }

    public final void setListBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    /**
     * Adds a row; an expanded group brings its rows along.
     */
    public final void addChild(BaseView child) {
        addItem(child);
        if (child instanceof ViewContainer && ((ViewContainer) child).isExpanded()) {
            insertGroupItems((ViewContainer) child);
        }
    }

    public final void removeAllChildren() {
        removeAllItems();
    }

    public final void expandAll() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseView child = getChildAt(i);
            if (child instanceof ViewContainer && !((ViewContainer) child).isExpanded()) {
                setExpanded((ViewContainer) child, true);
            }
        }
    }

    private void insertGroupItems(ViewContainer group) {
        int index = indexOfChild(group) + 1;
        List items = group.getItems();
        for (int i = 0; i < items.size(); i++) {
            insertView((BaseView) items.get(i), index + i);
        }
    }

    private void setExpanded(ViewContainer group, boolean expanded) {
        if (expanded) {
            group.expand();
            insertGroupItems(group);
        } else {
            group.collapse();
            int index = indexOfChild(group) + 1;
            for (int i = group.getItems().size(); i > 0; i--) {
                removeView(index);
            }
        }
        requestLayout();
        callInvalidate();
        if (this.viewEventListener != null) {
            this.viewEventListener.onExpandChanged(group, expanded);
        }
    }

    @Override
    protected boolean onClick(int x, int y) {
        BaseView item = findChildAt(x, y);
        if (item instanceof ViewContainer) {
            ViewContainer group = (ViewContainer) item;
            setExpanded(group, !group.isExpanded());
            return true;
        }
        return super.onClick(x, y);
    }
}
