/*
 * Download list that tracks its scroll state, caps its height to the space left by the tab bar,
 * group headers and toolbar, and blocks drags past either end. The scroll listener writes
 * scrollState; every dispatched touch restarts a 2-second timer that resets it to 0, as does a
 * cancelled touch. scrollCallback receives each state change, and refreshItemBackgrounds reapplies
 * themed backgrounds to item rows.
 */
package com.uc.browser.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.MelvaLor.bp.R;
import com.uc.util.ItemStyle;
import com.uc.util.Utilities;
import com.uc.widget.ListViewEx;

final class ScrollTrackingListView extends ListViewEx {
    /**
     * Last state from the scroll listener; 0 means idle and is also forced by the reset timer and
     * by ACTION_CANCEL.
     */
    int scrollState = 0;
    private Runnable resetRunnable = new ResetScrollRunnable(this);
    private int lastTouchY = 0;
    private int downX = 0;
    private int downY = 0;

    private AbsListView.OnScrollListener scrollListener = new DownloadScrollListener(this);

    ItemSelectListener scrollCallback;
    private boolean tabbarHidden = false;

    /**
     * Fallback of 6 pixels, kept when the system reports a slop of 0.
     */
    private int touchSlop = 6;

    public ScrollTrackingListView(Context context) {
        super(context);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (slop != 0) {
            touchSlop = slop;
        }
        setOnScrollListener(scrollListener);
        scheduleReset();
    }

    public final void setScrollCallback(ItemSelectListener listener) {
        scrollCallback = listener;
    }

    public final int getScrollState() {
        return scrollState;
    }

    private void scheduleReset() {
        // Removing first keeps only one reset pending, so the state resets 2 seconds after the
        // last touch event.
        removeCallbacks(resetRunnable);
        postDelayed(resetRunnable, 2000);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                scrollState = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    public final void markTabbarHidden() {
        // Once set, onMeasure reserves one group header height instead of two; nothing clears the
        // flag.
        tabbarHidden = true;
    }

    public static StateListDrawable createStateDrawable(Drawable base, Drawable pressed) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry must come first, because a StateListDrawable uses the first matching
        // entry and the empty set matches every state.
        stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
        stateListDrawable.addState(View.EMPTY_STATE_SET, base);
        return stateListDrawable;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Resources res = getResources();
        int tabbarHeight = ((int) res.getDimension(R.dimen.tabbar_height)) + ((int) res.getDimension(R.dimen
                .tabbar_cursor_height));
        // Height cap = cached height minus tab bar and cursor, group headers (two, or one once the
        // tab bar is hidden) and toolbar; for example 1920 - 104 - 2*80 - 120 = 1536 pixels,
        // passed as AT_MOST.
        int measuredHeight = ((Utilities.cachedHeight - tabbarHeight) - (((int) res.getDimension(R.dimen
                .download_group_h)) * (tabbarHidden ? 1 : 2))) - ((int) res.getDimension(R.dimen.toolbar_height));
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(measuredHeight, View
                .MeasureSpec.AT_MOST));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Swallows moves that would drag the list past its top or bottom edge.
        boolean isScrollAtEdge = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Starting lastTouchY at the down point makes the first move's delta measured from
                // there.
                lastTouchY = downY;
                break;
            case MotionEvent.ACTION_MOVE: {
                int currentY = (int) event.getY();
                // Moves within touch slop of the down point on both axes are never blocked.
                boolean validMove = Math.abs(event.getX() - (float) downX) > (float) touchSlop || Math.abs(event
                        .getY() - (float) downY) > (float) touchSlop;
                if (validMove) {
                    int deltaY = currentY - lastTouchY;
                    if (deltaY != 0) {
                        int childCount = getChildCount();
                        int firstPos = getFirstVisiblePosition();
                        int lastPos = getLastVisiblePosition();
                        // An adapter must be set whenever a move past the slop arrives.
                        int itemCount = getAdapter().getCount();
                        if (childCount > 0) {
                            // Top edge: first item at position 0, its top not above the list, and
                            // the finger moving down.
                            boolean atTopPullingDown = firstPos == 0 && getChildAt(0).getTop() >= 0 && deltaY > 0;
                            if (lastPos == itemCount - 1) {
                                View lastChild = getChildAt(childCount - 1);
                                // Bottom edge: last item visible, its bottom inside the list and
                                // the finger moving up; otherwise only the top test decides.
                                if (lastChild.getBottom() > getMeasuredHeight() || deltaY >= 0) {
                                    isScrollAtEdge = atTopPullingDown;
                                } else {
                                    isScrollAtEdge = true;
                                }
                            } else {
                                isScrollAtEdge = atTopPullingDown;
                            }
                        }
                    }
                }
                // Updated on every move, blocked or not, so each delta covers a single event.
                lastTouchY = currentY;
                break;
            }
            default:
                isScrollAtEdge = false;
                break;
        }

        scheduleReset();
        if (isScrollAtEdge) {
            // Returning false without calling super keeps this move away from the list.
            return false;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public final void refreshItemBackgrounds() {
        ItemStyle style = new ItemStyle();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            // Only rows tagged with a DownloadItemView are restyled and then told to reattach
            // through onAttach.
            if (tag instanceof DownloadItemView) {
                // Index 0 of the style's drawables is the normal background and index 1 the
                // pressed one.
                child.setBackgroundDrawable(createStateDrawable(style.getBackgroundDrawables()[0], style
                        .getBackgroundDrawables()[1]));
                DownloadItemView itemView = (DownloadItemView) tag;
                itemView.onAttach();
            }
        }
    }
}
