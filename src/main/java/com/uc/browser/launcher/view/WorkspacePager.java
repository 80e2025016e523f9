package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.uc.browser.launcher.drag.CellHost;
import com.uc.browser.launcher.drag.ReorderHandler;
import com.uc.browser.launcher.item.WidgetViewHost;
import android.animation.ObjectAnimator;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.settings.LauncherPageSettings;
import com.uc.util.LaunchStats;
import com.uc.util.RectAnimationWrapper;
import com.uc.widget.TabPager;
import com.uc.widget.TouchInterceptor;

import java.util.ArrayList;

/**
 * A {@link TabPager} whose pages are {@link CellLayout}s.
 *
 */
public final class WorkspacePager extends TabPager implements CellHost {
    /** Whether the highlight around the drag rect is drawn. */
    boolean highlighting = false;

    /** Page widgets offered the touches of their page, see addTouchInterceptor. */
    private ArrayList touchInterceptors = new ArrayList();

    /** An instance of ReorderHandler subclass. */
    private ReorderHandler folderItem;

    /** Whether the shadow has been loaded. */
    private boolean shadowLoaded = false;

    /** The edge shadow drawable of WorkspacePager. */
    private Drawable shadowDrawable;

    /** The {@link PageChangeListener} object. */
    PageChangeListener pagerListener;

    /** The highlight drawable drawn around the drag rect. */
    private Drawable highlightDrawable;

    /**
     * A tmp cache to hold a mapped cell position.
     *
     * @see #placeView(CellLayout, View, int, int)
     */
    int[] tmpLocation = new int[2];

    /** A LinearInterpolator instance. */
    private LinearInterpolator interpolator;

    /** A list of animators. */
    ArrayList animators;

    /** Whether the WorkspacePager is dragOver.*/
    private boolean dragOver = false;

    /** A reused Rect structure. */
    private Rect paddingRect = new Rect();

    /** A reused Rect structure. */
    private Rect dragRect = new Rect();

    /** A reused Rect structure. */
    private Rect offsetRect = new Rect();

    /** A reused location buffer. */
    private int[] location = new int[2];

    /** Whether the scrolling is locked. */
    private boolean scrollLocked = false;

    // Accessor used by the animation listeners.
    static boolean access$1600(final WorkspacePager pager) {
        pager.highlighting = false;
        return false;
    }

    /**
     * Constructor.
     *
     * @param context Context instance.
     */
    public WorkspacePager(final Context context) {
        super(context);
    }

    /**
     * Retrieves the highlight used for showing hover effect.
     */
    private void loadHighlight(final boolean forced) {
        // Equivalent to forced || highlightDrawable != null. An unforced call only reloads a
        // drawable that is already loaded and never loads one for the first time.
        if (forced || (!forced && highlightDrawable != null)) {
            final ResourceProvider skinManager = ThemeManager.getInstance().getResourceProvider();
            if (skinManager != null) {
                highlightDrawable = skinManager.getDrawable("folder_highlight.fixed.9.png");
            }
        }
    }

    /**
     * Loads the edge shadow drawable.
     */
    private void loadShadow(final boolean forced) {
        // Same rule as the highlight: an unforced call only reloads a shadow that was already
        // loaded.
        if (forced || (!forced && shadowDrawable != null)) {
            final ResourceProvider skinManager = ThemeManager.getInstance().getResourceProvider();
            if (skinManager != null) {
                // Any failure while loading or applying the shadow is ignored, and the pager keeps
                // working without new edge shadows.
                try {
                    shadowDrawable = skinManager.getDrawable("tab_shadow_left.png");
                    setEdgeShadows(shadowDrawable, shadowDrawable);
                } catch (final Throwable t) {
                    // If shadow is not loaded, ignore it.
                }
            }
        }
    }

