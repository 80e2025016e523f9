/*
 * Draws a home-page weather card as a single custom View. Its contents are lightweight AnimItem
 * objects, kept in a SparseArray keyed by item type and painted by hand in draw(). A host drives
 * the card through setProgress (0 to 2, where values above 1 overscale the background) and through
 * handleMessage, whose what 0 messages switch weatherState and rebuild the item set for the full,
 * closed, error, picker or snapshot state. Data and actions flow back through requestFromProvider,
 * which wraps a feature number in a Message for the WidgetMessageCallback, while the
 * HomeCardCallback receives redraw, relayout and visibility requests. Touches are shifted into
 * expanded-layout coordinates, hit-tested against PressedHighlightObject targets whose pressed
 * state matches the current progress band, and fired on ACTION_UP.
 */
package com.uc.browser.homepage.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.IField;
import com.uc.browser.homepage.HomeCardCallback;
import com.uc.browser.homepage.HomePageAnimator;
import com.uc.browser.homepage.core.WeatherBackgroundUtils;
import com.uc.browser.homepage.core.WeatherIconUtils;
import com.uc.browser.homepage.weather.DailyWeather;
import com.uc.browser.homepage.weather.LocationInfo;
import com.uc.browser.homepage.weather.WeatherInfo;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.StringUtils;

import java.util.ArrayList;

/**
 * One instance registers itself for theme-change events in its constructor. It keeps every
 * per-state item as a lazily created field, so switching states reuses the same objects and the
 * text and data already set on them.
 */
public final class WeatherWidgetView extends View implements WidgetMessageHandler, HomePageAnimator, NotificationListener {
    /**
     * Expansion progress set by the host. setProgress stores only values from 0 to 2 inclusive;
     * values above 1 enlarge the background and release a pending expand.
     */
    private float progress;
    /**
     * Set when a non-zero state enters expanded mode and cleared by state 0. While false, draw
     * paints only the snapshot, and onMeasure reports height 0 under an exact width with free
     * height.
     */
    private boolean expanded;
    private HomeCardCallback callback;
    
    /**
     * Static scratch rectangle reused by every hit test in dispatchTouchEvent, so no Rect is
     * allocated per ACTION_DOWN. All instances share it.
     */
    private static Rect hitRect = new Rect();
    /**
     * Tappable targets in insertion order. The first one whose rectangle contains the touch wins,
     * so this order decides overlaps.
     */
    private ArrayList touchTargets;
    /**
     * Drawable items keyed by AnimItem.getType(). A second item with the same type replaces the
     * first, and draw walks them in ascending key order, so higher keys paint on top.
     */
    private SparseArray items;
    private Paint paint;
    /**
     * Target selected on ACTION_DOWN. It stays assigned after release, but it fires only while
     * isSelected() is still true.
     */
    private PressedHighlightObject pressedTarget;
    /**
     * True from an ACTION_DOWN whose mapped Y lies within the view height until UP, CANCEL or
     * OUTSIDE. MOVE events are claimed only while it is set.
     */
    private boolean gestureActive;
    /**
     * Set on theme change so the next draw rebuilds the background drawable once and then clears
     * it.
     */
    private boolean needsRefresh;
    /**
     * Latches true once the finger travels farther than touchSlop, and stays true until the
     * gesture ends.
     */
    private boolean moved;
    /**
     * State from the last what 0 message: 0 not expanded, 1 and 3 full weather, 2 closed, 4
     * location picker, 5 error, 6 snapshot.
     */
    private int weatherState;
    /**
     * Collapsed height in pixels, cached; -1 means it has not been read yet.
     */
    private int collapsedHeight = -1;
    private int downX;
    /**
     * downY is stored after the touch Y has been shifted, so it is in expanded-layout coordinates,
     * while downX is raw.
     */
    private int downY;
    /**
     * Scaled touch slop, read lazily on the first MOVE and never below 5 pixels.
     */
    private int touchSlop;
    /**
     * Progress at ACTION_DOWN. A change larger than 0.009 during the gesture deselects the pressed
     * target.
     */
    private float downScale;
    /**
     * Created on first use with the no-argument constructor, so it binds to the looper of the
     * thread that first posts.
     */
    private Handler handler;
    /**
     * Receives every feature request and returns its answer. requestFromProvider yields null while
     * this is unset.
     */
    private WidgetMessageCallback dataSource;
    /**
     * Bitmap drawn in state 6. Each entry into state 6 clears it before a new one is requested.
     */
    private BitmapDrawable backgroundBitmap;
    /**
     * Weather value whose background is currently loaded. draw compares it with
     * weatherInfo.weather to detect a change.
     */
    private String cityCode;
    /**
     * Current background: either the drawable for the weather value or, under theme type 2, the
     * transparent colour drawable.
     */
    private Drawable backgroundDrawable;
    /**
     * Colour drawable built once and reused whenever theme type 2 is active.
     */
    private Drawable transparentBackground;
    /**
     * Last answer to feature 0. A null or non-WeatherInfo answer sets it to null.
     */
    private WeatherInfo weatherInfo;
    
    /**
     * Runs in onLayout after layoutStrategy, over the same item array.
     */
    private WeatherWidgetAnimator layoutManager;
    /**
     * Places every item for the current width, height and collapsed offset; the animator then
     * works on the placed result.
     */
    private ItemLayoutCallback layoutStrategy;
    /**
     * A single completion callback shared by both rotating items (the refresh icon and the retry
     * button).
     */
    private UpdateCallback touchListener = new ControllerFinishListener(this);
    /**
     * Posted by setProgress at most once per ACTION_DOWN that armed pendingExpand.
     */
    private Runnable expandRunnable = new StatsReportRunnable(this);

    /**
     * Lazily created, so callers never see null.
     */
    private ArrayList getTouchTargets() {
        if (touchTargets == null) {
            touchTargets = new ArrayList();
        }
        return touchTargets;
    }

    /**
     * Ignores null, and keys the item by its type, so each type holds one slot.
     */
    private void addItem(AnimItem item) {
        if (item != null) {
            getItems().put(item.getType(), item);
        }
    }

    private SparseArray getItems() {
        if (items == null) {
            this.items = new SparseArray();
        }
        return items;
    }

    /**
     * Appends without a duplicate check. Every rebuild clears the list first, so a target is not
     * hit-tested twice.
     */
    private void addTouchTarget(PressedHighlightObject target) {
        if (target != null) {
            getTouchTargets().add(target);
        }
    }

    /**
     * Snapshot mode only draws the provider's bitmap and ignores all touches.
     */
    private boolean isSnapshotMode() {
        return weatherState == 6;
    }

    @Override
    public final void setCallback(WidgetMessageCallback messageCallback) {
        this.dataSource = messageCallback;
    }

