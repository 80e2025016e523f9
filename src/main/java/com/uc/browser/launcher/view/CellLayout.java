package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.uc.util.Utilities;

import java.util.ArrayList;

/**
 * One launcher page (or the grid of an open folder): a grid of cells with one grid for portrait
 * and one for landscape. The children sit in cellContainer; this view pads it and keeps the
 * occupancy of the cells. Cells are counted row-major; moveCells shifts the views between two
 * cells by one, animated, and reports each moved view through the listener.
 */
public class CellLayout extends ViewGroup {
    private static final int MOVE_DURATION = 200;

    protected CellGroupLayout cellContainer;
    CellLayoutListener layoutListener;
    /** The orientation (1 portrait, 2 landscape) the grid was last built for. */
    int displayMode;

    private int portraitCountX = 4;
    private int portraitCountY = 4;
    private int landscapeCountX = 6;
    private int landscapeCountY = 3;
    private final Rect portraitPadding = new Rect();
    private final Rect landscapePadding = new Rect();
    private int cellWidth;
    private int cellHeight;
    private int fixedGapX = -1;
    private int fixedGapY = -1;
    private int gapX;
    private int gapY;
    private int bottomAreaHeight;

    private boolean[][] occupied;
    private int updateDepth;

    private final ArrayList scheduledAnimations = new ArrayList();
    private final ArrayList activeAnimations = new ArrayList();
    private final ArrayList placements = new ArrayList();

    public CellLayout(Context context) {
        super(context);
        displayMode = Utilities.getOrientation();
        cellContainer = new CellGroupLayout(context);
        addView(cellContainer);
        occupied = new boolean[getCountX()][getCountY()];
    }

    public final void setCellLayoutListener(CellLayoutListener listener) {
        layoutListener = listener;
    }

    public final void setPortraitGrid(int countX, int countY) {
        portraitCountX = countX;
        portraitCountY = countY;
        rebuildLayout();
    }

    public final void setLandscapeGrid(int countX, int countY) {
        landscapeCountX = countX;
        landscapeCountY = countY;
        rebuildLayout();
    }

    public final void setPortraitPadding(int left, int top, int right, int bottom) {
        portraitPadding.set(left, top, right, bottom);
        requestLayoutIfAllowed();
    }

    public final void setLandscapePadding(int left, int top, int right, int bottom) {
        landscapePadding.set(left, top, right, bottom);
        requestLayoutIfAllowed();
    }

    /**
     * Cell width and height, then the gaps; a gap of -1 spreads the free width (or height) evenly
     * between the cells.
     */
    public final void setCellDimensions(int width, int height, int gapX, int gapY) {
        cellWidth = width;
        cellHeight = height;
        fixedGapX = gapX;
        fixedGapY = gapY;
        requestLayoutIfAllowed();
    }

    public final void setBottomAreaHeight(int height) {
        bottomAreaHeight = height;
    }

    protected final int getBottomAreaHeight() {
        return bottomAreaHeight;
    }

    public final int getLayoutOrientation() {
        return displayMode;
    }

    public final int getCountX() {
        return displayMode == 2 ? landscapeCountX : portraitCountX;
    }

    public final int getCountY() {
        return displayMode == 2 ? landscapeCountY : portraitCountY;
    }

    private Rect currentPadding() {
        return displayMode == 2 ? landscapePadding : portraitPadding;
    }

    // ---- children

    public final int getItemCount() {
        return cellContainer.getChildCount();
    }

    public final View getItemAt(int index) {
        return cellContainer.getChildAt(index);
    }

    /** The child whose span covers cell (x, y), or null. */
    public final View findChildAt(int x, int y) {
        return cellContainer.findChildAt(x, y);
    }

