package com.uc.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * A list of groups where at most one group is expanded at a time and shows its expanded view
 * below its row. The expanded group's row is the header: it is scrolled to the top on expanding
 * and, if the subclass pins it, stays drawn at the top while its content scrolls below.
 */
public abstract class ExpandableListView extends AbsListView {
    private static final int EXPAND_SCROLL_DURATION = 400;

    private ListItemView listAdapter;
    private ExpandableListConnector connector;
    private EmptyListObserver emptyListObserver;
    private boolean headerPinning;

    public ExpandableListView(Context context) {
        super(context);
    }

    protected void initGroups() {
        // Groups and their content follow each other without separators.
        setDivider(null);
        setDividerHeight(0);
    }

    protected void initHeaderBehavior() {
        headerPinning = true;
    }

    public void setAdapter(ListItemView adapter) {
        setListAdapter(adapter);
    }

    public void setListAdapter(ListItemView adapter) {
        listAdapter = adapter;
        connector = adapter != null ? new ExpandableListConnector(adapter) : null;
        super.setAdapter(connector);
    }

    public ExpandableAdapter getExpandableAdapter() {
        return connector;
    }

    public void setEmptyListListener(EmptyListObserver observer) {
        emptyListObserver = observer;
    }

    /**
     * Called after items were added to or removed from the adapter.
     */
    public void onItemsUpdated() {
        if (listAdapter instanceof BaseListAdapter) {
            ((BaseListAdapter) listAdapter).notifyDataSetChanged();
        }
        if (emptyListObserver != null && (listAdapter == null || listAdapter.isEmpty())) {
            emptyListObserver.onEmptyList();
        }
    }

    /**
     * Called for a click on a group row; true if the click was handled.
     */
    public boolean onItemClicked(View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public boolean performItemClick(View v, int position, long id) {
        if (connector != null) {
            FlatPosition pos = connector.getFlatPositionInfo(position);
            boolean isGroup = pos.position.type == 2;
            int groupPos = pos.position.groupPos;
            pos.recycle();
            if (isGroup && onItemClicked(v, groupPos, id)) {
                return true;
            }
        }
        return super.performItemClick(v, position, id);
    }

    protected void onExpanded() {
    }

    protected void onCollapsed() {
    }

    /**
     * Whether the expanded group's row stays drawn at the top while its content scrolls.
     */
    protected boolean isHeaderPinned(View header) {
        return false;
    }

    public boolean expandGroup(int groupPosition) {
        if (connector == null || !connector.expandGroup(groupPosition)) {
            return false;
        }
        onExpanded();
        View header = connector.getHeaderView();
        if (header != null) {
            expandHeader(header, connector.getHeaderPosition(), false);
        }
        return true;
    }

    /**
     * Collapses the group; with scrollToTop the list then goes back to its first row.
     */
    public boolean collapseGroup(int groupPosition, boolean scrollToTop) {
        if (connector == null || !connector.collapseGroup(groupPosition)) {
            return false;
        }
        resetChildScroll(groupPosition);
        onCollapsed();
        if (scrollToTop) {
            smoothScrollToPositionFromTop(0, 0, EXPAND_SCROLL_DURATION);
        }
        return true;
    }

    /**
     * Scrolls the newly expanded group's row to the top, or to the middle.
     */
    protected void expandHeader(View header, int headerPosition, boolean scrollToMiddle) {
        int offset = 0;
        if (scrollToMiddle) {
            offset = Math.max(0, (getHeight() - getPaddingTop() - header.getHeight()) / 2);
        }
        smoothScrollToPositionFromTop(headerPosition, offset, EXPAND_SCROLL_DURATION);
    }

    /**
     * Called for a collapsed group's expanded view so that it can drop its own scrolling.
     */
    protected void resetChildScroll(int groupPosition) {
    }

    public boolean hasExpandedGroup() {
        return connector != null && connector.getGroups().size() > 0;
    }

    /**
     * Whether the expanded view is as tall as the list.
     */
    protected boolean isExpandedFullScreen() {
        View view = getExpandedView();
        return view != null && getHeight() > 0 && view.getHeight() >= getHeight();
    }

    /**
     * The expanded group's row, or null when every group is collapsed.
     */
    public View getHeaderView() {
        return connector != null ? connector.getHeaderView() : null;
    }

    /**
     * The expanded group's expanded view, or null.
     */
    public View getExpandedView() {
        if (!hasExpandedGroup() || listAdapter == null) {
            return null;
        }
        return listAdapter.getChildView(((ExpandableListConnector.GroupMetadata) connector.getGroups().get(0)).gPos);
    }

    /**
     * The expanded view of the group at groupPosition, expanded or not.
     */
    protected View getChildViewAt(int groupPosition) {
        return listAdapter != null ? listAdapter.getChildView(groupPosition) : null;
    }

    /**
     * The group of the first visible row, or -1 for an empty list.
     */
    public int getFirstVisibleGroup() {
        if (connector == null || getCount() == 0) {
            return -1;
        }
        FlatPosition pos = connector.getFlatPositionInfo(getFirstVisiblePosition());
        int groupPos = pos.position.groupPos;
        pos.recycle();
        return groupPos;
    }

    /**
     * Leaves room below the last row so that the expanded group's row can reach the top.
     */
    @Override
    public int getFooterHeight() {
        View header = getHeaderView();
        View expanded = getExpandedView();
        if (header == null || getHeight() == 0) {
            return 0;
        }
        int content = header.getHeight() + (expanded != null ? expanded.getHeight() : 0);
        return Math.max(0, getHeight() - content);
    }

    /**
     * Measures and lays out the header row again at the list's width.
     */
    protected void refreshHeader(View header) {
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        invalidate();
    }

    /**
     * Brings the header after a group was expanded or collapsed up to date.
     */
    protected void updateHeaderState() {
        View header = getHeaderView();
        if (header != null) {
            refreshHeader(header);
        }
        invalidate();
    }

    /**
     * Lays the rows out again, e.g. after the expanded content changed its height.
     */
    public void updateLayout() {
        View expanded = getExpandedView();
        if (expanded != null) {
            expanded.requestLayout();
        }
        requestLayout();
    }

    /**
     * Makes every row measure itself again, e.g. after the screen size changed.
     */
    public void refreshViews() {
        if (listAdapter != null) {
            int count = listAdapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                View group = listAdapter.getGroupView(i);
                if (group != null) {
                    group.forceLayout();
                }
                View child = listAdapter.getChildView(i);
                if (child != null) {
                    child.forceLayout();
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!headerPinning || !hasExpandedGroup()) {
            return;
        }
        View header = getHeaderView();
        if (header == null || !isHeaderPinned(header) || header.getHeight() == 0) {
            return;
        }
        int headerPosition = connector.getHeaderPosition();
        int first = getFirstVisiblePosition();
        // Pinned only while the header row has left the top and its content is still showing.
        boolean scrolledAway = first > headerPosition
                || (first == headerPosition && getChildCount() > 0 && getChildAt(0).getTop() < 0);
        View expanded = getExpandedView();
        boolean contentShowing = expanded != null && expanded.getParent() == this && expanded.getBottom() > header.getHeight();
        if (scrolledAway && contentShowing) {
            canvas.save();
            canvas.translate(0, getScrollY());
            header.draw(canvas);
            canvas.restore();
        }
    }
}
