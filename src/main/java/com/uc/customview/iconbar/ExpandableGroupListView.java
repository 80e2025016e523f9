package com.uc.customview.iconbar;

import android.graphics.drawable.Drawable;

import com.uc.customview.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of expandable groups (ViewContainer): each group is a row, and the rows of an expanded
 * group follow it in the list. A click on a group toggles it; clicks on other rows go to the item
 * listener.
 */
public class ExpandableGroupListView extends BaseListView {
    private ViewEventListener viewEventListener;
    private boolean singleExpand = false;
    /**
     * Groups that got rows through addRow, also those that are not in the list themselves.
     */
    private ArrayList groups = new ArrayList();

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

    /**
     * When true, a click that expands a group first collapses the other expanded groups.
     */
    public final void setSingleExpand(boolean single) {
        this.singleExpand = single;
    }

    /**
     * Adds a row at the end of the group's rows; it shows in the list while the group is expanded.
     * A null group or a row the group already holds adds nothing.
     */
    public final void addRow(ViewContainer group, BaseView row) {
        if (group != null) {
            addRowAt(group, row, group.getItems().size());
        }
    }

    /**
     * Adds a row in front of the group's other rows.
     */
    public final void addFirstRow(ViewContainer group, BaseView row) {
        addRowAt(group, row, 0);
    }

    private void addRowAt(ViewContainer group, BaseView row, int pos) {
        if (group == null || row == null || group.getItems().contains(row)) {
            return;
        }
        if (!this.groups.contains(group)) {
            this.groups.add(group);
        }
        group.getItems().add(pos, row);
        int index = indexOfChild(group);
        if (index >= 0 && group.isExpanded()) {
            insertView(row, index + 1 + pos);
        }
        requestLayout();
    }

    /**
     * Removes a group (with the rows it shows) or a row, from the list and from its group.
     */
    public final void removeView(BaseView view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewContainer && indexOfChild(view) >= 0 && !isRow(view)
                && ((ViewContainer) view).isExpanded()) {
            showRows((ViewContainer) view, false);
        }
        int index = indexOfChild(view);
        if (index >= 0) {
            removeView(index);
        }
        for (int i = 0; i < this.groups.size(); i++) {
            ((ViewContainer) this.groups.get(i)).getItems().remove(view);
        }
        for (int i = 0; i < getChildCount(); i++) {
            BaseView child = getChildAt(i);
            if (child instanceof ViewContainer) {
                ((ViewContainer) child).getItems().remove(view);
            }
        }
        requestLayout();
    }

    /**
     * Expands the group and collapses the others, without telling the view event listener. A
     * group that is not in the list only collapses the others.
     */
    public final void selectGroup(ViewContainer group) {
        collapseOthers(group, false);
        if (group != null && indexOfChild(group) >= 0 && !group.isExpanded()) {
            showRows(group, true);
        }
    }

    /**
     * Collapses every group, without telling the view event listener.
     */
    public final void clear() {
        collapseOthers(null, false);
    }

    public final void setScrollPosition(int position) {
        startScroll(position - getScrollOffset(), false);
    }

    private void collapseOthers(ViewContainer group, boolean notify) {
        for (int i = 0; i < getChildCount(); i++) {
            BaseView child = getChildAt(i);
            if (child != group && child instanceof ViewContainer && ((ViewContainer) child).isExpanded()
                    && !isRow(child)) {
                if (notify) {
                    setExpanded((ViewContainer) child, false);
                } else {
                    showRows((ViewContainer) child, false);
                }
            }
        }
    }

    /**
     * True for a view shown as a row of an expanded group, as opposed to a group of the list.
     */
    private boolean isRow(BaseView view) {
        for (int i = 0; i < getChildCount(); i++) {
            BaseView child = getChildAt(i);
            if (child != view && child instanceof ViewContainer && ((ViewContainer) child).isExpanded()
                    && ((ViewContainer) child).getItems().contains(view)) {
                return true;
            }
        }
        return false;
    }

    public final void removeAllChildren() {
        removeAllItems();
    }

    public final void expandAll() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseView child = getChildAt(i);
            if (child instanceof ViewContainer && !((ViewContainer) child).isExpanded() && !isRow(child)) {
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
        showRows(group, expanded);
        if (this.viewEventListener != null) {
            this.viewEventListener.onExpandChanged(group, expanded);
        }
    }

    private void showRows(ViewContainer group, boolean expanded) {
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
    }

    @Override
    protected boolean onClick(int x, int y) {
        BaseView item = findChildAt(x, y);
        if (item instanceof ViewContainer && !isRow(item)) {
            ViewContainer group = (ViewContainer) item;
            if (this.singleExpand && !group.isExpanded()) {
                collapseOthers(group, true);
            }
            setExpanded(group, !group.isExpanded());
            return true;
        }
        return super.onClick(x, y);
    }
}