    /** The child under the point (x, y) of this view, or null. */
    public final View getViewAt(int x, int y) {
        int localX = x - cellContainer.getLeft();
        int localY = y - cellContainer.getTop();
        Rect hit = new Rect();
        for (int i = cellContainer.getChildCount() - 1; i >= 0; i--) {
            View child = cellContainer.getChildAt(i);
            if (child.getVisibility() == 0) {
                child.getHitRect(hit);
                if (hit.contains(localX, localY)) {
                    return child;
                }
            }
        }
        return null;
    }

    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    public final boolean isFull() {
        int countX = getCountX();
        int countY = getCountY();
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (!occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void addItem(View child) {
        addItem(child, (LayoutParams) child.getLayoutParams(), true);
    }

    /**
     * Adds child to the grid at the cell of lp; with markCells the cells of its span become
     * occupied.
     */
    public final void addItem(View child, LayoutParams lp, boolean markCells) {
        if (child == null) {
            return;
        }
        if (lp == null) {
            lp = new LayoutParams();
        }
        setupLayoutParams(lp);
        if (markCells) {
            markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        cellContainer.addView(child, lp);
    }

    /** Removes child from the grid and frees the cells of its span. */
    public final void removeItem(View child) {
        if (child == null || child.getParent() != cellContainer) {
            return;
        }
        if (child.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
        }
        cellContainer.removeView(child);
    }

    /** Whether child sits in this layout's grid. */
    public final boolean containsItem(View child) {
        return child != null && child.getParent() == cellContainer;
    }

    /** Takes child out of the grid for a while, freeing its cells. */
    public final void detachItem(View child) {
        removeItem(child);
    }

    /** Puts a detached child back at the cell its params hold; nothing when it is still there. */
    public final void reattachItem(View child) {
        if (child != null && !containsItem(child)) {
            addItem(child);
        }
    }

    @Override
    public void removeView(View view) {
        if (view != null && view.getParent() == cellContainer) {
            removeItem(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    public void removeAllViews() {
        cellContainer.removeAllViews();
        clearOccupied();
    }

    /**
     * Only the cell container (and what subclasses allow) is a direct child; anything else added
     * here goes into the grid.
     */
    protected boolean isAllowedChild(View view) {
        return view == cellContainer;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (cellContainer == null || isAllowedChild(child)) {
            super.addView(child, index, params);
        } else {
            addItem(child, params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(), true);
        }
    }

    /** A dragged view left this layout (dropped into a folder): its cells are freed. */
    public final void onItemDropped(View view, boolean detach, boolean notifyListener) {
        if (view == null) {
            return;
        }
        if (detach) {
            removeItem(view);
        } else if (view.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
        }
        if (notifyListener && layoutListener != null) {
            layoutListener.onLayoutChanged(this);
        }
    }

    // ---- cells

    private void clearOccupied() {
        occupied = new boolean[getCountX()][getCountY()];
    }

    public final void markCells(int[] cell, boolean value) {
        markCells(cell[0], cell[1], 1, 1, value);
    }

    public final void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        int countX = getCountX();
        int countY = getCountY();
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (x >= 0 && x < countX && y >= 0 && y < countY) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    private boolean isVacant(int cellX, int cellY, int spanX, int spanY) {
        if (cellX + spanX > getCountX() || cellY + spanY > getCountY()) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean findVacantCell(int[] cell) {
        return findVacantCell(cell, 1, 1);
    }

    /** The first vacant block of spanX by spanY cells, row-major; false when there is none. */
    public final boolean findVacantCell(int[] cell, int spanX, int spanY) {
        int countX = getCountX();
        int countY = getCountY();
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (isVacant(x, y, spanX, spanY)) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean getCellOf(View view, int[] cell) {
        if (view == null || view.getParent() != cellContainer || !(view.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        cell[0] = lp.cellX;
        cell[1] = lp.cellY;
        return true;
    }

    /** The last occupied cell in row-major order; false when no cell is occupied. */
    public final boolean getLastOccupiedCell(int[] cell) {
        int countX = getCountX();
        for (int index = countX * getCountY() - 1; index >= 0; index--) {
            if (occupied[index % countX][index / countX]) {
                cell[0] = index % countX;
                cell[1] = index / countX;
                return true;
            }
        }
        return false;
    }

    /** True when cell a comes after cell b in row-major order. */
    public static boolean isCellAfter(int[] a, int[] b) {
        return a[1] > b[1] || (a[1] == b[1] && a[0] > b[0]);
    }

    /** A portrait cell to the landscape grid, through its row-major index. */
    public static void convertCell(int[] in, int[] out, int portraitColumns, int landscapeColumns) {
        int index = in[1] * portraitColumns + in[0];
        out[0] = index % landscapeColumns;
        out[1] = index / landscapeColumns;
    }

    /** A landscape cell back to the portrait grid, through its row-major index. */
    public static void computeCellPosition(int[] in, int[] out, int portraitColumns, int landscapeColumns) {
        int index = in[1] * landscapeColumns + in[0];
        out[0] = index % portraitColumns;
        out[1] = index / portraitColumns;
    }

    /** A cell of the landscape grid in portrait coordinates; a portrait layout copies it. */
    public final void mapToPortrait(int x, int y, int[] out) {
        if (displayMode == 2) {
            computeCellPosition(new int[] { x, y }, out, portraitCountX, landscapeCountX);
        } else {
            out[0] = x;
            out[1] = y;
        }
    }

    /** The bounds of cell (x, y) in this view's coordinates. */
    public final void cellToRect(int x, int y, Rect rect) {
        int left = cellContainer.getLeft() + x * (cellWidth + gapX);
        int top = cellContainer.getTop() + y * (cellHeight + gapY);
        rect.set(left, top, left + cellWidth, top + cellHeight);
    }

    /** The cell nearest to point (x, y) of this view where a spanX by spanY block fits. */
    public final int[] findNearestCell(int x, int y, int spanX, int spanY) {
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        Rect rect = new Rect();
        int countX = getCountX();
        int countY = getCountY();
        for (int cy = 0; cy <= countY - spanY; cy++) {
            for (int cx = 0; cx <= countX - spanX; cx++) {
                cellToRect(cx, cy, rect);
                double dx = rect.centerX() - x;
                double dy = rect.centerY() - y;
                double distance = Math.sqrt(dx * dx + dy * dy);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new int[] { cx, cy };
                }
            }
        }
        return best;
    }

    /** The child (other than ignore) whose bounds hold the centre of rect, in this view's coordinates. */
    public final View findOverlappingChild(Rect rect, View ignore) {
        int centerX = rect.centerX() - cellContainer.getLeft();
        int centerY = rect.centerY() - cellContainer.getTop();
        Rect hit = new Rect();
        for (int i = cellContainer.getChildCount() - 1; i >= 0; i--) {
            View child = cellContainer.getChildAt(i);
            if (child != ignore && child.getVisibility() == 0) {
                child.getHitRect(hit);
                if (hit.contains(centerX, centerY)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Shifts the views between cell from and cell to by one cell toward from, row-major, so that
     * from ends occupied and to vacant. Each moved view is animated to its new cell.
     */
    public final void moveCells(int[] from, int[] to) {
        int countX = getCountX();
        int fromIndex = from[1] * countX + from[0];
        int toIndex = to[1] * countX + to[0];
        if (fromIndex == toIndex) {
            return;
        }
        int step = fromIndex < toIndex ? 1 : -1;
        ArrayList moving = new ArrayList();
        for (int index = fromIndex + step; index != toIndex + step; index += step) {
            View view = findChildAt(index % countX, index / countX);
            if (view != null && !moving.contains(view)) {
                moving.add(view);
            }
        }
        for (int i = 0; i < moving.size(); i++) {
            View view = (View) moving.get(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int target = lp.cellY * countX + lp.cellX - step;
            animateToCell(view, lp, target % countX, target / countX);
        }
        occupied[from[0]][from[1]] = true;
        occupied[to[0]][to[1]] = false;
    }

    private void animateToCell(View view, LayoutParams lp, int cellX, int cellY) {
        LayoutParams target = new LayoutParams(lp);
        target.cellX = cellX;
        target.cellY = cellY;
        cellContainer.applyCellSpec(target);
        Animation animation = new TranslateAnimation(0, target.x - lp.x, 0, target.y - lp.y);
        animation.setDuration(MOVE_DURATION);
        ViewPlacement placement = new ViewPlacement(this, view, cellX, cellY);
        animation.setAnimationListener(new LayoutAnimationListener(this, lp, cellX, cellY, cellContainer, view, animation, placement));
        scheduledAnimations.add(animation);
        activeAnimations.add(animation);
        placements.add(placement);
        post(new StartAnimationRunnable(this, view, animation));
    }

    public final ArrayList getScheduledAnimations() {
        return scheduledAnimations;
    }

    public final ArrayList getActiveAnimations() {
        return activeAnimations;
    }

    public final ArrayList getPlacements() {
        return placements;
    }

    public final boolean isAnimating() {
        return !activeAnimations.isEmpty();
    }

    /** Ends every cell move at once: each view takes its target cell. */
    public final void cancelAnimations() {
        ArrayList pending = new ArrayList(placements);
        for (int i = 0; i < pending.size(); i++) {
            ViewPlacement placement = (ViewPlacement) pending.get(i);
            Animation animation = placement.view.getAnimation();
            if (animation != null) {
                animation.cancel();
                // cancel() reports the end, which commits the move through the listener
            }
        }
        scheduledAnimations.clear();
        activeAnimations.clear();
        placements.clear();
    }

    /** A view reached its cell after a move: the listener hears of the drop there. */
    static void access$1400(CellLayout layout, View view, int cellX, int cellY) {
        layout.post(new DropNotifier(layout, view, cellX, cellY));
    }

    /** The orientation changed: the grid is rebuilt for the new one. */
    static void access$1500(CellLayout layout) {
        layout.rebuildLayout();
    }

    /**
     * Rebuilds the occupancy for the current orientation: each child's cell is taken into the
     * orientation's grid.
     */
    private void rebuildLayout() {
        int orientation = Utilities.getOrientation();
        displayMode = orientation;
        clearOccupied();
        int count = cellContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = cellContainer.getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                setupLayoutParams(lp);
                markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
            }
        }
        requestLayoutIfAllowed();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new LayoutRefresher(this));
    }

    // ---- layout

    /**
     * Resolves lp for this layout: a cell kept for the other orientation is converted to this
     * one, a cell kept per orientation is taken, and the pixel bounds are computed.
     */
    public final void setupLayoutParams(LayoutParams lp) {
        if (lp.orientation != 0 && lp.orientation != displayMode) {
            int[] out = new int[2];
            if (lp.orientation == 2) {
                computeCellPosition(new int[] { lp.cellX, lp.cellY }, out, portraitCountX, landscapeCountX);
            } else {
                convertCell(new int[] { lp.cellX, lp.cellY }, out, portraitCountX, landscapeCountX);
            }
            lp.cellX = out[0];
            lp.cellY = out[1];
            lp.orientation = displayMode;
        }
        int[] cell = displayMode == 2 ? lp.landscapeCell : lp.portraitCell;
        if (cell != null) {
            lp.cellX = cell[0];
            lp.cellY = cell[1];
            lp.cellHSpan = cell[2];
            lp.cellVSpan = cell[3];
        }
        cellContainer.setCellSpec(cellWidth, cellHeight, gapX, gapY);
        cellContainer.applyCellSpec(lp);
    }

    public final void beginUpdate() {
        updateDepth++;
    }

    public final void endUpdate() {
        if (updateDepth > 0) {
            updateDepth--;
        }
        if (updateDepth == 0) {
            requestLayout();
        }
    }

    private void requestLayoutIfAllowed() {
        if (updateDepth == 0) {
            requestLayout();
        }
    }

    @Override
    public void requestLayout() {
        if (updateDepth == 0) {
            super.requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (displayMode != Utilities.getOrientation()) {
            rebuildLayout();
        }
        Rect padding = currentPadding();
        int countX = getCountX();
        int countY = getCountY();
        int width = MeasureSpec.getSize(widthSpec);
        int innerWidth = Math.max(0, width - padding.left - padding.right);
        gapX = fixedGapX >= 0 ? fixedGapX : (countX > 1 ? Math.max(0, (innerWidth - countX * cellWidth) / (countX - 1)) : 0);
        int contentHeight = countY * cellHeight;
        int height;
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightSpec);
            int innerHeight = Math.max(0, height - padding.top - padding.bottom);
            gapY = fixedGapY >= 0 ? fixedGapY : (countY > 1 ? Math.max(0, (innerHeight - contentHeight) / (countY - 1)) : 0);
        } else {
            gapY = fixedGapY >= 0 ? fixedGapY : 0;
            height = padding.top + padding.bottom + contentHeight + Math.max(0, countY - 1) * gapY;
        }
        cellContainer.setCellSpec(cellWidth, cellHeight, gapX, gapY);
        int innerHeight = Math.max(0, height - padding.top - padding.bottom);
        cellContainer.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect padding = currentPadding();
        cellContainer.layout(padding.left, padding.top, padding.left + cellContainer.getMeasuredWidth(), padding.top + cellContainer.getMeasuredHeight());
        layoutChildren();
    }

    protected void layoutChildren() {
        int count = cellContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            layoutChild(cellContainer.getChildAt(i));
        }
    }

    /** Places child at the bounds of its cell, unless a move animation is carrying it. */
    protected final void layoutChild(View child) {
        if (child.getVisibility() == 8 || child.getAnimation() != null || !(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        setupLayoutParams(lp);
        int width = lp.fillWidth ? cellContainer.getWidth() : lp.width;
        int height = lp.fillHeight ? cellContainer.getHeight() : lp.height;
        child.layout(lp.x, lp.y, lp.x + width, lp.y + height);
    }

    /**
     * The place of a child in the grid: its cell and span, and the pixel bounds that setup
     * computes from the cell size and gaps.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        /** The grid (1 portrait, 2 landscape) that cellX and cellY refer to; 0 is the current one. */
        public int orientation;
        public int x;
        public int y;
        public boolean fillWidth;
        public boolean fillHeight;
        public boolean locked;
        public boolean isPlaceholder;
        public boolean forceRelayout;
        public boolean settled;
        int[] portraitCell;
        int[] landscapeCell;

        public LayoutParams() {
            super(-1, -1);
        }

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(-1, -1);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = spanX;
            this.cellVSpan = spanY;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            cellX = source.cellX;
            cellY = source.cellY;
            cellHSpan = source.cellHSpan;
            cellVSpan = source.cellVSpan;
            orientation = source.orientation;
            x = source.x;
            y = source.y;
            fillWidth = source.fillWidth;
            fillHeight = source.fillHeight;
            locked = source.locked;
            portraitCell = source.portraitCell;
            landscapeCell = source.landscapeCell;
        }

        /** The cell and span used while the screen is portrait. */
        public final void setPortraitCell(int cellX, int cellY, int spanX, int spanY) {
            portraitCell = new int[] { cellX, cellY, spanX, spanY };
        }

        /** The cell and span used while the screen is landscape. */
        public final void setLandscapeCell(int cellX, int cellY, int spanX, int spanY) {
            landscapeCell = new int[] { cellX, cellY, spanX, spanY };
        }

        public final void setup(int cellWidth, int cellHeight, int gapX, int gapY) {
            width = cellHSpan * cellWidth + (cellHSpan - 1) * gapX - leftMargin - rightMargin;
            height = cellVSpan * cellHeight + (cellVSpan - 1) * gapY - topMargin - bottomMargin;
            x = cellX * (cellWidth + gapX) + leftMargin;
            y = cellY * (cellHeight + gapY) + topMargin;
        }

        public final int getLayoutX() {
            return x;
        }

        public final int getLayoutY() {
            return y;
        }
    }
}
