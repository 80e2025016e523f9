/*
 * Extends the engine's WebViewEx with title-bar-aware scrolling, touch filtering, layout gating
 * and a short-lived loading indicator drawn over the page. Touch dispatch records whether a finger
 * is down. onScrollChanged and computeScroll use that state and the title-bar flag to report
 * scroll events to a single WindowCallback listener. draw can skip or clip the page when it is
 * shifted by titleBarOffset, then paints the indicator and schedules DismissIndicatorRunnable and
 * StatsPostRunnable on its first animating frame. Load state and a pending-reload flag are kept
 * for callers, and AppEvents arrive through notify.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.PageLoadingDrawer;

public final class BrowserWebView extends WebViewEx implements NotificationListener {
    private boolean clipToOffset;
    private Rect clipRect = new Rect();
    /**
     * Stays true until the indicator first reports an animating frame and is never set back, so
     * the hide and stats runnables are scheduled once per view.
     */
    private boolean firstDraw;
    private Runnable hideIndicatorRunnable;
    private boolean ignoreMove;
    private WindowCallback scrollListener;
    private TouchGestureHandler gestureDetector;
    private boolean loaded = false;
    private boolean pendingReload = false;
    private LayoutGate layoutGate;
    private PageLoadingDrawer scrollIndicator;
    private Runnable statsRunnable;
    /**
     * True until the first qualifying scroll of the current touch gesture; it is reset on up,
     * cancel and outside actions, so onOpen2 fires at most once per gesture.
     */
    private boolean scrollStarted;
    private int titleBarOffset;
    private boolean titleBarShown;
    /**
     * Negative of the address bar height dimension, and the lowest value getScrollOffset returns.
     */
    private final int titleBarMinY;
    private View emptyTitleBar;
    private int lastScrollY;
    private boolean touchDown;

    public BrowserWebView(Context context) {
        super(context);
        // Inflated once here and reused as the embedded title bar each time showTitleBar is
        // called.
        this.emptyTitleBar = LayoutInflater.from(getContext()).inflate((int) R.layout.empty_title_bar_layout, null, false);
        this.touchDown = false;
        this.scrollStarted = true;
        this.ignoreMove = false;
        // -1 marks that no offset has been reported yet, so the first onScroll call receives -1 as
        // the previous value.
        this.lastScrollY = -1;
        this.firstDraw = true;
        ThemeManager.getInstance().getResourceProvider();
        this.titleBarMinY = (int) (-ResourceProvider.getDimension((int) R.dimen.address_bar_height));
    }

    public final void setTitleBarOffset(int offset) {
        this.titleBarOffset = offset;
    }

    public final void setClipToOffset(boolean clip) {
        this.clipToOffset = clip;
    }

    public final void hideTitleBar() {
        this.titleBarShown = false;
        setEmbeddedTitleBar((View) null);
    }

    public final void showTitleBar() {
        this.titleBarShown = true;
        setEmbeddedTitleBar(this.emptyTitleBar);
    }

    public final void setScrollListener(WindowCallback listener) {
        this.scrollListener = listener;
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        // Reports the previous and current offset only while the title bar is shown, then
        // remembers the current one for the next pass.
        if (this.titleBarShown && this.scrollListener != null) {
            this.scrollListener.onScroll(this.lastScrollY, getScrollOffset());
            this.lastScrollY = getScrollOffset();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes reach the superclass unless the isACVersion check is true and the
        // view is either hidden or getOrientation returns 2.
        if (!Utilities.isACVersion() || (isVisibleToUser() && Utilities.getOrientation() != 2)) {
            super.onConfigurationChanged(newConfig);
            String message = hashCode() + " onConfigurationChanged";
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (Utilities.isACVersion()) {
            if (!isVisibleToUser()) {
                if (this.scrollListener != null) {
                    this.scrollListener.onClose2();
                }
            } else if (this.scrollListener != null) {
                this.scrollListener.onClose2();
            }
        }
    }

    @Override
    protected final void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // While a finger is down, every scroll change calls onCancel. The first change in a
        // gesture whose newY exceeds a nonzero oldY also calls onOpen2.
        if (this.touchDown) {
            if (this.scrollStarted && oldY != 0 && newY > oldY) {
                this.scrollStarted = false;
                if (this.scrollListener != null) {
                    this.scrollListener.onOpen2();
                }
            }
            if (this.scrollListener != null) {
                this.scrollListener.onCancel();
            }
        }
        super.onScrollChanged(newX, newY, oldX, oldY);
    }

    public final int getScrollOffset() {
        // Negates scrollY and clamps it from below at titleBarMinY; with the bar hidden it always
        // returns titleBarMinY. Example: a bar height of 50 gives a minimum of -50, so scrollY 20
        // returns -20 and scrollY 80 returns -50.
        int scrolly = -getScrollY();
        if (this.titleBarShown && scrolly >= this.titleBarMinY) {
            return scrolly;
        }
        return this.titleBarMinY;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action codes follow MotionEvent: 0 is down, and 1 up, 3 cancel and 4 outside all end the
        // gesture; 2 is move, filtered below.
        switch (action) {
            case 0:
                this.touchDown = true;
                break;
            case 1:
            case 3:
            case 4:
                this.touchDown = false;
                this.scrollStarted = true;
                break;
        }
        // Moves are swallowed and reported as handled while ignoreMove is set, before the gesture
        // handler or WebView sees them.
        if (this.ignoreMove && action == 2) {
            return true;
        }
        Object tag = getTag();
        // A move is dropped and reported as unhandled when the view's tag text equals the
        // duplicate-move marker. Every other event goes to the lazily created gesture handler and
        // then to WebView.
        if (tag == null || action != 2 || !tag.toString().equals("Need_Ignore_Action_Move_For_Duplicate")) {
            if (this.gestureDetector == null) {
                this.gestureDetector = new TouchGestureHandler(getContext(), this);
            }
            this.gestureDetector.onTouchEvent(event);
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public final void draw(Canvas canvas) {
        // quickReject is true when the view's area, shifted down by titleBarOffset, lies wholly
        // outside the canvas clip. In that case the page and indicator are not drawn normally:
        // with clipToOffset set, the page is drawn only in the strip from scrollY to scrollY plus
        // the offset; otherwise nothing is drawn.
        if (this.titleBarOffset != 0 && canvas.quickReject(this.mScrollX, this.mScrollY + this.titleBarOffset, this.mScrollX + getWidth(), this.mScrollY + this.titleBarOffset + getHeight(), Canvas.EdgeType.BW)) {
            if (this.clipToOffset) {
                this.clipRect.set(this.mScrollX, this.mScrollY, this.mScrollX + getWidth(), this.mScrollY + this.titleBarOffset);
                canvas.clipRect(this.clipRect);
                super.draw(canvas);
                return;
            }
            return;
        }
        super.draw(canvas);
        if (this.scrollIndicator != null) {
            int width = getWidth();
            getHeight();
            // A true result means the indicator is still animating, and postInvalidate requests
            // another frame so the animation keeps running until draw returns false.
            if (this.scrollIndicator.draw(canvas, width)) {
                // On the first animating frame, hiding is scheduled 3000 ms later and the stats
                // runnable is posted.
                if (this.firstDraw) {
                    this.firstDraw = false;
                    if (this.hideIndicatorRunnable != null) {
                        postDelayed(this.hideIndicatorRunnable, 3000);
                    }
                    if (this.statsRunnable == null) {
                        this.statsRunnable = new StatsPostRunnable(this);
                    }
                    post(this.statsRunnable);
                }
                postInvalidate();
            }
        }
    }

    public final void setScrollIndicatorEnabled(boolean enabled) {
        // Enabling creates the drawer on first use and restarts it, and creates the hide runnable
        // only once; draw posts that runnable. Disabling stops an existing drawer but keeps it for
        // reuse.
        if (enabled) {
            if (this.scrollIndicator == null) {
                this.scrollIndicator = new PageLoadingDrawer();
            }
            this.scrollIndicator.start();
            if (this.hideIndicatorRunnable == null) {
                this.hideIndicatorRunnable = new DismissIndicatorRunnable(this);
            }
        } else if (this.scrollIndicator != null) {
            this.scrollIndicator.stop();
        }
    }

    public final void setIgnoreMove(boolean ignore) {
        this.ignoreMove = ignore;
    }

    public final void reloadTitleBar() {
        refreshTitleBar();
    }

    @Override
    protected final void onWindowCreated() {
        super.onWindowCreated();
    }

    @Override
    protected final boolean setInputText(String text) {
        return super.setInputText(text);
    }

    @Override
    protected final boolean setInputDate(double value) {
        return super.setInputDate(value);
    }

    public final void loadUrlDirect(String url) {
        super.loadUrl(url);
    }

    @Override
    protected final void onProgressCompleted() {
        // Set when progress completes and never cleared in this class, so isLoaded stays true
        // after the first completed load.
        this.loaded = true;
        super.onProgressCompleted();
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final void setPendingReload(boolean reload) {
        this.pendingReload = reload;
    }

    public final boolean isPendingReload() {
        return this.pendingReload;
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public final void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_TYPE_4) {
            // A true Boolean payload becomes View.VISIBLE (0) and false becomes View.INVISIBLE
            // (4), routed through onVisibilityChanged.
            onVisibilityChanged(this, ((Boolean) event.data).booleanValue() ? 0 : 4);
        }
    }

    @Override
    public final void requestLayout() {
        // With no gate every request passes; otherwise the gate can veto the layout pass for this
        // view.
        if (this.layoutGate == null || this.layoutGate.canLayout(this)) {
            super.requestLayout();
        }
    }

    public final void setLayoutGate(LayoutGate gate) {
        this.layoutGate = gate;
    }
}