    /**
     * Loads the shadow on the first touch event.
     *
     * @param event A MotionEvent instance.
     *
     * @return The consuming flag of the event in processing.
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // Loaded lazily on the first touch and only once; shadowLoaded is set even if loading
        // failed.
        if (!shadowLoaded) {
            loadShadow(true);
            shadowLoaded = true;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Registers a page widget that sees the touches of its page first.
     */
    public final void addTouchInterceptor(final TouchInterceptor interceptor) {
        if (interceptor != null && !touchInterceptors.contains(interceptor)) {
            touchInterceptors.add(interceptor);
        }
    }

    /**
     * The pager does not take the gesture while an interceptor of the current page handles it.
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        for (int i = 0; i < touchInterceptors.size(); i++) {
            TouchInterceptor interceptor = (TouchInterceptor) touchInterceptors.get(i);
            if (interceptor.getIndex() == getCurrentPage() && interceptor.onTouch(event)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    public final void loadResources() {
        loadHighlight(false);
        loadShadow(false);
    }

    /**
     * Returns the ReorderHandler instance, creating it on first use.
     *
     * @return The ReorderHandler of this pager.
     */
    public final DragHandler getController() {
        // Created on first use and reused afterwards.
        if (folderItem == null) {
            folderItem = new ReorderHandler(this);
        }
        return folderItem;
    }

    /**
     * Adds a child; CellLayout children get a forwarder to this pager.
     *
     * @param child The child view.
     */
    @Override
    public final void addView(final View child) {
        super.addView(child);
        // Only CellLayout children get a forwarder; other views are added without a callback.
        if (child instanceof CellLayout) {
            ((CellLayout) child).setCellLayoutListener(
                    new CellLayoutForwarder(this));
        }
    }

    @Override
    public final CellLayout getCurrentLayout() {
        final View current = getCurrentTabView();
        return current instanceof CellLayout ? (CellLayout) current
                : null;
    }

    @Override
    public final void setBounds(final Rect bounds) {
        // Fills the given rect with this view's position in its parent; this view's own bounds are
        // not changed.
        bounds.left = getLeft();
        bounds.top = getTop();
        bounds.right = getRight();
        bounds.bottom = getBottom();
    }

    @Override
    protected final void reportStat() {
        LaunchStats.reportLaunchStat("r11");
    }

    @Override
    protected final void onTabChanged(final int oldIndex, final int newIndex) {
        if (pagerListener != null) {
            pagerListener.onPageMoved(oldIndex, newIndex);
        }
    }

    /**
     * Checks whether there are available pages before the current page.
     *
     * @return The checking result.
     *         true There are page(s) available.
     *         false Current page is the first.
     */
    public final boolean hasPrevious() {
        return getCurrentTabIndex() > 0;
    }

    /**
     * Checks whether there are available pages after the current page.
     *
     * @return The checking result.
     *         true There are page(s) ahead of current page.
     *         false Current page is the last.
     */
    public final boolean hasNext() {
        // For example, with 4 pages this is true at index 2 and false at index 3.
        return getCurrentTabIndex() < getChildCount() - 1;
    }

    /**
     * Handles the previous page selection.
     */
    public final void previousPage() {
        // Requires a listener to be set. The index is read after the scroll call, and one less
        // than it is reported.
        scrollToAdjacentTab(false);
        final int index = getCurrentTabIndex();
        pagerListener.onPageDeleted(index - 1);
    }

    /**
     * Handles the next page selection.
     */
    public final void nextPage() {
        // Requires a listener to be set. The index is read after the scroll call, and one more
        // than it is reported.
        scrollToAdjacentTab(true);
        final int index = getCurrentTabIndex();
        pagerListener.onPageDeleted(index + 1);
    }

    /**
     * Retrieves the page count in this container.
     *
     * <p>This will be identical to the child count.
     *
     * @return The child count.
     */
    public final int getPageCount() {
        return getChildCount();
    }

