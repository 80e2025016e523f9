/*
 * Reorders cells in a CellLayout while a cell is dragged. dropItem is called as the drag moves: it
 * measures how much the drag rect covers the view beneath it and schedules either a swap (150 ms)
 * or a shift (140 ms) on DelayedTask timers, using reusable callback objects bound to the layout,
 * the hovered view and the drag info. placeView performs the actual move, either within one layout
 * or from the drag's own layout into another. beginDrag animates the dragged view back into place
 * and then reveals it. shiftedView and lastHoverView carry state between dropItem calls, and
 * cancelDrag and endDrag reset both.
 */
package com.uc.browser.launcher.drag;

import android.graphics.Rect;
import android.view.View;

import com.uc.browser.launcher.item.WidgetViewHost;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.DragHandler;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.util.DelayedTask;
import com.uc.util.Utilities;

public final class ReorderHandler implements DragHandler {
    /**
     * The view hovered on the previous dropItem call. When the hovered view changes, the pending
     * shift is cancelled and the current one is undone.
     */
    private View lastHoverView;
    private Rect targetRect = new Rect();
    private Rect intersectRect = new Rect();
    /**
     * The view recorded by setShiftedView. While it is set, no new shift is scheduled, and a swap
     * onto this same view is never scheduled.
     */
    private View shiftedView;
    private Rect dropRect = new Rect();
    /**
     * cellXY through moveCell are scratch arrays reused on every move event; none of them holds a
     * value from one call to the next.
     */
    private int[] cellXY = new int[2];
    private int[] offsetXY = new int[2];
    private int[] tmpCell = new int[2];
    private int[] dropCell = new int[2];
    private int[] moveCell = new int[2];
    /**
     * Both callback objects are rebound with fresh arguments each time they are scheduled.
     */
    private CellBinder deferredShift = new ShiftViewCallback(this);
    private CellBinder deferredSwap = new PlaceViewCallback(this);
    private DelayedTask shiftTimer = new DelayedTask();
    private DelayedTask swapTimer = new DelayedTask();
    /**
     * Package-private so FinishDropRunnable can reach the host.
     */
    CellHost host;

    public ReorderHandler(CellHost host) {
        this.host = host;
    }

    @Override
    public final void beginDrag(LauncherCellAnimator dragInfo) {
        if (dragInfo != null) {
            CellLayout layout = this.host.getCurrentLayout();
            // Skipped when a shifted view exists and the host accepts dragInfo being dropped on
            // it.
            if (layout != null && dragInfo.targetView != null && dragInfo.targetView.getLayoutParams() != null && (this.shiftedView == null || !this.host.acceptsDrop(this.shiftedView, dragInfo))) {
                int x;
                int y;
                // In the drag's own layout, the view animates back to the rect that the container
                // reports for the cell.
                if (layout == dragInfo.cellLayout) {
                    Rect cellRect = new Rect();
                    dragInfo.container.requestChildRect(dragInfo.targetView, cellRect);
                    x = cellRect.left;
                    y = cellRect.top;
                } else {
                    int newIndex = this.host.indexOfLayout(layout);
                    int oldIndex = this.host.indexOfLayout(dragInfo.cellLayout);
                    y = dragInfo.currentRect.top;
                    // In another layout, the view keeps its current top and moves off the left
                    // edge (x = -width) when the current layout's index is greater than the drag's
                    // layout index; otherwise it moves to the right edge (x = layout width).
                    x = newIndex > oldIndex ? -dragInfo.targetView.getWidth() : layout.getWidth();
                }
                // animateTo receives reveal as its end action; reveal passes revealer to
                // animateReveal.
                Runnable revealer = new FinishDropRunnable(this, dragInfo);
                Runnable reveal = new RunAfterRunnable(this, dragInfo, revealer);
                // Scale and alpha are reset before the move starts.
                dragInfo.resetScale();
                dragInfo.fadeIn();
                dragInfo.animateTo(x, y, reveal);
            }
        }
    }

