/*
 * Builds a horizontal row of ToolbarItem views from a ToolbarItems container, sends their clicks
 * and long clicks to a ToolbarListener, and shows or hides itself with slide animations. While a
 * cached snapshot bitmap is loaded, draw paints only that bitmap, touches are swallowed and
 * layoutItems does nothing. releaseSnapshot frees the bitmap and rebuilds the item views while
 * requestLayout is blocked by layoutSuppressed, then remeasures once. Theme-change events,
 * subscribed in the constructor, reach notify, which reloads the named background and every item's
 * resources through refreshBackground.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.browser.skinmgmt.SkinDrawer;
import com.uc.browser.splash.SnapshotCache;
import com.uc.framework.EventDispatcher;
import com.uc.framework.AppEvent;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

import java.util.List;

/**
 * 工具栏
 * 图片快照模式：仅绘制一张快照图片，不显示任何的按钮
 */
public final class Toolbar extends LinearLayout implements View.OnClickListener,
                                                           View.OnLongClickListener,
                                                           Animation.AnimationListener,
                                                           NotificationListener {
    /**
     * The Listener.
     */
    protected ToolbarListener listener;

    /**
     * The popupAnimation. 显示动画 ，从下向上显示的,显示下边的工具栏的动画.
     */
    protected Animation popupAnimation = null;
    /**
     * The popdownAnimation. 隐藏动画
     */
    protected Animation popdownAnimation = null;
    /**
     * The Draw border.
     */
    protected boolean drawBorder;
    /**
     * The Background name.
     */
    protected String backgroundName;
    /**
     * 工具栏的项，下边上的按钮
     */
    protected ToolbarItems items;
    /**
     * 如果是true的话，不允许改变布局
     */
    private boolean layoutSuppressed;
    /**
     * The Drawing rect.
     */
    private Rect drawingRect = new Rect();
    /**
     * The Touchable flag. 是否可以点击，false的时候，不能点击了
     */
    private boolean touchableFlag = true;
    /**
     * The Snapshot. 快照
     */
    private Bitmap snapshot = null;
    /**
     * The Snapshot paint.
     */
    private Paint snapshotPaint;
    /**
     * The Snapshot rect.
     */
    private Rect snapshotRect = null;
    /**
     * The Snapshot shown.
     */
    private boolean snapshotShown = false;

    /**
     * Instantiates a new Toolbar.
     *
     * @param context the context
     */
    public Toolbar(Context context) {
        // Delegates with no skin border drawn.
        this(context, false);
    }

    /**
     * Instantiates a new Toolbar.
     *
     * @param context    the context
     * @param drawBorder the draw border
     */
    public Toolbar(Context context, boolean drawBorder) {
        // Uses the fixed toolbar background name by default; refreshBackground resolves it through
        // the theme's ResourceProvider.
        this(context, drawBorder, "toolbar_bg.fixed.9.png");
    }

    /**
     * Instantiates a new Toolbar.
     *
     * @param context        the context
     * @param drawBorder     the draw border
     * @param backgroundName the background name
     */
    public Toolbar(Context context, boolean drawBorder, String backgroundName) {
        super(context);
        // Subscribes at construction, so notify can refresh the background and item resources on
        // any theme change from then on.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
        this.backgroundName = backgroundName;
        this.drawBorder = drawBorder;
        // A ViewGroup with no background normally skips draw(Canvas); without this the overridden
        // draw, including the snapshot path and skin border, would not run.
        setWillNotDraw(false);
        // Long presses on the bar itself go to onLongClick, which reports them to the listener.
        setOnLongClickListener(this);
    }

    /**
     * Load snapshot.
     */
    public final void loadSnapshot() {
        // A null result (no readable cache file) deletes the cache entry and leaves snapshot mode
        // off.
        snapshot = BitmapUtils.loadBitmap(SnapshotCache.getToolbarCachePath());
        if (snapshot != null) {
            // Entering snapshot mode: draw paints only the bitmap, isTouchable returns false and
            // layoutItems becomes a no-op until releaseSnapshot.
            snapshotShown = true;
            snapshotRect = new Rect();
            snapshotRect.left = 0;
            snapshotRect.top = 0;
            // The destination rect spans the cached screen width and the toolbar height dimension,
            // so the bitmap is scaled into that box rather than the view's current size.
            snapshotRect.right = Utilities.cachedWidth;
            ThemeManager.getInstance().getResourceProvider();
            snapshotRect.bottom = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
            snapshotPaint = new Paint();
        } else {
            SnapshotCache.deleteToolbarCache();
        }
    }

    /**
     * Release snapshot.
     */
    public final void releaseSnapshot() {
        // Cleared first so the layoutItems call below is no longer skipped by its snapshot check.
        snapshotShown = false;

        if (snapshot != null) {
            // recycle frees the pixel memory; nulling the reference keeps draw's null check from
            // reaching a recycled bitmap.
            snapshot.recycle();
            snapshot = null;
        }
        snapshotPaint = null;
        snapshotRect = null;
        // Deleted so a later loadSnapshot does not bring back this stale image.
        SnapshotCache.deleteToolbarCache();

        // While true, requestLayout is swallowed, so the removeAllViews and addView calls inside
        // layoutItems do not each request a layout pass; passing true forces a rebuild even if the
        // items are unchanged.
        layoutSuppressed = true;
        layoutItems(true);
        layoutSuppressed = false;

        // One remeasure after suppression is lifted applies the rebuilt children.
        Utilities.remeasureView(this);
    }

    /**
     * Has snapshot boolean.
     *
     * @return the boolean
     */
    public final boolean hasSnapshot() {
        // True from a successful loadSnapshot until releaseSnapshot.
        return snapshotShown;
    }

    /**
     * Sets toolbar background.
     *
     * @param background the background
     */
    public final void setToolbarBackground(Drawable background) {
        // Clearing backgroundName makes refreshBackground keep this drawable on theme changes
        // instead of reloading a named one.
        setBackgroundDrawable(background);
        backgroundName = null;
    }

    /**
     * 刷新背景以及工具栏项的资源
     */
    private void refreshBackground() {
        // Null once a drawable was set directly through setToolbarBackground.
        if (backgroundName != null) {
            ThemeManager theme = ThemeManager.getInstance();
            if (theme != null) {
                ResourceProvider res = theme.getResourceProvider();
                if (res != null) {
                    Drawable backgroundDrawable = res.getDrawable(backgroundName);
                    setBackgroundDrawable(backgroundDrawable);
                }
            }
        }

        // Items reload icons and text colors for the current theme.
        if (items != null) {
            items.refreshItems();
        }
        invalidate();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // While not touchable (flag off or snapshot shown) every event is reported as consumed, so
        // no child or click handling sees it.
        if (!isTouchable()) {
            return true;
        } else {
            if (this.items != null) {
                // Each item gets updateBackground(false) before the event reaches the children.
                final List<ToolbarItem> toolbarItems = this.items.items;
                for (ToolbarItem item : toolbarItems) {
                    item.updateBackground(false);
                }
            }
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Snapshot mode skips super.draw, so background, border and children are not painted;
        // snapshotRect and snapshotPaint are non-null whenever snapshot is, since loadSnapshot
        // sets them together and releaseSnapshot clears them together.
        if (snapshotShown && snapshot != null) {
            //快照模式下只绘制快照
            canvas.drawBitmap(snapshot, null, snapshotRect, snapshotPaint);
        } else {
            // The skin border is painted before super.draw, so the view's own background and
            // children paint over it.
            if (getVisibility() == VISIBLE && drawBorder && SkinDrawer.isAvailable()) {
                this.getDrawingRect(this.drawingRect);
                SkinDrawer.drawBackground(canvas, this.drawingRect, 2);
            }
            super.draw(canvas);
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Sets touchable.
     *
     * @param b the b
     */
    public final void setTouchable(boolean b) {
        setTouchableFlag(b);
    }

    public final void setTouchableFlag(boolean touchable) {
        if (touchable != this.touchableFlag) {
            this.touchableFlag = touchable;
        }
    }

    /**
     * Is touchable boolean.
     *
     * @return the boolean
     */
    public final boolean isTouchable() {
        // A shown snapshot overrides the flag: touches are refused even when the flag is true.
        return this.touchableFlag && !snapshotShown;
    }

    /**
     * Layout items.
     * 对工具栏的布局
     *
     * @param dirty the dirty
     */
    public final void layoutItems(boolean dirty) {
        // Nothing is laid out while the snapshot is shown; refreshBackground also runs only inside
        // this guard.
        if (this.items != null && !snapshotShown) {
            // && binds tighter than ||, so this rebuilds when the container reports changes since
            // its last clearDirty or when the caller forces it.
            if (this.items != null && this.items.isDirty() || dirty) {
                removeAllViews();
                if (this.items != null) {
                    final List<ToolbarItem> toolbarItems = this.items.getItems();
                    // One item: two empty views share its weight-1 params, so each of the three
                    // gets a third of the width and the item sits at the right; for a 300 px bar
                    // the item spans 200 to 300.
                    if (toolbarItems.size() == 1) {
                        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                                                               LayoutParams.FILL_PARENT);
                        params.weight = 1.0F;

                        for (int i = 0; i < 2; ++i) {
                            addView(new View(mContext), params);
                        }
                        addView(toolbarItems.get(0), params);
                    } else if (toolbarItems.size() == 2) {
                        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                                                               LayoutParams.FILL_PARENT);
                        params.weight = 1.0F;
                        addView(toolbarItems.get(0), params);

                        addView(new View(mContext), params);

                        addView(toolbarItems.get(1), params);
                    } else if (toolbarItems.size() > 2) {
                        // Three or more: each item's width comes from, in order, a positive icon
                        // offset as fixed pixels, wrap content for an empty item, a non-zero mode
                        // as its weight, or else weight 1; an empty list leaves the bar with no
                        // children.
                        for (ToolbarItem item : toolbarItems) {
                            LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                                                                   LayoutParams.FILL_PARENT);
                            if (item.getIconOffset() > 0) {
                                params.width = item.getIconOffset();
                            } else if (item.isEmpty()) {
                                params.width = LayoutParams.WRAP_CONTENT;
                            } else if (item.getMode() != 0) {
                                params.weight = item.getMode();
                            } else {
                                params.weight = 1.0F;
                            }

                            addView(item, params);
                        }
                    }
                    // Reset after rebuilding so a later layoutItems(false) skips the rebuild until
                    // the container changes again.
                    this.items.clearDirty();
                }
            }
            // Runs even when no rebuild happened, so each call re-applies theme resources.
            refreshBackground();
        }
    }


    /**
     * Gets items.
     *
     * @return the items
     */
    public final ToolbarItems getItems() {
        return this.items;
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public final void setItems(ToolbarItems items) {
        // Identity check: passing the same container again rebuilds only if it is marked dirty.
        boolean dirty = this.items != items;
        this.items = items;
        if (this.items != null) {
            // Sets this toolbar as click listener on every current item and, through the
            // container's stored listener, on items added later.
            this.items.setClickListener(this);
            // A null container is stored but the existing child views stay as they are.
            layoutItems(dirty);
        }
    }

    public final void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public final ToolbarListener getListener() {
        return this.listener;
    }

    /**
     * Show popup.
     * 显示下边的，从下向上显示的工具栏
     */
    public final void showPopup() {
        animatePopup(true);
    }

    /**
     * Animate popup.
     *
     * @param animate the animate
     */
    public final void animatePopup(boolean animate) {
        if (this.listener != null) {
            ToolbarListener toolbarListener = this.listener;
        }

        // The animation is created once and reused; fill-after holds its end state until
        // onAnimationEnd clears it, and onAnimationStart makes the view visible.
        if (animate) {
            if (popupAnimation == null) {
                popupAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.toolbar_popup);
                popupAnimation.setFillAfter(true);
                popupAnimation.setAnimationListener(this);
            }
            startAnimation(popupAnimation);
        } else {
            // The non-animated path cancels any running animation and sets visibility at once.
            clearAnimation();
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animate popdown.
     *
     * @param animate the animate
     */
    public final void animatePopdown(boolean animate) {
        if (this.listener != null) {
            ToolbarListener toolbarListener = this.listener;
        }

        // Mirrors animatePopup, but the view turns INVISIBLE only when the animation ends.
        if (animate) {
            if (popdownAnimation == null) {
                popdownAnimation = AnimationUtils.loadAnimation(getContext(),
                                                                R.anim.toolbar_popdown);
                popdownAnimation.setFillAfter(true);
                popdownAnimation.setAnimationListener(this);
            }
            startAnimation(popdownAnimation);
        } else {
            clearAnimation();
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Is popup shown boolean.
     *
     * @return the boolean
     */
    public final boolean isPopupShown() {
        // Counts as shown while the popup animation runs and not while any other animation runs;
        // with no animation, shown means VISIBLE. Because onAnimationEnd clears the animation,
        // visibility decides once either slide finishes.
        boolean shown = true;
        if (getAnimation() != null) {
            if (getAnimation() != popupAnimation) {
                shown = false;
            }
        } else {
            if (getVisibility() != View.VISIBLE) {
                shown = false;
            }
        }
        return shown;
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            // Only ToolbarItem views should get this listener; any other view would fail the cast.
            ToolbarItem item = (ToolbarItem) view;
            this.listener.onItemClick(item);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.listener != null) {
            this.listener.onItemLongClick();
        }
        // Returning true consumes the long press, so no click is delivered for the same touch.
        return true;
    }

    @Override
    public final void notify(AppEvent e) {
        if (e.type == EventDispatcher.EVENT_THEME_CHANGED) {
            refreshBackground();
        }
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        // Visibility changes when the popup starts so the slide-in can be seen; for popdown it
        // changes only at the end.
        if (anim != null && anim == popupAnimation) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        if (anim != null && anim == popdownAnimation) {
            setVisibility(View.INVISIBLE);
        }
        // Clearing after either animation drops the fill-after transform, so the final state comes
        // from visibility alone.
        clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void requestLayout() {
        // Suppressed during releaseSnapshot's rebuild; requests made then are dropped, which is
        // why releaseSnapshot remeasures afterward.
        if (!layoutSuppressed) {
            super.requestLayout();
        }
    }
}