    public final void removePage(final CellLayout page) {
        final int deletePageIndex = indexOfChild(page);
        // The index of the selected page before deleting.
        final int currentPageIndex = getCurrentTabIndex();
        int selectedPage = currentPageIndex;

        // Deleting a page at or before the current one moves the selection back by one, unless
        // the first page is current, which gives 0.
        if (deletePageIndex <= currentPageIndex && currentPageIndex > 0) {
            selectedPage = currentPageIndex - 1;
        } else if (deletePageIndex <= currentPageIndex) {
            selectedPage = 0;
        }

        // A computed index of 0 snaps to page 1 instead; deleting page 1 while on page 1 computes
        // 0 and snaps to 1. Snapping happens before removal, so the index refers to the old page
        // order.
        snapToTab(selectedPage == 0 ? 1 : selectedPage, false);

        removeView(page);

        invalidate();
    }

    public final CellLayout getPageAt(final int index) {
        final View child = getTabAt(index);
        // Returns null for a child that is not a CellLayout.
        return child instanceof CellLayout ? (CellLayout) child : null;
    }

    public final void updatePageView(final int screen, final View item, final boolean add,
            final boolean persist) {
        final CellLayout content = getPageAt(screen);
        if (content != null) {
            if (add) {
                content.addItem(item, (CellLayout.LayoutParams) item.getLayoutParams(), persist);
            } else {
                content.removeView(item);
            }
        }
    }

    @Override
    public final int indexOfLayout(final CellLayout view) {
        // Null maps to -1, the same value indexOfChild gives for a view not in this pager.
        return view != null ? indexOfChild(view) : -1;
    }

    public final int getCurrentPage() {
        return getCurrentTabIndex();
    }

    @Override
    public final void draw(final Canvas canvas) {
        // The highlight is drawn before super.draw so the pages are painted over it.
        if (highlighting) {
            if (highlightDrawable == null) {
                loadHighlight(true);
            }
            if (highlightDrawable != null) {
                // Padding pushes the drawable outward so its border surrounds dragRect, and adding
                // the scroll keeps it over the visible page. For example, scrollX 720,
                // dragRect.left 40 and left padding 8 give 752.
                highlightDrawable.getPadding(paddingRect);
                final int left = getScrollX();
                final int top = getScrollY();
                final int drawLeft = dragRect.left - paddingRect.left + left;
                final int drawTop = dragRect.top - paddingRect.top + top;
                final int drawRight = dragRect.right + paddingRect.right + left;
                final int drawBottom = dragRect.bottom + paddingRect.bottom + top;
                highlightDrawable.setBounds(drawLeft, drawTop, drawRight, drawBottom);
                // Draw the drag bounds.
                highlightDrawable.draw(canvas);
            }
        }

        super.draw(canvas);
    }

    public final void setDragOver(final boolean dragOver) {
        // Redraws only when the value actually changes.
        if (dragOver != this.dragOver) {
            this.dragOver = dragOver;
            invalidate();
        }
    }

    public final boolean isDragOver() {
        return dragOver;
    }