    @Override
    public final void cancelDrag() {
        // Both timers are cancelled and a collapsed widget is expanded. Unlike endDrag, edit mode
        // is left untouched.
        this.shiftTimer.cancel();
        this.swapTimer.cancel();
        if (this.shiftedView instanceof LauncherWidget) {
            ((LauncherWidget) this.shiftedView).expand();
        }
        this.shiftedView = null;
        this.lastHoverView = null;
    }

    @Override
    public final void endDrag() {
        this.shiftTimer.cancel();
        // clearShift also cancels the swap timer and may change edit mode.
        clearShift(true);
        this.lastHoverView = null;
        this.shiftedView = null;
    }

    @Override
    public final boolean canAccept(LauncherCellAnimator dragInfo) {
        // Every drag is accepted, including a null one.
        return true;
    }

    private boolean hasShiftedView() {
        return this.shiftedView != null;
    }

    @Override
    public final void setDragBounds(Rect rect) {
        this.host.setBounds(rect);
    }

    @Override
    public final void dropItem(LauncherCellAnimator dragInfo) {
        CellLayout layout;
        if (dragInfo != null && dragInfo.model != null && dragInfo.targetView != null) {
            layout = this.host.getCurrentLayout();
            // Nothing is done while the layout animates, because cell positions are still changing
            // then.
            if (layout != null && !layout.isAnimating()) {
                Rect dragRect = dragInfo.currentRect;
                // A zero-sized drag rect would make every overlap ratio below meaningless.
                if (dragRect.width() != 0 && dragRect.height() != 0) {
                    View hoverView = layout.findOverlappingChild(dragRect, dragInfo.targetView);
                    // Over empty space in the drag's own layout, the nearest cell for the model's
                    // span is checked.
                    if (hoverView == null && layout == dragInfo.cellLayout) {
                        int[] xy = layout.findNearestCell(dragRect.centerX(), dragRect.centerY(), dragInfo.model.getSpanX(), dragInfo.model.getSpanY());
                        if (xy != null && layout.findChildAt(xy[0], xy[1]) == null) {
                            layout.cellToRect(xy[0], xy[1], this.dropRect);
                            // The drop is taken when the empty nearest cell covers more than 30%
                            // of the dragged view's area and lies after the last occupied cell.
                            // The dragged view then trades places with the last occupied child.
                            // For example, with a 100x100 view, a 40x100 overlap gives 4000/10000
                            // = 0.4, which passes.
                            if (this.dropRect.intersect(dragRect) && ((float) (this.dropRect.width() * this.dropRect.height())) / (dragInfo.targetView.getWidth() * dragInfo.targetView.getHeight()) > 0.3f && layout.getLastOccupiedCell(this.cellXY) && CellLayout.isCellAfter(xy, this.cellXY)) {
                                View swapView = layout.findChildAt(this.cellXY[0], this.cellXY[1]);
                                if (swapView != null) {
                                    placeView(layout, swapView, dragInfo);
                                }
                            }
                        }
                    } else if (hoverView != null && (!(hoverView.getLayoutParams() instanceof CellLayout.LayoutParams) || !((CellLayout.LayoutParams) hoverView.getLayoutParams()).locked)) {
                        // Views reach this branch only if they are not locked or do not use
                        // CellLayout.LayoutParams. Switching to a different hovered view cancels
                        // the pending shift and undoes the current shift without animation.
                        if (hoverView != this.lastHoverView) {
                            this.shiftTimer.cancel();
                            clearShift(false);
                        }
                        this.lastHoverView = hoverView;
                        // The hovered view's bounds, in the layout's coordinates.
                        this.targetRect.left = hoverView.getLeft();
                        this.targetRect.top = hoverView.getTop();
                        this.targetRect.right = hoverView.getRight();
                        this.targetRect.bottom = hoverView.getBottom();
                        if (hoverView instanceof LauncherWidget) {
                            LauncherWidget overlay = (LauncherWidget) hoverView;
                            // getFolderBounds fills targetRect. The result is moved into the
                            // layout's coordinates when the descendant offset can be found.
                            if ((overlay instanceof WidgetViewHost) && ((WidgetViewHost) overlay).getFolderBounds(this.targetRect) && Utilities.isDescendantOffset(layout, hoverView, this.offsetXY)) {
                                this.targetRect.offset(this.offsetXY[0], this.offsetXY[1]);
                            }
                        }
                        this.intersectRect.set(this.targetRect);
                        if (this.intersectRect.intersect(dragRect)) {
                            int w = this.intersectRect.width();
                            int h = this.intersectRect.height();
                            if (w != 0 && h != 0) {
                                // The share of the target's area that the drag covers. For
                                // example, with a 100x100 target, an 80x100 overlap gives 0.8.
                                float interPercent = ((float) (w * h)) / ((float) (this.targetRect.width() * this.targetRect.height()));
                                // A negative value means the drag's center lies right of the
                                // target's center.
                                float dist = this.targetRect.exactCenterX() - dragRect.exactCenterX();
                                // The horizontal overlap measured from the side the drag enters,
                                // as a fraction of the target's width. For example, a target
                                // spanning 0..100 and a drag spanning 10..110 give 100 - 10 = 90,
                                // so perDiv = 0.9.
                                float perDiv = ((float) Math.abs(this.targetRect.right <= dragRect.right ? this.targetRect.right - dragRect.left : dragRect.right - this.targetRect.left)) / ((float) this.targetRect.width());
                                // Decide between swapping with the hovered view and shifting it aside
                                boolean shouldSwap = perDiv > 0.9f && interPercent > 0.76f;
                                // A weaker overlap can still swap at 0.37 for both ratios, unless
                                // coliPortect blocks it.
                                if (!shouldSwap) {
                                    View draggedView = dragInfo.targetView;
                                    boolean coliPortect = false;
                                    // Cells are compared by linear index, row * countX + col.
                                    // dragIndex is lowered to the vacant cell's index when that
                                    // index is smaller. The guard is set when the hovered cell
                                    // comes after dragIndex. For example, with countX 4, a drag at
                                    // (1,2) gives 9 and a vacant cell at (3,1) gives 7, so
                                    // dragIndex becomes 7; a hover at (0,2) gives 8 > 7, so the
                                    // guard is set.
                                    if (dist < 0.0f) {
                                        if (layout != null && hoverView != null && draggedView != null) {
                                            this.tmpCell[1] = 0;
                                            this.tmpCell[0] = 0;
                                            // If the hovered view's cell is not found, the guard
                                            // stays false.
                                            if (layout.getCellOf(hoverView, this.tmpCell)) {
                                                int[] vacantCell = new int[2];
                                                boolean hasVacant = layout.findVacantCell(vacantCell);
                                                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) draggedView.getLayoutParams();
                                                int dragIndex;
                                                if (hasVacant) {
                                                    int vacantIndex = vacantCell[1] * layout.getCountX() + vacantCell[0];
                                                    dragIndex = lp.cellY * layout.getCountX() + lp.cellX;
                                                    if (dragIndex >= vacantIndex) {
                                                        dragIndex = vacantIndex;
                                                    }
                                                } else {
                                                    dragIndex = lp.cellY * layout.getCountX() + lp.cellX;
                                                }
                                                coliPortect = this.tmpCell[0] + this.tmpCell[1] * layout.getCountX() > dragIndex;
                                            }
                                        }
                                    } else {
                                        // This is the mirror case. dragIndex is raised to the
                                        // vacant index when it does not exceed it, and the guard
                                        // is set when the hovered cell comes before dragIndex.
                                        if (layout != null && hoverView != null && draggedView != null) {
                                            this.tmpCell[1] = 0;
                                            this.tmpCell[0] = 0;
                                            if (layout.getCellOf(hoverView, this.tmpCell)) {
                                                int[] vacantCell = new int[2];
                                                boolean hasVacant = layout.findVacantCell(vacantCell);
                                                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) draggedView.getLayoutParams();
                                                int dragIndex;
                                                if (hasVacant) {
                                                    int vacantIndex = vacantCell[1] * layout.getCountX() + vacantCell[0];
                                                    dragIndex = lp.cellY * layout.getCountX() + lp.cellX;
                                                    if (dragIndex <= vacantIndex) {
                                                        dragIndex = vacantIndex;
                                                    }
                                                } else {
                                                    dragIndex = lp.cellY * layout.getCountX() + lp.cellX;
                                                }
                                                coliPortect = this.tmpCell[0] + this.tmpCell[1] * layout.getCountX() < dragIndex;
                                            }
                                        }
                                    }
                                    // Without the guard, for example, perDiv 0.5 with interPercent
                                    // 0.4 is enough to swap.
                                    shouldSwap = !coliPortect && perDiv > 0.37f && interPercent > 0.37f;
                                }
                                // A swap needs the host to contain the dragged view. It cancels
                                // any pending shift and is scheduled at most once per 150 ms
                                // window.
                                if (this.host.containsView(dragInfo.targetView) && shouldSwap) {
                                    this.shiftTimer.cancel();
                                    if (!this.swapTimer.isScheduled() && hoverView != this.shiftedView) {
                                        this.deferredSwap.bind(layout, hoverView, dragInfo);
                                        this.swapTimer.setCallback(this.deferredSwap);
                                        this.swapTimer.schedule(150L);
                                    }
                                } else if (!hasShiftedView()) {
                                    // With no active shift, an overlap above 37% clears the old
                                    // state and schedules a shift; a lower overlap cancels
                                    // everything.
                                    if (interPercent > 0.37f) {
                                        clearShift(true);
                                        scheduleShift(layout, hoverView, dragInfo);
                                    } else {
                                        this.shiftTimer.cancel();
                                        clearShift(true);
                                    }
                                } else if (hasShiftedView()) {
                                    // With a shift active, an overlap of 60% or less undoes it and
                                    // reschedules only when the drag center is left of the
                                    // target's center. A larger overlap keeps the shift and
                                    // cancels any pending one.
                                    if (interPercent <= 0.6f) {
                                        clearShift(true);
                                        if (dist > 0.0f) {
                                            scheduleShift(layout, hoverView, dragInfo);
                                        }
                                    } else {
                                        this.shiftTimer.cancel();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    final void placeView(CellLayout newLayout, View targetView, LauncherCellAnimator dragInfo) {
        // Nothing is done for a null argument, for a target that is the dragged view itself, or
        // while the layout animates.
        if (newLayout != null && targetView != null && dragInfo != null && dragInfo.targetView != null && targetView != dragInfo.targetView && !newLayout.isAnimating()) {
            CellLayout oldLayout = dragInfo.cellLayout;
            View originalView = dragInfo.targetView;
            boolean savedHold;
            int x;
            CellLayout.LayoutParams lp;
            // Within one layout, the cells move from the dragged cell toward the target cell, and
            // the target cell is then marked occupied as a 1x1 cell.
            if (oldLayout == newLayout) {
                if (newLayout.getCellOf(targetView, this.dropCell) && newLayout.getCellOf(originalView, this.moveCell)) {
                    newLayout.moveCells(this.moveCell, this.dropCell);
                    newLayout.markCells(this.dropCell[0], this.dropCell[1], 1, 1, true);
                    lp = (CellLayout.LayoutParams) originalView.getLayoutParams();
                    if (lp != null) {
                        lp.cellX = this.dropCell[0];
                        lp.cellY = this.dropCell[1];
                        // forceRelayout is set to true only for the duration of setupLayoutParams
                        // and then restored to its previous value.
                        savedHold = lp.forceRelayout;
                        lp.forceRelayout = true;
                        newLayout.setupLayoutParams(lp);
                        lp.forceRelayout = savedHold;
                        x = lp.getLayoutX();
                        int y = lp.getLayoutY();
                        // The view is placed at the computed coordinates at once and keeps its
                        // current size.
                        originalView.layout(x, y, originalView.getWidth() + x, originalView.getHeight() + y);
                        this.host.setCurrentLayout(newLayout);
                        this.host.placeView(newLayout, originalView, this.dropCell[0], this.dropCell[1]);
                    }
                    // Edit mode is turned off when both cells are found, even when the view has no
                    // layout params.
                    this.host.setEditMode(false);
                    return;
                }
                return;
            } else if (newLayout.isFull() || !newLayout.getCellOf(targetView, this.dropCell)) {
                return;
            } else {
                // moveCell receives the vacant cell; it is marked with the dragged view's spans,
                // and then the cells move from there to the drop cell.
                newLayout.findVacantCell(this.moveCell);
                lp = (CellLayout.LayoutParams) originalView.getLayoutParams();
                if (lp != null) {
                    newLayout.markCells(this.moveCell[0], this.moveCell[1], lp.cellHSpan, lp.cellVSpan, true);
                    newLayout.moveCells(this.moveCell, this.dropCell);
                    // moveCell is reused for the old position so that the old layout can free that
                    // cell.
                    this.moveCell[0] = lp.cellX;
                    this.moveCell[1] = lp.cellY;
                    oldLayout.markCells(this.moveCell, false);
                    oldLayout.removeItem(originalView);
                    // Updated so that later calls treat the new layout as the drag's own.
                    dragInfo.cellLayout = newLayout;
                    lp.cellX = this.dropCell[0];
                    lp.cellY = this.dropCell[1];
                    savedHold = lp.forceRelayout;
                    lp.forceRelayout = true;
                    newLayout.setupLayoutParams(lp);
                    lp.forceRelayout = savedHold;
                    newLayout.addItem(originalView, lp, true);
                    x = lp.getLayoutX();
                    int y = lp.getLayoutY();
                    originalView.layout(x, y, originalView.getWidth() + x, originalView.getHeight() + y);
                    this.host.setCurrentLayout(newLayout);
                    this.host.placeView(newLayout, originalView, this.dropCell[0], this.dropCell[1]);
                    return;
                }
                return;
            }
        }
    }

    private void scheduleShift(CellLayout layout, View hoverView, LauncherCellAnimator dragInfo) {
        // While a shift is pending, new calls are ignored. Repeated move events therefore keep the
        // first bound arguments and do not restart the 140 ms delay.
        if (!this.shiftTimer.isScheduled()) {
            this.deferredShift.bind(layout, hoverView, dragInfo);
            this.shiftTimer.setCallback(this.deferredShift);
            this.shiftTimer.schedule(140L);
        }
    }

    protected final void setShiftedView(View view) {
        // When a drag is running and the view is already the shifted one, nothing changes.
        if (!this.host.isDragging() || this.shiftedView != view) {
            this.shiftedView = view;
            this.host.setDragView(view);
            if (this.shiftedView instanceof LauncherWidget) {
                ((LauncherWidget) this.shiftedView).collapse();
            }
        }
    }

    private void clearShift(boolean isAnim) {
        // The swap timer is cancelled on every call.
        this.swapTimer.cancel();
        if (this.shiftedView != null && this.host.isDragging()) {
            // During a drag with a shifted view, edit mode is switched off if it was on, and
            // otherwise set to isAnim.
            if (this.host.isEditMode()) {
                this.host.setEditMode(false);
            } else {
                this.host.setEditMode(isAnim);
            }
        }
        if (this.shiftedView instanceof LauncherWidget) {
            ((LauncherWidget) this.shiftedView).expand();
        }
        this.shiftedView = null;
    }
}
