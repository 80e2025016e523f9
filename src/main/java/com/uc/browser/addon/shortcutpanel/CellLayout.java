package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Grid of the shortcut panel's cells. Each cell sits at the list index it was added with, so
 * cells loaded late (ShortcutLoadTask) land in their own place; the height covers itemCount cells
 * even before all are added.
 */
final class CellLayout extends ViewGroup {
    private final int cellWidth;
    private final int cellGap;
    private final int rowHeight;
    private int listWidth;
    private int numColumns = 1;
    private int itemCount;

    CellLayout(Context context) {
        super(context);
        ThemeManager.getInstance().getResourceProvider();
        cellWidth = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_cell_width);
        cellGap = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_cell_width_gap);
        rowHeight = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_cell_height);
    }

    /**
     * The width the grid gets, from which the number of columns follows.
     */
    final void setColumnWidth(int width) {
        listWidth = width;
        updateColumns(width);
        requestLayout();
    }

    private void updateColumns(int width) {
        int columns = (width - getPaddingLeft() - getPaddingRight() + cellGap) / (cellWidth + cellGap);
        numColumns = columns > 0 ? columns : 1;
    }

    final void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    final int getNumColumns() {
        return numColumns;
    }

    final int getRowHeight() {
        return rowHeight;
    }

    final void addItemView(View view, int index) {
        view.setTag(R.id.addon_shortcut_cell_index, Integer.valueOf(index));
        addView(view, new LayoutParams(cellWidth, rowHeight));
    }

    final void onThemeChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbstractShortcutView) {
                ((AbstractShortcutView) child).onThemeChanged();
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0 && (listWidth <= 0 || width < listWidth)) {
            updateColumns(width);
        }
        int count = itemCount > getChildCount() ? itemCount : getChildCount();
        int rows = (count + numColumns - 1) / numColumns;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        int gridWidth = getPaddingLeft() + numColumns * (cellWidth + cellGap) - cellGap + getPaddingRight();
        setMeasuredDimension(resolveSize(gridWidth, widthMeasureSpec), getPaddingTop() + rows * rowHeight + getPaddingBottom());
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag(R.id.addon_shortcut_cell_index);
            int index = tag instanceof Integer ? ((Integer) tag).intValue() : i;
            int left = getPaddingLeft() + (index % numColumns) * (cellWidth + cellGap);
            int top = getPaddingTop() + (index / numColumns) * rowHeight;
            child.layout(left, top, left + cellWidth, top + rowHeight);
        }
    }
}