    /**
     * Starts the scale animation of the highlight around the given view.
     *
     * @param dragView The view to highlight.
     */
    @Override
    public final void setDragView(final View dragView) {
        if (dragView instanceof LauncherWidget) {
            final LauncherWidget view = (LauncherWidget) dragView;
            // Only widgets that are also WidgetViewHost can be highlighted.
            if (view == null || !(view instanceof WidgetViewHost)) {
                return;
            }

            // getFolderBounds fills dragRect; when it returns false the highlight stays off.
            if (((WidgetViewHost) view).getFolderBounds(dragRect)) {
                // Calculates the relative offset between the dragging view and the
                // workspace.
                final Rect offset = offsetRect;
                getLocationInWindow(location);
                final int currentX = location[0];
                final int currentY = location[1];
                view.getLocationInWindow(location);
                final int itemLeft = location[0];
                final int itemTop = location[1];
                // The offset is the item's window position minus the pager's; an item at 300,500
                // with the pager at 0,100 gives 300,400.
                final int offsetLeft = itemLeft - currentX;
                final int offsetTop = itemTop - currentY;
                offset.set(offsetLeft, offsetTop, offsetLeft + view.getMeasuredWidth(), offsetTop
                        + view.getMeasuredHeight());
                // The final drag scale animation with the relative offset.
                dragRect.offset(offset.left, offset.top);
                // Animates the rect's scale from 0.7 to 1.0 over 180 ms with linear timing.
                final ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(
                        new RectAnimationWrapper(dragRect), "scale",
                        new float[] {
                                0.7F, 1.0F
                        });
                scaleAnimator.setDuration(180L);
                scaleAnimator.setInterpolator(getInterpolator());
                scaleAnimator.addUpdateListener(new HostInvalidateListener(this));
                scaleAnimator.addListener(new PagerAnimatorCleanupListener(this));
                scaleAnimator.start();
                // Saves animation object for clean-up if the animation is canceled.
                getAnimators().add(scaleAnimator);

                highlighting = true;
            }
        }
    }

    /**
     * Hides the drag highlight.
     */
    public final void stopDragHover() {
        setEditMode(false);
    }

    /**
     * Hides the highlight when false; otherwise starts the shrink animation of the highlight.
     *
     * @param editing A boolean tag.
     *
     */
    @Override
    public final void setEditMode(final boolean editing) {
        // False hides the highlight at once without animation. True animates scale from 1.0 to
        // 0.8474576 over 180 ms and leaves highlighting unchanged.
        if (!editing) {
            highlighting = false;
            invalidate();
        } else {
            final ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(
                    new RectAnimationWrapper(dragRect), "scale", new float[] {
                            1.0F, 0.8474576F
                    });
            scaleAnimator.setDuration(180L);
            scaleAnimator.setInterpolator(getInterpolator());
            scaleAnimator.addUpdateListener(new ViewInvalidateListener(this));
            scaleAnimator.addListener(new AnimatorCleanupRefresher(this));
            scaleAnimator.start();

            getAnimators().add(scaleAnimator);
        }
    }

    /**
     * Returns the list into which animators are collected.
     *
     * <p>Create one if it has not been created yet or reuse in other
     * cases.
     *
     * @return ArrayList A list of Animators.
     */
    private ArrayList getAnimators() {
        if (animators == null) {
            animators = new ArrayList();
        }
        return animators;
    }

    /**
     * Returns the interpolator of the managed animator.
     *
     * <p>Create one the interpolator has not been created yet
     * or reuse in other cases.
     *
     * @return Interpolator An Interpolator instance.
     */
    private Interpolator getInterpolator() {
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        return interpolator;
    }

    /**
     * Checks whether any collected animator is still running.
     *
     * @return The checking result.
     *         true At least one animator is running.
     *         false No animator is running.
     */
    @Override
    public final boolean isEditMode() {
        // True while the animators list holds any animator, whatever the edit state.
        final ArrayList list = animators;
        return list != null && list.size() != 0;
    }

    /**
     * Checks whether the drag highlight is drawn.
     *
     * @return The checking result.
     *         true The highlight is drawn.
     *         false The highlight is not drawn.
     */
    @Override
    public final boolean isDragging() {
        return highlighting;
    }

    /**
     * Asks the pageListener whether the drop is accepted.
     *
     * @param item A View instance.
     * @param dragView A LauncherCellAnimator instance.
     *
     * @return The checking result; false if there is no pageListener.
     */
    @Override
    public final boolean acceptsDrop(final View item, final LauncherCellAnimator dragView) {
        return pagerListener != null ? pagerListener.acceptsDrop(item,
                dragView) : false;
    }

