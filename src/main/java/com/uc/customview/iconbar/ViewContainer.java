package com.uc.customview.iconbar;

import com.uc.customview.BaseView;
import com.uc.customview.container.ViewGroupHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的分组：自身为组头，items为展开后显示在组头下方的条目，由外层列表排布。
 */
public class ViewContainer extends com.uc.customview.container.ViewContainer implements Expandable {
    protected List items = new ArrayList();
    private boolean expanded = false;
    private int offset = 0;

    public ViewContainer() {
    }

    /**
     * The group header's own views come from the holder's layout.
     */
    public ViewContainer(ViewGroupHolder holder) {
        super(holder);
    }

    public void addItem(BaseView item) {
        this.items.add(item);
        requestLayout();
    }

    public void addItems(List l) {
        this.items.addAll(l);
        requestLayout();
    }

    public void removeItem(int index) {
        this.items.remove(index);
        requestLayout();
    }

    public final List getItems() {
        return this.items;
    }

    public void expand() {
        this.expanded = true;
        requestLayout();
    }

    public void collapse() {
        this.expanded = false;
        requestLayout();
    }

    @Override
    public final boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public final boolean isCollapsed() {
        return !this.expanded;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final void setOffset(int offset) {
        this.offset = offset;
    }
}
