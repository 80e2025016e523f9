/*
 * Expandable homepage list that draws a separate top widget over its header area, revealed and
 * clipped as the header scrolls into view. Touch goes to that widget before the list.
 * dispatchTouchEvent tries dispatchToTopWidget first and gives the list only what the widget did
 * not take, rewriting a MOVE as a DOWN where the list would otherwise start mid-gesture. onTouch
 * can dispatch an event early and park the result for the next dispatchTouchEvent call. When an
 * expanded FoldingBar header holds a web window, consumeScrollDelta lets that window scroll before
 * the list moves, and screen-change events re-tune the scroll and spring factors and reset the
 * widget's animation progress.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.browser.webwindow.BrowserWebView;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;
import com.uc.util.stats.StatsReporter;
import com.uc.widget.TouchInterceptor;
import com.uc.widget.listview.AbsListView;
import com.uc.widget.listview.ExpandableAdapterBase;
import com.uc.widget.listview.ExpandableListView;
import com.uc.widget.listview.ListItemView;

public final class HomepageListView extends ExpandableListView implements NotificationListener, TouchInterceptor {
    private int index;
    @IField("mTopWidget")
    View topWidget;
    /**
     * Pixels added to the revealed height when placing and clipping the top widget, and subtracted
     * from its height for the extent and the progress, so set it before layout.
     */
    private int topWidgetOffset;
    /**
     * True once the list itself has received the start of the current gesture; UP and CANCEL reach
     * the list only while it is set.
     */
    private boolean touchDispatched;
    /**
     * Set on DOWN when springback is on and the list is overscrolled; the release is then turned
     * into a cancel followed by startSpringback.
     */
    private boolean cancelOnRelease;
    /**
     * While set, MOVE events are swallowed and any other action clears it.
     */
    private boolean touchLocked = false;
    /**
     * Set by onTouch after it has already dispatched an event; the next dispatchTouchEvent call
     * returns interceptResult instead of dispatching again.
     */
    private boolean interceptPending = false;
    private boolean interceptResult = false;
    /**
     * -1 means not loaded yet; dispatchDraw reads the dimension once and caches it here.
     */
    private int touchExpandY = -1;

    public HomepageListView(Context context) {
        super(context);
        initScrolling();
        initGroups();
        initHeaderBehavior();
        setCacheColorHint(0);
        setBackgroundDrawable(null);
        setScrollBarEnabled(false);
        initSpringback();
        initTopWidget();
        // Only non-international builds add the extra springback distance.
        if (!SettingModel.isInternationalVersion()) {
            ThemeManager.getInstance().getTheme();
            setSpringbackExtra((int) ResourceProvider.getDimension(R.dimen.weather_widget_springback_extra));
        }
        EventDispatcher.getInstance();
        // Registration makes notify run on each screen change.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_SCREEN_CHANGED);
    }

    @Override
    public final boolean onItemClicked(View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public final void setListAdapter(ListItemView listItemView) {
        // Item toggles from this adapter expand or collapse groups through HomepageScrollListener.
        if (listItemView instanceof HomePageListAdapter) {
            ((HomePageListAdapter) listItemView).setItemListener(new HomepageScrollListener(this));
        }
        super.setListAdapter(listItemView);
    }

    @Override
    protected final boolean isBounceEnabled() {
        return !SystemFacade.hasSmartBar();
    }

    @Override
    protected final void onCollapsed() {
        updateHeaderState();
    }

    @Override
    protected final void onExpanded() {
        updateHeaderState();
        StatsReporter.record(this, "f15");
    }

    @Override
    protected final void onScrollCancelled() {
        refreshTopWidget();
    }

    @Override
    protected final boolean isHeaderPinned(View view) {
        return view instanceof HomePageController ? ((HomePageController) view).isPinned() : false;
    }

    @Override
    protected final void expandHeader(View header, int headerPosition, boolean scrollToMiddle) {
        if (header instanceof HomePageController) {
            // A HomePageController header replaces the caller's scrollToMiddle with its own
            // choice.
            scrollToMiddle = ((HomePageController) header).shouldScrollToMiddle();
        }
        super.expandHeader(header, headerPosition, scrollToMiddle);
    }

    @Override
    protected final boolean shouldForceLayout(View child) {
        // Only in international builds are web view children marked for relayout and reported as
        // forced.
        if (SettingModel.isInternationalVersion() && (child instanceof BrowserWebView)) {
            child.forceLayout();
            return true;
        }
        return false;
    }

    public final void setTopWidget(View view) {
        this.topWidget = view;
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // super is used so the real header height counts even while getHeaderHeight reports 0 for
        // a full-screen expansion.
        if (super.getHeaderHeight() > 0) {
            View topWidget = this.topWidget;
            // Nothing is drawn while the list is overscrolled at the top, when the revealed height
            // is Integer.MIN_VALUE, or until revealed plus offset rises above 0.
            if (topWidget != null && getTopOverscroll() <= 0) {
                int topWidgetY = getRevealedHeight();
                if (topWidgetY != Integer.MIN_VALUE && topWidgetY + this.topWidgetOffset > 0) {
                    if (topWidget instanceof HomePageAnimator) {
                        float progress;
                        View view = this.topWidget;
                        if (view != null && super.getHeaderHeight() > 0) {
                            int revealed = getRevealedHeight();
                            if (revealed >= 0) {
                                int height = view.getHeight();
                                if (height > this.topWidgetOffset) {
                                    // Progress is the revealed share of the widget height above
                                    // the offset: height 300, offset 60 and revealed 120 give
                                    // 120/240 = 0.5. It is not capped at 1.
                                    progress = (float) revealed / (height - this.topWidgetOffset);
                                    if (!(progress >= 0.0f)) {
                                        progress = 0.0f;
                                    }
                                } else {
                                    progress = 0.0f;
                                }
                            } else {
                                progress = 0.0f;
                            }
                        } else {
                            progress = 0.0f;
                        }
                        ((HomePageAnimator) topWidget).setProgress(progress);
                    }
                    // Slides the widget so its bottom sits at revealed plus offset, never below
                    // its natural position: with the numbers above, 120 - 300 + 60 = -120.
                    int translateY = topWidgetY - topWidget.getHeight() + this.topWidgetOffset;
                    if (translateY > 0) {
                        translateY = 0;
                    }
                    canvas.save();
                    int width = getWidth();
                    int clipBottom = topWidgetY + this.topWidgetOffset;
                    if (this.touchExpandY == -1) {
                        ThemeManager.getInstance().getTheme();
                        this.touchExpandY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_closed_view_touch_expand_y);
                    }
                    // The clip stops at that same bottom edge, extended downward by touchExpandY.
                    canvas.clipRect(0, 0, width, clipBottom + this.touchExpandY);
                    canvas.translate(0.0f, translateY);
                    topWidget.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View view = this.topWidget;
        if (view != null) {
            // Measured at exactly the list width with unspecified height, then laid out at the
            // origin; dispatchDraw places it with a canvas translate instead.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), 1073741824), MeasureSpec.makeMeasureSpec(0, 0));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // The scrollable extent leaves out the offset part.
            setTopWidgetExtent(view.getHeight() - this.topWidgetOffset);
        }
    }

    public final void setTopWidgetOffset(int offset) {
        this.topWidgetOffset = offset;
    }

    public final void animateToTop() {
        View view = getChildAt(0);
        if (view != null) {
            int headerHeight = super.getHeaderHeight();
            if (headerHeight > 0) {
                // Runs only when a first child exists and the real header height is positive,
                // using the same interpolator as normal scrolling.
                animateChild(view, headerHeight, true, 400, getScrollInterpolator());
            }
        }
    }

    @Override
    protected final Interpolator getScrollInterpolator() {
        // Orientation 2 is landscape, so small screens in landscape scroll with a
        // DecelerateInterpolator.
        return (Utilities.isSmallSize(Utilities.screenWidth, Utilities.screenHeight) && Utilities.getOrientation() == 2) ? new DecelerateInterpolator() : super.getScrollInterpolator();
    }

    @Override
    protected final float getScrollRatio(int i, int i2) {
        // On those same small landscape screens the scroll ratio is fixed at 1.
        return (Utilities.isSmallSize(Utilities.screenWidth, Utilities.screenHeight) && Utilities.getOrientation() == 2) ? 1.0f : super.getScrollRatio(i, i2);
    }

    public final void setTopExpanded(boolean expanded) {
        View view = getChildAt(0);
        if (view != null && super.getHeaderHeight() > 0) {
            long j = 0;
            if (expanded) {
                // Expanding restores the first child with 400 and collapsing with 0.
                j = 400;
            }
            restoreChild(view, j);
        }
    }

    public final void layoutTopWidget() {
        View child = getHeaderView();
        if (child != null) {
            refreshHeader(child);
        }
    }

    public final void refreshTopWidget() {
        BrowserWebView bookmarkList;
        // The bookmark list is either the expanded view itself or the one inside a
        // HomePageContainer; its highlight is cleared and it is redrawn.
        View view = getExpandedView();
        if (view instanceof BrowserWebView) {
            bookmarkList = (BrowserWebView) view;
        } else if (view instanceof HomePageContainer) {
            bookmarkList = ((HomePageContainer) view).getBookmarkList();
        } else {
            bookmarkList = null;
        }
        if (bookmarkList != null) {
            bookmarkList.setDrawHighlight(false);
            bookmarkList.invalidate();
        }
    }

    @Override
    protected final void resetChildScroll(int childIndex) {
        View view = getChildViewAt(childIndex);
        if (view instanceof BrowserWebView) {
            // Only web view children have their own scroll reset to the origin.
            view.scrollTo(0, 0);
        }
    }

    @Override
    public final ViewGroup.LayoutParams obtainLayoutParams(View child) {
        ViewGroup.LayoutParams layoutParams;
        if (child instanceof BrowserWebView) {
            layoutParams = child.getLayoutParams();
            if (layoutParams instanceof AbsListView.LayoutParams) {
                AbsListView.LayoutParams layoutParams2 = (AbsListView.LayoutParams) layoutParams;
                // Web view children fill the width and take their height from getTopWidgetHeight,
                // reusing existing list params where present.
                layoutParams2.width = -1;
                layoutParams2.height = getTopWidgetHeight();
            } else {
                layoutParams = new AbsListView.LayoutParams(getTopWidgetHeight());
                child.setLayoutParams(layoutParams);
            }
            return layoutParams;
        }
        layoutParams = super.obtainLayoutParams(child);
        return layoutParams;
    }

    // Screen height without the address bar and the toolbar.
    private int getTopWidgetHeight() {
        if (SettingModel.isInternationalVersion()) {
            // -2 is WRAP_CONTENT, so international builds let the web view size itself.
            return -2;
        }
        boolean isLand = Utilities.getOrientation() == 2;
        int screenSide = Utilities.getLongerSide();
        if (isLand) {
            // Landscape uses the shorter side: 1080 minus two 144-pixel bars gives 792.
            screenSide = Utilities.getShorterSide();
        }
        Resources resources = getContext().getResources();
        return (int) (screenSide - resources.getDimension(R.dimen.search_and_url_bar_height) - resources.getDimension(R.dimen.toolbar_height));
    }

    public final void scrollToTop() {
        resetToTop();
    }

    @Override
    public final int getFooterHeight() {
        // Header and footer both drop to 0 while a group is expanded full screen; drawing and
        // touch code here call super to get the real header height.
        return (hasExpandedGroup() && isExpandedFullScreen()) ? 0 : super.getFooterHeight();
    }

    @Override
    public final int getHeaderHeight() {
        return (hasExpandedGroup() && isExpandedFullScreen()) ? 0 : super.getHeaderHeight();
    }

    // Lets the embedded web window scroll first and returns the delta left for the list.
    @Override
    protected final int consumeScrollDelta(int dy) {
        // dy passes through untouched when the build is international, dy is zero, no expanded
        // FoldingBar page exists, or its window or view is missing.
        if (SettingModel.isInternationalVersion() || dy == 0) {
            return dy;
        }
        HomePageWindowHolder topWidgetController = getTopWidgetController();
        if (topWidgetController == null) {
            return dy;
        }
        WebWindowApi webWindow = topWidgetController.getWindow();
        if (webWindow == null) {
            return dy;
        }
        View content = topWidgetController.getView();
        if (content == null) {
            return dy;
        }
        int top = content.getTop();
        int bottom = content.getBottom();
        int paddingTop = getPaddingTop();
        int height = getHeight() - getPaddingBottom();
        // It is also untouched when neither the content's top nor its bottom lies inside the
        // padded viewport.
        if ((top < paddingTop || top >= height) && (bottom <= paddingTop || bottom > height)) {
            return dy;
        }
        int contentTop = content.getTop();
        int contentHeight = content.getHeight();
        // offset is the negated page scroll (0 at the top, negative further down). limit is the
        // most negative offset the page allows and is negative only when the scaled page is taller
        // than the view.
        int offset = -content.getScrollY();
        float scale = webWindow.getZoomScale();
        int limit = contentHeight - Math.round(webWindow.getContentHeight() * scale);
        // Positive dy with the page scrolled and its top on screen: the page scrolls back first.
        // Offset -50 and dy 80 scroll it 50 to its top and return 30 for the list.
        if (dy > 0) {
            if (offset < 0 && contentTop >= 0) {
                int remaining = offset + dy;
                int consumed;
                if (remaining > 0) {
                    consumed = 0 - offset;
                    dy = remaining;
                } else {
                    consumed = dy;
                    dy = 0;
                }
                int scroll = offset - consumed > 0 ? consumed + (offset - consumed) : consumed;
                content.scrollBy(0, -scroll);
            } else if (offset < 0 && contentTop < 0 && contentTop + dy > 0) {
                int remaining = -contentTop;
                int consumed = contentTop + dy;
                int scroll = offset - consumed > 0 ? consumed + (offset - consumed) : consumed;
                content.scrollBy(0, -scroll);
                dy = remaining;
            }
        } else if (offset == 0 && contentTop > 0) {
            int scroll = contentTop + dy;
            if (scroll < 0) {
                dy -= scroll;
                if (limit < 0 && scroll > -limit - offset) {
                    scroll = -limit - offset;
                }
                if (scroll != 0) {
                    content.scrollBy(0, -scroll);
                }
            }
        } else if (contentTop <= 0 && offset >= limit) {
            int target = offset + dy;
            int scroll;
            if (target <= limit) {
                dy = target - limit;
                scroll = limit - offset;
            } else {
                scroll = dy;
                dy = 0;
            }
            if (limit < 0 && scroll > -limit - offset) {
                scroll = -limit - offset;
            }
            if (scroll != 0) {
                content.scrollBy(0, -scroll);
            }
        }
        return dy;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        int action = ev.getAction();
        if (this.interceptPending) {
            // The event was already dispatched from onTouch; hand back that result.
            this.interceptPending = false;
            result = this.interceptResult;
        } else {
            if (this.touchLocked) {
                // Action 2 is MOVE; while locked it is swallowed and reported as handled.
                if (action == 2) {
                    return result;
                }
                this.touchLocked = false;
            }
            if (ev.getPointerCount() <= 1) {
                if (action == 3) {
                    refreshTopWidget();
                }
                switch (action) {
                    case 0:
                        // The top widget gets first refusal of DOWN; if it consumes it, the list
                        // never sees this gesture's DOWN.
                        this.cancelOnRelease = isSpringbackEnabled() && isOverscrolled();
                        if (dispatchToTopWidget(ev)) {
                            result = true;
                        } else {
                            this.touchDispatched = true;
                            result = super.dispatchTouchEvent(ev);
                        }
                        break;
                    case 1:
                        dispatchToTopWidget(ev);
                        if (this.touchDispatched) {
                            // The list gets UP only if it saw the gesture. If the gesture began
                            // overscrolled with springback on and the touch state is not 3, the
                            // list gets a CANCEL copy instead and springback starts.
                            if (this.cancelOnRelease && getTouchState() != 3) {
                                MotionEvent cancel = MotionEvent.obtain(ev);
                                cancel.setAction(3);
                                super.dispatchTouchEvent(cancel);
                                startSpringback();
                            } else {
                                super.dispatchTouchEvent(ev);
                            }
                        }
                        this.cancelOnRelease = false;
                        this.touchDispatched = false;
                        result = true;
                        break;
                    case 2:
                        if (dispatchToTopWidget(ev)) {
                            result = true;
                        } else {
                            // If the widget took the DOWN but not this MOVE, the list gets the
                            // MOVE rewritten as DOWN so its stream starts properly.
                            if (!this.touchDispatched) {
                                this.touchDispatched = true;
                                ev = MotionEvent.obtain(ev);
                                ev.setAction(0);
                            }
                            result = super.dispatchTouchEvent(ev);
                        }
                        break;
                    case 3:
                    case 4:
                        dispatchToTopWidget(ev);
                        if (this.touchDispatched) {
                            super.dispatchTouchEvent(ev);
                            if (this.cancelOnRelease) {
                                startSpringback();
                            }
                        }
                        result = true;
                        this.cancelOnRelease = false;
                        this.touchDispatched = false;
                        break;
                    default:
                        result = true;
                        break;
                }
            } else {
                // A second pointer cancels the list's gesture while the top widget still gets the
                // raw event. The result is false and both gesture flags are cleared.
                MotionEvent obtain = MotionEvent.obtain(ev);
                obtain.setAction(3);
                dispatchToTopWidget(ev);
                super.dispatchTouchEvent(obtain);
                result = false;
                this.cancelOnRelease = false;
                this.touchDispatched = false;
            }
            // After UP or CANCEL the expanded page is made active again.
            if (action == 1 || action == 3) {
                HomePageWindowHolder topWidgetController = getTopWidgetController();
                if (topWidgetController != null) {
                    topWidgetController.setActive(true);
                }
            }
        }
        return result;
    }

    public final void lockTouch() {
        this.touchLocked = true;
    }

    public final void unlockTouch() {
        this.touchLocked = false;
    }

    @Override
    public final boolean onTouch(MotionEvent ev) {
        HomePageWindowHolder holder = getTopWidgetController();
        boolean isSnapIn;
        if (holder != null) {
            // The event is dispatched here and its result parked, so the next dispatchTouchEvent
            // call, whatever event it carries, returns that result without dispatching.
            this.interceptResult = dispatchTouchEvent(ev);
            this.interceptPending = true;
            // Returns whether the page is at its top, making it inactive in that case and active
            // otherwise; with no expanded page it returns false and dispatches nothing.
            isSnapIn = holder.isAtTop();
            if (isSnapIn) {
                holder.setActive(false);
            } else {
                holder.setActive(true);
            }
        } else {
            isSnapIn = false;
        }
        return isSnapIn;
    }

    private boolean dispatchToTopWidget(MotionEvent ev) {
        // Needs the real header height, a top widget and a visible group; a Throwable from the
        // widget counts as not consumed.
        if (ev != null && super.getHeaderHeight() > 0 && this.topWidget != null && getFirstVisibleGroup() >= 0) {
            try {
                return this.topWidget.dispatchTouchEvent(ev);
            } catch (Throwable th) {
            }
        }
        return false;
    }

    final HomePageWindowHolder getTopWidgetController() {
        View headerView = getHeaderView();
        // Only an expanded FoldingBar header yields a controller; in any other case null turns off
        // page scrolling in consumeScrollDelta and early dispatch in onTouch.
        if (headerView instanceof FoldingBar) {
            FoldingBar foldingBar = (FoldingBar) headerView;
            if (foldingBar.isExpanded()) {
                return foldingBar.getContentPage();
            }
        }
        return null;
    }

    @Override
    public final void notify(AppEvent event) {
        if (event != null && event.type == EventDispatcher.EVENT_SCREEN_CHANGED) {
            // The adapter data, layout state and views are rebuilt so they match the new screen
            // size.
            if (getExpandableAdapter() != null) {
                ((ExpandableAdapterBase) getExpandableAdapter()).refresh();
                resetLayoutState();
                refreshViews();
            }
            HomePageWindowHolder holder = getTopWidgetController();
            if (!(holder == null || holder.getView() == null)) {
                holder.getView().requestLayout();
            }
            // Landscape uses scroll factor 1.0 and spring 0.8; portrait uses 0.6 and 1.1.
            if (Utilities.getOrientation() == 2) {
                setScrollFactor(1.0f);
                setSpringFactor(0.8f);
            } else {
                setScrollFactor(0.6f);
                setSpringFactor(1.1f);
            }
            // Posted, so the progress reset runs after the current event handling.
            post(new HomepageResetTask(this));
        }
    }

    @Override
    public final int getIndex() {
        return this.index;
    }
}