    /**
     * Notifies the pageListener of a view dropped on a page.
     *
     * @param target The page.
     * @param cell The dropped view.
     * @param cell2 The x position.
     * @param source The y position.
     */
    @Override
    public final void placeView(final CellLayout target, final View cell, final int cell2,
            final int source) {
        if (pagerListener != null) {
            int cellXPosition = cell2;
            int cellYPosition = source;
            // In placement mode 2 the cell is converted through mapCellPosition; other modes pass
            // the coordinates unchanged.
            if (target.getLayoutOrientation() == 2) {
                target.mapToPortrait(cell2, source, tmpLocation);
                cellXPosition = tmpLocation[0];
                cellYPosition = tmpLocation[1];
            }

            // The n-th position of the target layout of the drop action.
            final int index = indexOfChild(target);
            pagerListener.onViewDropped(cell, index,
                    cellXPosition, cellYPosition);
        }
    }

    /**
     * Locks the scrolling.
     *
     */
    public final void lockScroll() {
        scrollLocked = true;
    }

    /**
     * Unlocks the scrolling.
     *
     */
    public final void unlockScroll() {
        scrollLocked = false;
    }

    public final boolean isScrollLocked() {
        return scrollLocked;
    }

    /**
     * Scrolling the view by x and y pixels; while locked only during a touch drag, clamped.
     *
     * @param x The x axes scrolling offset.
     * @param y The y axes scrolling offset.
     */
    @Override
    public final void scrollBy(final int x, final int y) {
        // While scrolling is locked, only scrolls during a touch drag pass, clamped at the edge.
        if (!scrollLocked || getTouchState() == 1) {
            int dx = x;
            if (scrollLocked && getTouchState() == 1) {
                final int scrollX = getScrollX() + x;
                final int width = getMeasuredWidth();
                if (scrollX < width) {
                    final int gap = Math.abs(scrollX - width);
                    dx = x > 0 ? x - gap : x + gap;
                }
            }
            super.scrollBy(dx, y);
        }
    }

    /**
     * Snaps to a page; while the scrolling is locked only pages 1 up to
     * {@link LauncherPageSettings#maxLockedPage} are allowed.
     *
     * @param page An index indicating the target page.
     * @param smooth Whether to scroll smoothly.
     */
    @Override
    public final void snapToTab(final int page, final boolean smooth) {
        // When unlocked any page is allowed. When locked, page 0 and pages above
        // LauncherPageSettings.maxLockedPage are refused; with maxLockedPage 3, pages 1, 2 and 3 pass.
        if (!scrollLocked
                || (page != 0 && page <= LauncherPageSettings.maxLockedPage)) {
            super.snapToTab(page, smooth);
        }
    }

    /**
     * Asks the pageListener whether the view is a drag target.
     *
     * @param view A view that is going to be checked.
     *
     * @return The checking result; false if there is no pageListener.
     */
    @Override
    public final boolean containsView(final View view) {
        return pagerListener != null ? pagerListener.isDragTarget(view)
                : false;
    }

    /**
     * Passes the layout to the pageListener.
     *
     * @param layout A CellLayout instance.
     */
    @Override
    public final void setCurrentLayout(final CellLayout layout) {
        // Requires a listener; unlike acceptsDrop and containsView, this does not check for null.
        pagerListener.onLayoutDetached(layout);
    }

    /**
     * Passes the animator to the pageListener.
     *
     * @param animator A LauncherCellAnimator instance.
     */
    @Override
    public final void setDropTarget(final LauncherCellAnimator animator) {
        // Requires a listener; there is no null check here either.
        pagerListener.onDragStarted(animator);
    }

    public final View getChildAtPoint(final int x, final int y) {
        final CellLayout currentLayout = getCurrentLayout();
        // Only the current page is searched; returns null when that page is not a CellLayout.
        return currentLayout != null ? currentLayout.getViewAt(x, y) : null;
    }

    /**
     * Setups a page listener to know change of page in TabPager.
     *
     * @param listener The listener.
     */
    public final void setListener(final PageChangeListener listener) {
        // A null listener makes acceptsDrop and containsView return false and onTabChanged do
        // nothing.
        this.pagerListener = listener;
    }
}
