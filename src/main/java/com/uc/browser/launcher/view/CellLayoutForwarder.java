/*
 * Relays CellLayout events to the owning WorkspacePager's pagerListener and turns a layout into
 * its page number with indexOfChild. Each event is dropped when no listener is set.
 */
package com.uc.browser.launcher.view;

import android.view.View;

final class CellLayoutForwarder implements CellLayoutListener {
    final WorkspacePager pager;

    CellLayoutForwarder(WorkspacePager workspacePager) {
        this.pager = workspacePager;
    }

    @Override
    public final void onItemDropped(CellLayout cellLayout, View view, int i, int i2) {
        if (this.pager.pagerListener != null) {
            // In layout mode 2 the drop cell is remapped. pager.tmpLocation is a shared buffer that
            // each drop overwrites, so it is read straight away.
            if (cellLayout.getLayoutOrientation() == 2) {
                cellLayout.mapToPortrait(i, i2, this.pager.tmpLocation);
                i = this.pager.tmpLocation[0];
                i2 = this.pager.tmpLocation[1];
            }
            // The page index is -1 if the layout is not a direct child of the pager, as
            // indexOfChild returns for views it does not hold.
            this.pager.pagerListener.onViewDropped(view, this.pager.indexOfChild(cellLayout), i, i2);
        }
    }

    @Override
    public final void onLayoutChanged(CellLayout cellLayout) {
        if (this.pager.pagerListener != null) {
            // A finished layout change is reported as onLayoutAttached, and an added item is
            // reported as onPageSelected for the layout's page.
            this.pager.pagerListener.onLayoutAttached(cellLayout);
        }
    }

    @Override
    public final void onLayoutAdded(CellLayout cellLayout) {
        if (this.pager.pagerListener != null) {
            this.pager.pagerListener.onPageSelected(this.pager.indexOfChild(cellLayout));
        }
    }
}