    @Override
    public final void setProgress(float value) {
        // Out-of-range values are dropped and the previous progress is kept. Only the value is
        // stored; nothing here requests a redraw.
        if (!(value < 0.0f) && !(value > 2.0f)) {
            this.progress = value;
            // pendingExpand is armed by ACTION_DOWN below half progress. Clearing it here means
            // one post per armed press, and the runnable executes after this call returns, not
            // inside it.
            if (value >= 1.0f && pendingExpand) {
                pendingExpand = false;
                obtainHandler().post(expandRunnable);
            }
        }
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Every Throwable is caught, so a failing frame ends partly drawn and does not propagate.
        try {
            // The snapshot is stretched into a band of collapsed height pinned to the bottom edge.
            // For example, height 600 and collapsed height 200 draw it from y 400 to 600.
            if (isSnapshotMode()) {
                BitmapDrawable bitmap = this.backgroundBitmap;
                if (bitmap != null) {
                    canvas.save();
                    int collapsedOffset = getCollapsedHeight();
                    canvas.translate(0.0f, getHeight() - collapsedOffset);
                    bitmap.setBounds(0, 0, getWidth(), collapsedOffset);
                    bitmap.draw(canvas);
                    canvas.restore();
                }
                dispatchFirstShow();
            } else {
                // The first-frame request runs on the first draw in either branch, whatever the
                // state.
                dispatchFirstShow();
                // Outside snapshot mode nothing is drawn until a state message has set expanded.
                if (expanded) {
                    int state = this.weatherState;
                    // The closed state (2) and the error state (5) draw their items over no
                    // background.
                    if (state != 5 && state != 2) {
                        float bgProgress = progress;
                        // At progress 0 the background is skipped entirely and only items are
                        // handled.
                        if (bgProgress != 0.0f) {
                            // The background is rebuilt when none exists, when the weather value
                            // changed since it was loaded, or once after a theme change.
                            if (backgroundDrawable == null) {
                                updateBackground(weatherInfo);
                            } else if (weatherInfo != null && cityCode != null && !cityCode.equals(weatherInfo.weather)) {
                                updateBackground(weatherInfo);
                            } else if (needsRefresh) {
                                updateBackground(weatherInfo);
                                this.needsRefresh = false;
                            }

                            Drawable bg = backgroundDrawable;
                            if (bg != null) {
                                int viewWidth = getWidth();
                                int viewHeight = getHeight();
                                int collapsedOffset = getCollapsedOffset();
                                int left = 0;
                                ResourceProvider resProvider = ThemeManager.getInstance().getResourceProvider();
                                int bgHeight;
                                int bgWidth;
                                // Under theme type 2 the background is a flat colour. It fills the
                                // view and only grows downward with overscale.
                                if (resProvider != null && resProvider.getThemeType() == 2) {
                                    if (bgProgress > 1.0f) {
                                        bgHeight = (int) (viewHeight * bgProgress);
                                        bgWidth = viewWidth;
                                    } else {
                                        bgHeight = viewHeight;
                                        bgWidth = viewWidth;
                                    }
                                } else {
                                    // Otherwise the drawable is sized from its intrinsic aspect
                                    // ratio, so it is never squashed, and enlarged by progress
                                    // beyond 1.
                                    int intrinsicWidth = bg.getIntrinsicWidth();
                                    int intrinsicHeight = bg.getIntrinsicHeight();
                                    if (intrinsicWidth > 0 && intrinsicHeight > 0 && viewWidth > 0 && viewHeight > 0) {
                                        float bgRatio = (float) intrinsicWidth / intrinsicHeight;
                                        float viewRatio = (float) viewWidth / viewHeight;
                                        // When the image is proportionally wider than the view,
                                        // height drives the scale and width follows the intrinsic
                                        // ratio.
                                        if (bgRatio > viewRatio) {
                                            if (bgProgress > 1.0f) {
                                                bgHeight = (int) (viewHeight * bgProgress);
                                                left = -(viewWidth
                                                        - Math.round((float) viewHeight / intrinsicHeight * intrinsicWidth))
                                                        / 2;
                                            } else {
                                                bgHeight = viewHeight;
                                                left = 0;
                                            }
                                            bgWidth = Math.round((float) bgHeight / intrinsicHeight * intrinsicWidth);
                                        } else if (bgRatio < viewRatio) {
                                            if (bgProgress > 1.0f) {
                                                bgWidth = (int) (viewWidth * bgProgress);
                                                left = -(bgWidth - viewWidth) / 2;
                                            } else {
                                                left = 0;
                                                bgWidth = viewWidth;
                                            }
                                            bgHeight = Math.round((float) bgWidth / intrinsicWidth * intrinsicHeight);
                                        } else if (bgProgress > 1.0f) {
                                            bgWidth = (int) (viewWidth * bgProgress);
                                            left = -(bgWidth - viewWidth) / 2;
                                            bgHeight = (int) (viewHeight * bgProgress);
                                        } else {
                                            bgHeight = viewHeight;
                                            bgWidth = viewWidth;
                                        }
                                    } else {
                                        bgHeight = viewHeight;
                                        bgWidth = viewWidth;
                                    }
                                }

                                // Bounds are in local coordinates; the vertical position comes
                                // from the translate below.
                                bg.setBounds(left, 0, bgWidth + left, bgHeight);
                                if (interpolator == null) {
                                    interpolator = new DelayedRiseInterpolator(this);
                                }

                                // The interpolator sees the value before it is clamped, so
                                // overscale above 1 still feeds it.
                                float interpolation = interpolator.getInterpolation(bgProgress);
                                // hiddenHeight is the part of the view above the collapsed band,
                                // and clipTop runs from it down to 0 as progress goes from 0 to 1.
                                // For example, height 600, collapsed 200 and progress 0.5 give
                                // hiddenHeight 400 and clipTop 200.
                                int hiddenHeight = viewHeight - collapsedOffset;
                                if (bgProgress > 1.0f) {
                                    bgProgress = 1.0f;
                                }
                                // Top of the visible background area, moving up as the widget expands
                                int clipTop = (int) (hiddenHeight - hiddenHeight * bgProgress);
                                viewWidth += 0;
                                // The clip grows by the interpolated share of the full height, but
                                // never past the bottom of the sized drawable.
                                int clipBottom = clipTop + (int) (viewHeight * interpolation);
                                int maxBottom = clipTop + bgHeight;
                                if (clipBottom > maxBottom) {
                                    clipBottom = maxBottom;
                                }

                                // Below 0.4 progress the clip is saved and restored around the
                                // background. From 0.4 on it stays on the canvas, so the items
                                // drawn next are limited to the same rectangle.
                                boolean restoreClip = bgProgress < 0.4f;
                                if (restoreClip) {
                                    canvas.save();
                                }

                                // An empty or inverted range skips the clip and the draw instead
                                // of passing a degenerate rectangle.
                                if (viewWidth > 0 && clipTop < clipBottom) {
                                    canvas.clipRect(0, clipTop, viewWidth, clipBottom);
                                    // The offset dimension is read once and cached in pixels.
                                    if (animationOffset == -1) {
                                        ThemeManager.getInstance().getResourceProvider();
                                        animationOffset = (int) ResourceProvider.getDimension(com.MelvaLor.bp.R.dimen.weather_widget_background_animation_offset);
                                    }

                                    int offset = animationOffset;
                                    // With positive interpolation the drawable sits exactly at
                                    // clipTop. At zero it sits one offset higher, so it drops by
                                    // animationOffset as the interpolator leaves 0.
                                    int bgTop = (int) ((interpolation > 0.0f ? 1.0f : interpolation) * offset + (clipTop - offset));
                                    canvas.save();
                                    canvas.translate(0.0f, bgTop);
                                    bg.draw(canvas);
                                    canvas.restore();
                                }

                                if (restoreClip) {
                                    canvas.restore();
                                }
                            }
                        }
                    }

                    // Items are drawn after the background, in ascending type order.
                    SparseArray array = getItems();
                    if (array != null) {
                        // Items get the raw progress, including overscale above 1.
                        float threshold = this.progress;
                        int count = array.size();
                        int viewHeight = this.getHeight();
                        int collapsedOffset = this.getCollapsedOffset();
                        // visibleBottom is the lowest revealed y measured from the collapsed band.
                        // For example, collapsed 200, height 600 and progress 0.5 give 200 + 400 ×
                        // 0.5 = 400.
                        float visibleBottom = collapsedOffset + (viewHeight - collapsedOffset) * threshold;

                        for (int idx = 0; idx < count; idx += 1) {
                            AnimItem item = (AnimItem) array.valueAt(idx);
                            if (item != null) {
                                // Progress is pushed first, so the item's interpolated values are
                                // current before its positions are read.
                                item.setProgress(threshold);
                                float itemX = 0.0f;
                                float itemY = 0.0f;
                                if (item.hasParent()) {
                                    // Children are placed relative to their parent's last position
                                    AnimItem parent = item.getParent();
                                    if (parent != null) {
                                        float parentX = parent.getTranslateX();
                                        float parentY = parent.getTranslateY();
                                        float parentLeft = parent.getLeftF();
                                        float parentTop = parent.getTopF();
                                        // Only a child with index 0 follows its parent; other
                                        // children stay at 0,0. The parent's translation comes
                                        // from this frame only if the parent's key sorts before
                                        // the child's, otherwise from the previous frame.
                                        if (item.getChildIndex() == 0) {
                                            float top = parentY + parentTop - item.getTopF();
                                            itemX = item.getAnchorOffsetX() + (parentX + parentLeft);
                                            itemY = item.getAnchorOffsetY() + top;
                                        }
                                    }
                                } else {
                                    // Top-level items move from their collapsed to their expanded
                                    // coordinates. For visible items x is capped at full travel,
                                    // while y may overshoot with the interpolator.
                                    float interpolated = item.getInterpolatedProgress();
                                    float horizontal;
                                    if (item.isVisible() && interpolated > 1.0f) {
                                        horizontal = 1.0f;
                                    } else {
                                        horizontal = interpolated;
                                    }
                                    int startX = item.getCollapsedX();
                                    int startY = item.getCollapsedY();
                                    int endX = item.getExpandedX();
                                    int endY = item.getExpandedY();
                                    float posX;
                                    float posY;
                                    if (item.isStarted()) {
                                        posX = startX + horizontal * (endX - startX);
                                        posY = startY + interpolated * (endY - startY);
                                    } else {
                                        // Items not yet started begin with their collapsed Y
                                        // lifted by the hidden height, so they slide in from above
                                        // rather than from the collapsed band.
                                        int shiftedY = startY - viewHeight + collapsedOffset;
                                        posX = startX + horizontal * (endX - startX);
                                        posY = shiftedY + interpolated * (endY - shiftedY);
                                    }

                                    int hiddenHeight = viewHeight - collapsedOffset;
                                    itemX = posX + 0.0f;
                                    // The same reveal shift used for clipTop is added, so items
                                    // ride down with the background edge. Overscale is clamped to
                                    // 1 for this shift.
                                    itemY = hiddenHeight - (threshold > 1.0f ? 1.0f : threshold) * hiddenHeight + posY;
                                }

                                // Items whose top lies below the revealed edge are skipped. With
                                // height 600, collapsed 200 and visibleBottom 400, an item at y
                                // 850 gives 850 - 400 = 450, which is above 400, so it is not
                                // drawn.
                                if (itemY - viewHeight + collapsedOffset <= visibleBottom) {
                                    canvas.save();
                                    canvas.translate(itemX, itemY);
                                    item.draw(canvas);
                                    canvas.restore();
                                }

                                // The translation is stored even for skipped items, so children
                                // and later frames read a current position.
                                item.setTranslation(itemX, itemY);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            
        }
    }

    /**
     * Sends feature 30 exactly once per instance, on the first draw that reaches this call.
     */
    private void dispatchFirstShow() {
        if (firstDraw) {
            firstDraw = false;
            requestFromProvider(30, null);
        }
    }

    /**
     * Under theme type 2 every call returns the same cached colour drawable and leaves cityCode
     * untouched. Otherwise a null info keeps the old background, and a non-null one swaps the
     * background and records its weather value.
     */
    private void updateBackground(WeatherInfo info) {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (provider != null && provider.getThemeType() == 2) {
            if (transparentBackground == null) {
                ThemeManager.getInstance().getResourceProvider();
                transparentBackground = new ColorDrawable(ResourceProvider.getColor("weather_transparent_background_color"));
            }

            backgroundDrawable = transparentBackground;
            return;
        }

        if (info == null) {
            return;
        }

        backgroundDrawable = WeatherBackgroundUtils.getWeatherBackground(info.weather);
        cityCode = info.weather;
    }

    /**
     * Returns 0 unless feature 11 answers Boolean true. The provider is asked on every call, which
     * includes every frame and every touch, while the dimension itself is read only once.
     */
    private int getCollapsedOffset() {
        int offset = 0;
        if (this.isExpandable()) {
            if (collapsedHeightCache == -1) {
                ThemeManager.getInstance().getResourceProvider();
                collapsedHeightCache = (int) ResourceProvider.getDimension(com.MelvaLor.bp.R.dimen.weather_widget_collapsesd_view_height);
            }

            offset = collapsedHeightCache;
        }

        return offset;
    }

    @Override
    protected final void onLayout(boolean changed, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // The layout strategy places the items first, then the animator runs over the placed
        // array. A failure in either is caught, and the items keep their earlier positions.
        try {
            super.onLayout(changed, leftMargin, topMargin, rightMargin, bottomMargin);
            layoutStrategy.layout(this.getItems(), this.getWidth(), this.getHeight(), this.getCollapsedOffset());
            WeatherWidgetAnimator animator = layoutManager;
            SparseArray array = this.getItems();
            int width = this.getWidth();
            int height = this.getHeight();
            this.getCollapsedOffset();
            animator.applyAnimations(array, width, height);
        } catch(Throwable t) {

        }
    }

    /**
     * 0x40000000 is MeasureSpec.EXACTLY and 0 is UNSPECIFIED. With a fixed width and free height
     * the view picks its own height: 0 when not expanded, the collapsed height when not expandable
     * or in error, and the cached expanded dimension otherwise. Any other spec pair, including the
     * exact pair from relayoutSelf, goes to View's default.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == 0x40000000 && heightMode == 0) {
            if (expanded) {
                if (!this.isExpandable() || this.isErrorState()) {
                    measuredHeight = this.getCollapsedHeight();
                } else {
                    if (expandedHeightCache == -1) {
                        ThemeManager.getInstance().getResourceProvider();
                        expandedHeightCache = (int) ResourceProvider.getDimension(com.MelvaLor.bp.R.dimen.weather_widget_expanded_view_height);
                    }

                    measuredHeight = expandedHeightCache;
                }
            }
            this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean isErrorState() {
        return weatherState == 5;
    }

    /**
     * Returns true to claim a DOWN inside the view and the MOVEs before the slop is crossed. UP,
     * CANCEL and later MOVEs return false.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean invalidate = false;
        boolean handled = false;
        if (this.isSnapshotMode()) {
            return false;
        }

        if (ev != null) {
            int touchx = (int) ev.getX();
            int touchy = (int) ev.getY();
            int viewheight = this.getHeight();
            int collapseheight = this.getCollapsedOffset();
            float currentProgress = this.progress;
            // With no collapsed band and zero progress nothing is visible to touch. Otherwise Y is
            // shifted down by the still-hidden height; for example, height 600, collapsed 200 and
            // progress 0.5 move a touch at y 100 to 300.
            if (collapseheight == 0 && currentProgress == 0.0f) {
                return false;
            }

            // Map the touch into the coordinates of the fully expanded layout
            touchy = (int) (((float) touchy) + (((float) (viewheight - collapseheight)) * (1.0f - this.progress)));

            // hintState chooses which targets may be hit. In states 1 and 3 it is 1 above 0.94
            // progress and 2 below 0.08; in state 2 it is 3 above 0.6; otherwise it is 0. Between
            // those bands, targets with pressed state 1, 2 or 3 are inert.
            int state = this.weatherState;
            float stateProgress = this.progress;
            int hintState = (state != 1 && state != 3) ? ((state == 2 && stateProgress > 0.6f) ? 3 : 0) : (stateProgress > 0.94 ? 1 : (stateProgress < 0.08 ? 2 : 0));
            
            switch (ev.getAction()) {
                case 0: {
                    int downState = this.weatherState;
                    // pendingExpand is armed only by a press that starts in state 1 or 3 below
                    // half progress; any other press disarms it.
                    if (downState != 1 && downState != 3 || !(this.progress < 0.5f)) {
                        this.pendingExpand = false;
                    } else {
                        this.pendingExpand = true;
                    }

                    ArrayList touchTs = this.getTouchTargets();
                    int count = touchTs.size();
                    this.downX = touchx;
                    this.downY = touchy;
                    this.downScale = currentProgress;
                    this.moved = false;
                    // Only a press whose mapped Y lies within the view starts a gesture, but the
                    // target hit test runs either way.
                    if (this.downY >= 0 && this.downY <= viewheight) {
                        this.gestureActive = true;
                        handled = true;
                    }

                    // The first matching target in list order wins. Its expanded rectangle is
                    // tested because touchy is already in expanded coordinates, while touchx is
                    // used unchanged.
                    for (int idx = 0; idx < count; idx += 1) {
                        PressedHighlightObject item = (PressedHighlightObject) touchTs.get(idx);
                        if (item != null && hintState == item.getPressedState()) {
                            int left = item.getExpandedX();
                            int top = item.getExpandedY();
                            int right = item.getWidth() + left;
                            int bottom = item.getHeight() + top;
                            hitRect.set(left, top, right, bottom);
                            if (hitRect.contains(touchx, touchy)) {
                                this.pressedTarget = item;
                                this.pressedTarget.setSelected(true);
                                invalidate = true;
                                break;
                            }
                        }
                    }

                    break;
                }
                // ACTION_UP fires only a target still selected, meaning one not cancelled by
                // movement. Each case sends a feature number to the provider, some with the
                // target's tag as data, and records a stats event.
                case 1:
                    if (this.pressedTarget != null && this.pressedTarget.isSelected()) {
                        String itemTag;
                        switch (this.pressedTarget.getType()) {
                            // Sends feature 23 and also spins whatever item is stored under key
                            // 20.
                            case 1001:
                                this.requestFromProvider(23, null);
                                this.refreshCityData();
                                StatsModel.addCustomStats("evan_21");
                                break;
                            case 1002:
                                // Tagged targets fire only when the tag that loadWeatherData set
                                // from weatherInfo is non-null.
                                if (shareItem != null) {
                                    itemTag = (String) shareItem.getTag();
                                    if (itemTag != null) {
                                        this.requestFromProvider(21, itemTag);
                                        StatsModel.addCustomStats("evan_24");
                                    }
                                }
                                break;
                            case 1003:
                                this.requestFromProvider(4, null);
                                StatsModel.addCustomStats("evan_5");
                                break;
                            case 1004:
                                if (this.linkItem != null) {
                                    itemTag = (String) this.linkItem.getTag();
                                    if (itemTag != null) {
                                        this.requestFromProvider(29, itemTag);
                                        StatsModel.addCustomStats("evan_4");
                                    }
                                }
                                break;
                            case 1005:
                                if (this.reportItem != null) {
                                    itemTag = (String) this.reportItem.getTag();
                                    if (itemTag != null) {
                                        this.requestFromProvider(32, itemTag);
                                        StatsModel.addCustomStats("evan_22");
                                    }
                                }
                                break;
                            case 1006:
                                if (this.feedbackItem != null) {
                                    itemTag = (String) this.feedbackItem.getTag();
                                    if (itemTag != null) {
                                        this.requestFromProvider(33, itemTag);
                                        StatsModel.addCustomStats("evan_23");
                                    }
                                }
                                break;
                            case 1007:
                                // Goes through openSettings, which only calls onStop on the host
                                // callback.
                                this.openSettings();
                                StatsModel.addCustomStats("evan_6");
                                break;
                            case 1008:
                                this.requestFromProvider(31, null);
                                StatsModel.addCustomStats("evan_2");
                                break;
                            // Sends the same feature as 1001 but spins the error-state retry item
                            // instead.
                            case 1009:
                                this.requestFromProvider(23, null);
                                if (this.retryButton != null) {
                                    this.retryButton.startRotation();
                                }

                                break;
                            default:
                                break;
                        }

                        // Deselects after firing, so a second UP without a new DOWN cannot repeat
                        // the action.
                        this.pressedTarget.setSelected(false);
                        invalidate = true;
                    }

                    // UP always ends the gesture and returns false.
                    this.gestureActive = false;
                    this.moved = false;
                    handled = false;
                    break;
                case 2:
                    if (this.gestureActive) {
                        // The slop is read once from ViewConfiguration and raised to at least 5
                        // pixels.
                        if (this.touchSlop == 0) {
                            if (this.getContext() != null) {
                                this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
                            }

                            if (this.touchSlop < 5) {
                                this.touchSlop = 5;
                            }
                        }

                        int slop = this.touchSlop;
                        int dx = Math.abs(touchx - this.downX);
                        int dy = Math.abs(touchy - this.downY);
                        double dxSquared = Math.pow((double) dx, 2.0);
                        // Euclidean distance from the DOWN point. For example, dx 3 and dy 4 give
                        // 5, which is not above a slop of 5.
                        int distance = (int) Math.sqrt(Math.pow((double) dy, 2.0) + dxSquared);
                        if (!this.moved) {
                            // Once set, moved stays true for the rest of the gesture even if the
                            // finger comes back.
                            this.moved = distance > slop;
                        }

                        // While still inside the slop the move is claimed; after that it is
                        // released.
                        if (!this.moved) {
                            handled = true;
                        }

                        if (this.pressedTarget != null && this.pressedTarget.isSelected()) {
                            // A progress change of more than 0.009 since DOWN also cancels the
                            // press, even if the finger barely moved.
                            boolean scaled = Math.abs(currentProgress - this.downScale) > 0.009f;
                            if (distance > slop || scaled) {
                                this.pressedTarget.setSelected(false);
                                invalidate = true;
                            } else {
                                invalidate = false;
                            }
                        } else {
                            invalidate = false;
                        }
                        break;
                    }

                    // A MOVE without an active gesture is not claimed.
                    handled = false;
                    break;
                // CANCEL and OUTSIDE drop the press without firing and end the gesture.
                case 3:
                case 4:
                    if (this.pressedTarget != null && this.pressedTarget.isSelected()) {
                        this.pressedTarget.setSelected(false);
                        invalidate = true;
                    }

                    this.gestureActive = false;
                    this.moved = false;
                    handled = false;
                    break;
                default:
                    handled = false;
                    break;
            }
        }

        // Any change in selection asks the host for a redraw through onRefresh.
        if (invalidate) {
            this.notifyContentChanged();
        }

        return handled;
    }

    final void notifyContentChanged() {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * Spins whatever item is stored under key 20, which only createExpandedViews fills. In the
     * closed and error states that key is empty, so nothing happens.
     */
    private void refreshCityData() {
        AnimItem item = (AnimItem) this.getItems().get(20);
        if (item instanceof RotatingObject) {
            ((RotatingObject) item).startRotation();
        }
    }

    /**
     * Only forwards onStop to the host callback when one is set.
     */
    public final void openSettings() {
        if (callback != null) {
            callback.onStop();
        }
    }

    @Override
    public final void setAnimationListener(HomeCardCallback listener) {
        this.callback = listener;
    }

    /**
     * Returns a View only for what 10 and 12. Every other message returns null after acting on the
     * widget.
     */
    @Override
    public final Object handleMessage(Message message) {
        View result = null;
        if (message != null) {
            switch (message.what) {
                // what 0 carries the new state in arg1. previousState lets branches skip work
                // already done, such as rebuilding items when moving between states 1 and 3.
                case 0: {
                    int state = message.arg1;
                    int previousState = weatherState;
                    weatherState = state;
                    // The old snapshot is dropped as soon as state 6 arrives, before the provider
                    // is asked for a new one.
                    if (state == 6) {
                        backgroundBitmap = null;
                    }

                    boolean pass;
                    switch (state) {
                        // State 4 collects the current settings from features 8, 9, 10 and 22,
                        // lets non-empty location fields override them, and shows the picker. It
                        // skips the item switch below, so the items already in the array stay in
                        // place.
                        case 4: {
                            WeatherSettingData data = new WeatherSettingData();
                            Object boolResult = requestFromProvider(8, null);
                            // A missing or wrong-typed answer falls back to false or an empty
                            // string.
                            data.autoLocate = boolResult instanceof Boolean ? ((Boolean) boolResult).booleanValue() : false;
                            Object strResult = requestFromProvider(9, null);
                            data.province = strResult instanceof String ? (String) strResult : "";
                            Object cityResult = requestFromProvider(10, null);
                            data.city = cityResult instanceof String ? (String) cityResult : "";
                            data.checkboxChecked = this.isExpandable();
                            Object locResult = requestFromProvider(22, null);
                            LocationInfo locInfo = locResult instanceof LocationInfo ? (LocationInfo) locResult : null;
                            if (locInfo != null) {
                                if (!StringUtils.isEmpty(locInfo.province)) {
                                    data.province = locInfo.province;
                                }

                                if (!StringUtils.isEmpty(locInfo.city)) {
                                    data.city = locInfo.city;
                                }

                                if (!StringUtils.isEmpty(locInfo.district)) {
                                    data.district = locInfo.district;
                                }
                            }

                            try {
                                // dialog is assigned only after the picker is constructed, so a
                                // failure in the constructor leaves the earlier picker in the
                                // field.
                                LocationPickerDialog picker = new LocationPickerDialog(this.getContext(), data);
                                picker.setRepository(dialogListener);
                                dialog = picker;
                                picker.show();
                            } catch(Exception e) {
                                
                            }
                            pass = true;
                            break;
                        }
                        default: {
                            pass = false;
                            break;
                        }
                    }
                    
                    if (!pass) {
                        switch (state) {
                            // State 0 keeps the items but stops drawing them, because expanded is
                            // false, and shrinks the spacer to 0.
                            case 0:
                                expanded = false;
                                collapseSpacer();
                                break;
                            case 1:
                                if (!expanded) {
                                    this.enterExpandedMode();
                                }

                                // States 1 and 3 share the same item set, so items are rebuilt
                                // only when coming from any other state.
                                if (previousState != 1 && previousState != 3) {
                                    this.createExpandedViews();
                                }

                                this.loadWeatherData();
                                // Coming back from the error state reports
                                // onVisibilityChange(false) to the host.
                                if (previousState == 5) {
                                    this.setExpandedState(false);
                                }

                                break;
                            case 2:
                                if (!expanded) {
                                    this.enterExpandedMode();
                                }

                                // State 2 replaces all items with the closed-state set. These
                                // objects are created once, so their text is loaded only on the
                                // first visit.
                                this.clearItems();
                                this.clearTouchTargets();
                                if (closedIcon == null) {
                                    closedIcon = new DrawableObject(25);
                                }

                                this.addItem(closedIcon);
                                if (closedTitleText == null) {
                                    closedTitleText = new TextObject(32);
                                    ThemeManager.getInstance().getResourceProvider();
                                    String title = ResourceProvider.getString(1483);
                                    closedTitleText.setText(title);
                                }

                                this.addItem(closedTitleText);
                                if (closedButtonText == null) {
                                    closedButtonText = new TextObject(33);
                                    ThemeManager.getInstance().getResourceProvider();
                                    String buttonText = ResourceProvider.getString(1821);
                                    closedButtonText.setText(buttonText);
                                }

                                this.addItem(closedButtonText);
                                if (collapseItem == null) {
                                    // Pressed state 3 matches the hintState used in state 2 above
                                    // 0.6 progress, which is the only band where this target can
                                    // be tapped.
                                    collapseItem = new PressedHighlightObject(1008);
                                    collapseItem.setPressedState(3);
                                }

                                this.addItem(collapseItem);
                                this.addTouchTarget(collapseItem);
                                this.applyClosedColors();
                                this.collapseSpacer();
                                // Entering state 2 straight from the picker state reports
                                // onVisibilityChange(true) to the host.
                                if (previousState == 4) {
                                    this.setExpandedState(true);
                                }

                                break;
                            case 3:
                                // Only the closed state triggers a rebuild and a posted layout
                                // here. From the other states only the data is reloaded into the
                                // existing items.
                                if (previousState == 2) {
                                    this.createExpandedViews();
                                    this.postLayoutRequest();
                                }

                                this.loadWeatherData();
                                break;
                            case 5: {
                                // The error view is built only on entry, so repeated error
                                // messages leave the items and a spinning retry icon alone.
                                if (previousState != 5) {
                                    if (!expanded) {
                                        this.enterExpandedMode();
                                    }

                                    this.clearItems();
                                    this.clearTouchTargets();
                                    if (errorIcon == null) {
                                        errorIcon = new DrawableObject(34);
                                    }
                                    this.addItem(errorIcon);
                                    if (collapsedTitleText == null) {
                                        collapsedTitleText = new TextObject(35);
                                        ThemeManager.getInstance().getResourceProvider();
                                        collapsedTitleText.setText(ResourceProvider.getString(1484));
                                    }

                                    this.addItem(collapsedTitleText);
                                    if (retryButton == null) {
                                        retryButton = new RotatingObject(36);
                                        retryButton.setCallback(touchListener);
                                    }

                                    this.addItem(retryButton);
                                    if (retryItem == null) {
                                        retryItem = new PressedHighlightObject(1009);
                                    }

                                    this.addItem(retryItem);
                                    this.addTouchTarget(retryItem);
                                    this.updateIcons();
                                    this.collapseSpacer();
                                    this.postLayoutRequest();
                                }

                                break;
                            }
                            // Asks the provider for feature 25 and keeps the answer only when it
                            // is a BitmapDrawable; any other answer leaves nothing to draw.
                            case 6: {
                                if (!expanded) {
                                    this.enterExpandedMode();
                                }

                                Message snapshotRequest = Message.obtain();
                                snapshotRequest.what = 25;
                                Object snapshot = this.dataSource.process(snapshotRequest);
                                this.backgroundBitmap = snapshot instanceof BitmapDrawable ? (BitmapDrawable) snapshot : null;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                    break;
                }
                // Replaces the city text and relays out at once, but only after
                // createExpandedViews has created cityText.
                case 2:
                    if (message.obj instanceof String) {
                        String text = (String) message.obj;
                        if (cityText != null) {
                            cityText.setText(text);
                            relayoutSelf();
                        }
                    }

                    break;
                case 4:
                    if (dialog != null) {
                        dialog.reloadCities();
                    }

                    break;
                // Reloads data only for arg1 1 or 3, the states that show weather values.
                case 5: {
                    switch (message.arg1) {
                        case 1:
                        case 3:
                            this.loadWeatherData();
                            this.relayoutSelf();
                            break;
                        default: {
                            break;
                        }
                    }
                    break;
                }
                case 6: {
                    if (dialog != null && dialog.getWrapper() != null && dialog.getWrapper().isShowing()) {
                        dialog.getWrapper().dismiss();
                    }

                    break;
                }
                // The placeholder is created once, with the height getState() gives at that
                // moment. Later what 10 or 12 messages return the same view unchanged; only
                // updateSpacer and collapseSpacer change its height.
                case 10: {
                    if (placeholderView == null) {
                        placeholderView = new View(this.getContext());
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, this.getState());
                        placeholderView.setLayoutParams(params);
                    }

                    result = this.placeholderView;
                    break;
                }
                // Creates the placeholder at height 0 if what 10 has not already created it.
                case 12: {
                    if (placeholderView == null) {
                        placeholderView = new View(this.getContext());
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, 0);
                        placeholderView.setLayoutParams(params);
                    }

                    result = this.placeholderView;
                    break;
                }
                case 13: {
                    this.refreshCityData();
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Recolours the error-state items; the provider is used both for drawables and for the static
     * colour lookup.
     */
    private void updateIcons() {
        ResourceProvider prov = ThemeManager.getInstance().getResourceProvider();
        if (errorIcon != null) {
            errorIcon.setDrawable(prov.getDrawable("error_weather_icon.png"));
        }

        if (collapsedTitleText != null) {
            collapsedTitleText.setTextColor(ResourceProvider.getColor("weather_widget_collapsed_view_text_color"));
        }

        if (retryButton != null) {
            retryButton.setDrawable(prov.getDrawable("weather_refresh_button.png"));
        }
    }

    /**
     * The parameter shadows the field. This only forwards to the host and does not change
     * expanded.
     */
    private void setExpandedState(boolean expanded) {
        if (callback != null) {
            callback.onVisibilityChange(expanded);
        }
    }

    /**
     * Posted so the refresh task runs after the current message handling has finished.
     */
    private void postLayoutRequest() {
        obtainHandler().post(new WidgetRefreshTask(this));
    }

    private Handler obtainHandler() {
        if (handler == null) {
            handler = new Handler();
        }

        return handler;
    }

    /**
     * Rebuilds the full weather item set from cached objects, so data set earlier survives a
     * rebuild. Touch targets are added in the order share, link, detail, report, feedback,
     * settings, refresh, which is also their hit priority.
     */
    private void createExpandedViews() {
        clearItems();
        clearTouchTargets();
        if (conditionIcon == null) {
            conditionIcon = new DrawableObject(4);
        }

        addItem(conditionIcon);
        if (nightIcon == null) {
            nightIcon = new DrawableObject(6);
        }

        addItem(nightIcon);
        if (tempText == null) {
            tempText = new CrossfadeBitmapObject(1);
            tempText.enableColorAnimation();
            tempText.enableCache();
            tempText.enableShadow();
        }

        addItem(tempText);
        if (cityText == null) {
            cityText = new CrossfadeBitmapObject(2);
            cityText.enableColorAnimation();
        }

        addItem(cityText);
        if (rangeText == null) {
            rangeText = new CrossfadeBitmapObject(5);
            rangeText.enableColorAnimation();
        }

        addItem(rangeText);
        if (rangeSubText == null) {
            rangeSubText = new TextObject(8);
        }

        addItem(rangeSubText);
        if (descText == null) {
            descText = new CrossfadeBitmapObject(3);
            descText.enableColorAnimation();
        }

        addItem(descText);
        if (descriptionText == null) {
            descriptionText = new TextObject(7);
        }

        addItem(descriptionText);
        if (forecastItem1 == null) {
            forecastItem1 = new WeatherTextObject(9);
            forecastItem1.applyDefaultThreshold();
        }

        addItem(forecastItem1);
        if (forecastItem2 == null) {
            forecastItem2 = new WeatherTextObject(16);
            forecastItem2.applyDefaultThreshold();
        }

        addItem(forecastItem2);
        if (forecastItem3 == null) {
            forecastItem3 = new WeatherTextObject(17);
            forecastItem3.applyDefaultThreshold();
        }

        addItem(forecastItem3);
        if (forecastItem4 == null) {
            forecastItem4 = new WeatherTextObject(18);
            forecastItem4.applyDefaultThreshold();
        }

        addItem(forecastItem4);
        if (settingsIcon == null) {
            settingsIcon = new DrawableObject(19);
        }

        addItem(settingsIcon);
        if (refreshIcon == null) {
            refreshIcon = new RotatingObject(20);
            refreshIcon.setCallback(touchListener);
        }

        addItem(refreshIcon);
        if (updateTimeText == null) {
            updateTimeText = new TextObject(21);
        }

        addItem(updateTimeText);
        if (windIcon == null) {
            windIcon = new Pm25WidgetObject(23);
        }

        addItem(windIcon);
        if (humidityIcon == null) {
            humidityIcon = new Pm25WidgetObject(24);
            humidityIcon.enableArrow();
        }

        addItem(humidityIcon);
        // Targets with pressed state 1 respond only above 0.94 progress, when the card is almost
        // fully expanded.
        if (shareItem == null) {
            shareItem = new PressedHighlightObject(1002);
            shareItem.setPressedState(1);
        }

        addItem(shareItem);
        this.addTouchTarget(shareItem);
        if (linkItem == null) {
            linkItem = new PressedHighlightObject(1004);
            linkItem.setPressedState(1);
        }

        addItem(linkItem);
        this.addTouchTarget(linkItem);
        if (detailItem == null) {
            detailItem = new PressedHighlightObject(1001);
            detailItem.setPressedState(1);
        }

        addItem(detailItem);
        this.addTouchTarget(detailItem);
        if (reportItem == null) {
            reportItem = new PressedHighlightObject(1005);
            reportItem.setPressedState(1);
        }

        addItem(reportItem);
        this.addTouchTarget(reportItem);
        if (feedbackItem == null) {
            feedbackItem = new PressedHighlightObject(1006);
            feedbackItem.setPressedState(1);
        }

        addItem(feedbackItem);
        this.addTouchTarget(feedbackItem);
        if (settingsItem == null) {
            settingsItem = new PressedHighlightObject(1003);
            settingsItem.setPressedState(1);
        }

        addItem(settingsItem);
        this.addTouchTarget(settingsItem);
        if (refreshItem == null) {
            refreshItem = new PressedHighlightObject(1007);
            // Pressed state 2 makes this target usable only near zero progress, below 0.08.
            refreshItem.setPressedState(2);
        }

        addItem(refreshItem);
        this.addTouchTarget(refreshItem);
        // applyTextColors also rebinds the icons and forecast from any weatherInfo already loaded,
        // so the rebuilt set shows the old data until the next load.
        this.applyTextColors();
        this.updateSpacer();
    }

    /**
     * Crossfade items animate from the collapsed colour to the expanded colour. Plain text and
     * forecast items use only the expanded colour.
     */
    private void applyTextColors() {
        ResourceProvider prov = ThemeManager.getInstance().getResourceProvider();
        if (settingsIcon != null) {
            settingsIcon.setDrawable(prov.getDrawable("weather_setting.png"));
        }

        if (refreshIcon != null) {
            refreshIcon.setDrawable(prov.getDrawable("weather_refresh_icon.png"));
        }

        int collapsedColor = ResourceProvider.getColor("weather_widget_collapsed_view_text_color");
        int expandedColor = ResourceProvider.getColor("weather_widget_expanded_view_text_color");
        if (tempText != null) {
            tempText.setFromLevel(collapsedColor);
            tempText.setToLevel(expandedColor);
        }

        if (cityText != null) {
            cityText.setFromLevel(collapsedColor);
            cityText.setToLevel(expandedColor);
        }

        if (rangeText != null) {
            rangeText.setFromLevel(collapsedColor);
            rangeText.setToLevel(expandedColor);
        }

        if (rangeSubText != null) {
            rangeSubText.setTextColor(expandedColor);
        }

        if (descText != null) {
            descText.setFromLevel(collapsedColor);
            descText.setToLevel(expandedColor);
        }

        if (descriptionText != null) {
            descriptionText.setTextColor(expandedColor);
        }

        if (updateTimeText != null) {
            updateTimeText.setTextColor(expandedColor);
        }

        if (forecastItem1 != null) {
            forecastItem1.setTextColor(expandedColor);
        }

        if (forecastItem2 != null) {
            forecastItem2.setTextColor(expandedColor);
        }

        if (forecastItem3 != null) {
            forecastItem3.setTextColor(expandedColor);
        }

        if (forecastItem4 != null) {
            forecastItem4.setTextColor(expandedColor);
        }

        if (windIcon != null) {
            windIcon.refreshTheme();
        }

        if (humidityIcon != null) {
            humidityIcon.refreshTheme();
        }

        // Icons and forecast depend on the weather data as well as the theme, so they are redone
        // here only when data exists.
        if (weatherInfo != null) {
            if (conditionIcon != null) {
                conditionIcon.setDrawable(WeatherIconUtils.getSmallWeatherIcon(weatherInfo.weather));
            }

            if (nightIcon != null) {
                nightIcon.setDrawable(WeatherIconUtils.getWeatherIcon(weatherInfo.weather));
            }

            this.bindForecast(weatherInfo);
        }
    }

    /**
     * Themes the three closed-state items; callers are state 2 entry and theme changes in state 2.
     */
    private void applyClosedColors() {
        ResourceProvider prov = ThemeManager.getInstance().getResourceProvider();
        if (closedIcon != null) {
            closedIcon.setDrawable(prov.getDrawable("closed_weather_icon.png"));
        }

        if (closedTitleText != null) {
            closedTitleText.setTextColor(ResourceProvider.getColor("weather_widget_collapsed_view_text_color"));
        }

        if (closedButtonText != null) {
            closedButtonText.setTextColor(ResourceProvider.getColor("weather_closed_view_button_text_color"));
        }
    }

    /**
     * The size check avoids clearing an already empty array; getItems creates it if needed.
     */
    private void clearItems() {
        if (this.getItems().size() > 0) {
            this.getItems().clear();
        }
    }

    private void clearTouchTargets() {
        if (this.getTouchTargets().size() > 0) {
            this.getTouchTargets().clear();
        }
    }

    /**
     * Pulls feature 0 and copies it into every field item that exists. Items are fields, so they
     * are updated even when the current state has not put them in the array. Any exception stops
     * the copy midway, leaving some items updated.
     */
    private void loadWeatherData() {
        
        try {
            Message msg = Message.obtain();
            msg.what = 0;
            Object obj = this.dataSource.process(msg);
            WeatherInfo info = obj instanceof WeatherInfo ? (WeatherInfo) obj: null;
            this.weatherInfo = info;
            // A null answer updates nothing. A resource provider is also required, because icon
            // lookups and the update-time string read theme resources.
            if (this.weatherInfo != null && ThemeManager.getInstance().getResourceProvider() != null) {
                
                if (conditionIcon != null) {
                    conditionIcon.setDrawable(WeatherIconUtils.getSmallWeatherIcon(weatherInfo.weather));
                }

                if (nightIcon != null) {
                    nightIcon.setDrawable(WeatherIconUtils.getWeatherIcon(weatherInfo.weather));
                }

                if (cityText != null) {
                    cityText.setText(weatherInfo.city);
                }

                if (tempText != null) {
                    tempText.setText(weatherInfo.temperature + "°");
                }

                if (rangeText != null && rangeSubText != null) {
                    // For example, low 12 and high 20 give 12°~20°. If either value is empty, both
                    // range texts are cleared.
                    if (!CommonUtils.isEmpty(weatherInfo.lowTemperature) && !CommonUtils.isEmpty(weatherInfo.highTemperature)) {
                        String rangeStr = weatherInfo.lowTemperature + "°~" + weatherInfo.highTemperature + "°";
                        rangeText.setText(rangeStr);
                        rangeSubText.setText(rangeStr);
                    } else {
                        rangeText.setText("");
                        rangeSubText.setText("");
                    }
                }

                String desc = CommonUtils.isEmpty(weatherInfo.description) ? "" : weatherInfo.description;
                if (descText != null) {
                    descText.setText(desc);
                }

                if (descriptionText != null) {
                    descriptionText.setText(desc);
                }

                if (windIcon != null) {
                    windIcon.setValue(weatherInfo.pm25);
                    windIcon.setLevel(weatherInfo.pm25);
                }

                if (humidityIcon != null) {
                    humidityIcon.setValue(weatherInfo.pm25);
                    humidityIcon.setLevel(weatherInfo.pm25);
                }

                // These tags feed the ACTION_UP handlers. The report and feedback targets receive
                // the same value.
                if (linkItem != null) {
                    linkItem.setTag(weatherInfo.huafengUrl1);
                }

                if (feedbackItem != null) {
                    feedbackItem.setTag(weatherInfo.huafengUrl2);
                }

                if (reportItem != null) {
                    reportItem.setTag(weatherInfo.huafengUrl2);
                }

                if (shareItem != null) {
                    shareItem.setTag(weatherInfo.huafengUrl3);
                }

                if (updateTimeText != null) {
                    // The resource string is placed after the update time, or shown alone when
                    // there is no time.
                    String str = ResourceProvider.getString(1476);
                    if (weatherInfo.updateTime != null) {
                        str = weatherInfo.updateTime + str;
                    }

                    updateTimeText.setText(str);
                }

                bindForecast(weatherInfo);
                relayoutSelf();
            }
            
        } catch (Exception e) {
            
        }
    }

    /**
     * Binds at most the first four days to the four forecast items. Extra entries are ignored, and
     * a null entry leaves that slot with its previous content.
     */
    private void bindForecast(WeatherInfo info) {
        if (info != null) {
            ArrayList forecasts = info.forecasts;
            if (forecasts != null) {
                int count = forecasts.size();
                for (int i = 0; i < count; i += 1) {
                    DailyWeather daily = (DailyWeather) forecasts.get(i);
                    if (daily != null) {
                        switch(i) {
                            case 0:
                                WeatherWidgetView.bindForecastItem(forecastItem1, daily);
                                break;
                            case 1:
                                WeatherWidgetView.bindForecastItem(forecastItem2, daily);
                                break;
                            case 2:
                                WeatherWidgetView.bindForecastItem(forecastItem3, daily);
                                break;
                            case 3:
                                WeatherWidgetView.bindForecastItem(forecastItem4, daily);
                                break;
                        }
                        
                    }
                }
            }
        }
    }

    /**
     * Secondary text uses both temperatures when present, for example 3 and 9 give 3°~9°.
     * Otherwise it shows whichever one exists, or is empty when neither does.
     */
    private static void bindForecastItem(WeatherTextObject item, DailyWeather dailyWeather) {
        if (item != null && dailyWeather != null) {
            item.setPrimaryText(dailyWeather.week);
            item.setSecondaryLabel(dailyWeather.date);
            item.setIcon(WeatherIconUtils.getWeatherIcon(dailyWeather.weather));
            if (!CommonUtils.isEmpty(dailyWeather.lowTemperature) && !CommonUtils.isEmpty(dailyWeather.highTemperature)) {
                item.setSecondaryText(dailyWeather.lowTemperature + "°~" + dailyWeather.highTemperature + "°");
            } else if (!CommonUtils.isEmpty(dailyWeather.lowTemperature)) {
                item.setSecondaryText(dailyWeather.lowTemperature + "°");
            } else {
                if (CommonUtils.isEmpty(dailyWeather.highTemperature)) {
                    item.setSecondaryText("");
                    return;
                }

                item.setSecondaryText(dailyWeather.highTemperature + "°");
            }
        }
    }

    /**
     * Reads the dimension through the context's resources rather than the theme provider, and
     * caches it for the life of the view.
     */
    public final int getCollapsedHeight() {
        if (collapsedHeight == -1) {
            collapsedHeight = (int) this.getContext().getResources().getDimension(com.MelvaLor.bp.R.dimen.weather_widget_collapsesd_view_height);
        }

        return collapsedHeight;
    }

    /**
     * Marks the view expanded and resizes the spacer to the collapsed height.
     */
    private void enterExpandedMode() {
        expanded = true;
        updateSpacer();
    }

    /**
     * The placeholder exists only after a what 10 or 12 request. Before that there is nothing to
     * resize, and the host is not notified.
     */
    private void updateSpacer() {
        if (placeholderView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, this.getCollapsedHeight());
            placeholderView.setLayoutParams(params);
            requestRelayout();
        }
    }

    /**
     * Marks this view for a new layout and reports the spacer height from getState() to the host.
     */
    private void requestRelayout() {
        this.forceLayout();
        if (callback != null) {
            callback.onPageChanged(this.getState());
        }
    }

    /**
     * Sets the spacer to height 0 and notifies the host, again only once the placeholder exists.
     */
    private void collapseSpacer() {
        if (placeholderView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, 0);
            placeholderView.setLayoutParams(params);
            requestRelayout();
        }
    }

    /**
     * The height the placeholder should take: the collapsed height only while expanded, expandable
     * and not in error, otherwise 0.
     */
    @Override
    public final int getState() {
        return expanded && this.isExpandable() && !this.isErrorState() ? this.getCollapsedHeight() : 0;
    }

    /**
     * Each call obtains a pooled Message with what set to the feature and obj to the data. The
     * result is whatever the provider returns, or null when no provider is set.
     */
    protected final Object requestFromProvider(int feature, Object data) {
        Object result = null;
        if (dataSource != null) {
            Message msg = Message.obtain();
            msg.what = feature;
            msg.obj = data;
            result = dataSource.process(msg);
        }

        return result;
    }

    protected final Object getProviderValue(int type) {
        return this.requestFromProvider(type, null);
    }

    /**
     * Null settings are ignored; otherwise they are sent as feature 19.
     */
    protected final void sendCardData(WeatherSettingData data) {
        if (data != null) {
            this.requestFromProvider(19, data);
        }
    }

    /**
     * Anything other than Boolean true, including null or no provider, counts as not expandable.
     */
    private boolean isExpandable() {
        boolean expandable = false;
        Object value = this.requestFromProvider(11, null);
        if (value instanceof Boolean) {
            expandable = ((Boolean) value).booleanValue();
        }

        return expandable;
    }

    /**
     * With a non-zero size, it remeasures and lays out synchronously at the same bounds, so item
     * positions update immediately, then asks for a redraw. Before the first layout it calls
     * onStart on the host instead.
     */
    private void relayoutSelf() {
        boolean laidOut = false;
        int width = this.getWidth();
        int height = this.getHeight();
        if (width > 0 && height > 0) {
            laidOut = true;
            int widthSpec = MeasureSpec.makeMeasureSpec(width, 0x40000000);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, 0x40000000);
            super.forceLayout();
            this.measure(widthSpec, heightSpec);
            this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
            this.notifyContentChanged();
        }

        if (!laidOut && callback != null) {
            callback.onStart();
        }
    }

    @Override
    public final void notify(AppEvent event) {
        // Only theme changes are handled. Shared shadow and highlight colours are reloaded first,
        // then only the items of the current state are recoloured; other states get their colours
        // again when they are next built.
        if (event.type == EventDispatcher.EVENT_THEME_CHANGED) {
            // The background is rebuilt lazily on the next draw rather than here.
            this.needsRefresh = true;
            try {
                TextObject.loadShadowColor();
                WeatherTextObject.loadShadowColor();
                PressedHighlightObject.updatePaintColor();
                switch (weatherState) {
                    case 1:
                    case 3:
                    // States 1, 3 and 4 recolour the full weather set and refresh the cached
                    // temperature bitmap.
                    case 4:
                        this.applyTextColors();
                        if (tempText != null) {
                            tempText.refreshCache();
                        }
                        break;
                    case 2:
                        this.applyClosedColors();
                        break;
                    case 5:
                        this.updateIcons();
                        break;
                    default:
                        break;
                }
            } catch (Throwable t) {
            }

        }
    }

    /**
     * Cleared by the first draw after feature 30 is sent.
     */
    private boolean firstDraw = true;
    /**
     * -1 marks a dimension not yet read; each one is cached in pixels after its first use.
     */
    private int collapsedHeightCache = -1;
    private int expandedHeightCache = -1;
    private int animationOffset = -1;
    /**
     * Armed on ACTION_DOWN and consumed by setProgress when progress reaches 1.
     */
    private boolean pendingExpand;
    private WeatherTextObject forecastItem1;
    private WeatherTextObject forecastItem2;
    private WeatherTextObject forecastItem3;
    private WeatherTextObject forecastItem4;
    private DrawableObject nightIcon;
    private CrossfadeBitmapObject tempText;
    /**
     * Also updated directly by what 2 messages and bound to the weather city by loadWeatherData.
     */
    @IField("mCityObject")
    private CrossfadeBitmapObject cityText;
    private CrossfadeBitmapObject descText;
    private CrossfadeBitmapObject rangeText;
    private TextObject rangeSubText;
    private TextObject descriptionText;
    private TextObject updateTimeText;
    private DrawableObject conditionIcon;
    private DrawableObject settingsIcon;
    @IField("mRefreshIcon")
    private RotatingObject refreshIcon;
    private PressedHighlightObject shareItem;
    private PressedHighlightObject detailItem;
    private PressedHighlightObject linkItem;
    private PressedHighlightObject reportItem;
    private PressedHighlightObject feedbackItem;
    private PressedHighlightObject settingsItem;
    private PressedHighlightObject refreshItem;
    private DrawableObject closedIcon;
    private TextObject closedTitleText;
    private TextObject closedButtonText;
    private PressedHighlightObject collapseItem;
    private TextObject collapsedTitleText;
    private RotatingObject retryButton;
    private DrawableObject errorIcon;
    private PressedHighlightObject retryItem;
    /**
     * Package-visible. It is set only when a picker is built in state 4, and is used by what 4 and
     * 6.
     */
    LocationPickerDialog dialog;
    /**
     * Spacer handed out by what 10 and 12, and resized whenever expanded mode changes.
     */
    private View placeholderView;
    private Pm25WidgetObject windIcon;
    private Pm25WidgetObject humidityIcon;
    /**
     * Given to every picker this view builds, so the picker's results are routed back to this
     * view.
     */
    private WeatherSettingsSource dialogListener = new WidgetListenerAdapter(this);

    /**
     * Created on the first background draw and reused for every later frame.
     */
    private Interpolator interpolator;
    
    /**
     * Registers for theme-change notifications and creates the helpers onLayout depends on, so a
     * layout pass can run before any message arrives.
     */
    public WeatherWidgetView(Context context) {
        super(context);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
        layoutStrategy = new WeatherWidgetLayout();
        layoutManager = new WeatherWidgetAnimator();
        paint = new Paint();
        paint.setAntiAlias(true);
    }
}
