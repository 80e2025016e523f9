/*
 * Tracks, draws and drives a text selection or caret inside a web view. The core side reports
 * selection changes through onSelectionStateChanged, which turns the local state on or refreshes
 * it. Touch callbacks (onHandleTouchDown, onHandleDrag, onTouchUp, onSelectionReleased) turn
 * finger movement into drag positions that are posted back to the core. Drawing through
 * drawSelectionHandles records the handle hit rectangles that every later touch test reads, so hit
 * tests only match after at least one draw. Timed work runs as messages on the view's private
 * handler, plus a posted runnable that scrolls the frame. stopSelection resets the shared state
 * and drops the magnifier.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewParent;

import com.MelvaLor.business.stat.WebStatManager;

/**
 * Keeps text selection state for a WebViewEx. It draws handles and the caret, hit-tests touches,
 * draws the magnifier, blinks the caret, auto-scrolls during drags and reports bounds to the
 * selection listener. Timers are messages on webView.mPrivateHandler: 144 from scheduleAutoHide,
 * 218 for blinking, 224 for drag auto-scroll and 231 for bounds updates.
 */
public class TextSelectionHandler {
    /**
     * Fraction of the view height from the top edge inside which computeOffset(true, ...) returns
     * a negative (upward) offset, sized by getHandleSize(-1).
     */
    private static final float LEFT_HANDLE_EDGE_RATIO = 0.158f;
    /**
     * Fraction of the view height from the bottom edge inside which computeOffset(true, ...)
     * returns a positive offset, sized by getHandleSize(1).
     */
    private static final float RIGHT_HANDLE_EDGE_RATIO = 0.168f;
    /**
     * Horizontal edge band, applied to both the left and right edges by computeOffset(false, ...).
     */
    private static final float LEFT_RIGHT_EDGE_RATIO = 0.15f;
    /**
     * The magnifier scale is the bitmap height divided by 1.2 times the target line height, so the
     * line fills about 83% of the magnifier height.
     */
    private static final float MAGNIFIER_SIZE_MULTIPLIER = 1.2f;
    /**
     * Added to the point's x for a direction-0 handle, so that drawable's right edge sits 2 px
     * right of the selection point.
     */
    private static final float HANDLE_OVERLAP_PIXELS = 2.0f;

    private WebViewEx webView = null;
    private WebViewCore webViewCore = null;
    protected Point startPoint = new Point();
    /**
     * Passed to the view together with startPoint in updateHandle, and picked as activeHandleQuad
     * when the start handle is grabbed.
     */
    protected QuadF startQuad = new QuadF();
    /**
     * Return value of getHandleLayerId for the start end, refreshed by updateHandle.
     */
    protected int leftHandleOffset;
    protected Point endPoint = new Point();
    protected QuadF endQuad = new QuadF();
    protected int rightHandleOffset;
    /**
     * Live content position of the handle being dragged, always touch position plus dragOffset;
     * the committed point stays unchanged until the core replies.
     */
    protected Point dragPoint = new Point();
    /**
     * Quad of whichever handle onHandleTouchDown grabbed.
     */
    protected QuadF activeHandleQuad;
    /**
     * True when the core reports selectionType 1, a caret shown with a single locator instead of
     * two handles.
     */
    protected boolean collapsed;
    protected boolean selectionActive = false;
    protected boolean handlesVisible = false;
    protected boolean dragging = false;
    /**
     * Per-end bounds passed to getHandleLayerIdExtra; they size the magnifier and the caret bar.
     */
    private Rect startBounds = new Rect();
    private Rect endBounds = new Rect();
    /**
     * Hit rectangles in view pixels plus scroll, with the title height taken off y. (-1,-1,-1,-1)
     * is empty, so contains() returns false until a draw sets them.
     */
    private Rect startHandleRect = new Rect();
    private Rect endHandleRect = new Rect();
    /**
     * Committed handle position minus the touch content position at touch down, so the handle
     * keeps its offset from the finger instead of jumping under it.
     */
    private Point dragOffset = new Point();
    private boolean pendingTap = false;
    /**
     * Mode copied from the core; 0 disables view touch while active, and any other value clips
     * bounds to fieldClientRect and enables frame auto-scroll.
     */
    private int selectionMode = 0;
    /**
     * Drawable choice per end: 0 left handle, 1 locator, 2 right handle (see getHandleDrawable).
     */
    private int leftHandleAlignment = 1;
    private int rightHandleAlignment = 1;
    /**
     * ARGB colours, replaced by reloadColors; the caret bar is painted with caretStartColor.
     */
    int caretStartColor = 0xFF0D93DF;
    int caretEndColor = 0xFF0256C4;
    /**
     * Last value sent to the core with message 554; it gates blinking and caret visibility.
     */
    private boolean menuShowing = false;
    private boolean blinkEnabled = false;
    private boolean blinkOn = false;
    private boolean blinkSuppressed = false;
    /**
     * Pixel sizes computed from density on first use; zero means not yet computed.
     */
    private int leftHandleSize = 0;
    private int rightHandleSize = 0;
    private int locatorSize = 0;
    /**
     * Page auto-scroll offsets from computeOffset; each dragWithAutoScroll step scrolls 5% of
     * them.
     */
    private int autoScrollDx = 0;
    private int autoScrollDy = 0;
    /**
     * Frame auto-scroll state; autoScrollRunnable is created once and reused, so stopAutoScroll
     * removes the same instance that was posted.
     */
    private boolean autoScrolling = false;
    private Runnable autoScrollRunnable;
    /**
     * Vertical gap between the magnifier and the handle; zero or less means compute it on the next
     * draw.
     */
    private int magnifierOffset = 0;
    /**
     * Created when a selection starts and set to null in stopSelection; the magnifier methods
     * return early while any of these is null.
     */
    private Bitmap magnifierBitmap = null;
    private Canvas magnifierCanvas = null;
    private Paint magnifierPaint = null;
    /**
     * True while the page scrolls; isHandleVisible then reports false, so bounds are hidden from
     * the proxy.
     */
    private boolean scrolling = false;
    /**
     * Position sent with message 214 by the next startSelection.
     */
    private int anchorX = 0;
    private int anchorY = 0;
    private boolean moved = false;
    /**
     * Reference to startPoint or endPoint while a handle is dragged, else null; code compares it
     * with == to learn which end is moving.
     */
    private Point draggingPoint;
    /**
     * Zero means recompute in getHandleHeight.
     */
    private int cachedHandleHeight = 0;
    /**
     * Zero marks frame auto-scroll as stopped; stepAutoScroll measures elapsed time from it.
     */
    private long lastAutoScrollTime = 0;
    private int lastTouchX;
    private int lastTouchY;

    /**
     * wc may be null; startSelection, syncSelectionState, stopSelection, setActionMenuVisible and
     * the activation path test it before use.
     */
    public TextSelectionHandler(WebViewEx wv, WebViewCore wc) {
        this.webView = wv;
        this.webViewCore = wc;
    }

    /**
     * Returns false only when there is no core. Otherwise it ends any current selection and asks
     * the core (214) to start one at the anchor; local state turns on later, when the core answers
     * through onSelectionStateChanged.
     */
    public final boolean startSelection() {
        if (this.webViewCore == null) {
            return false;
        }
        // With copyText true, a non-collapsed selection reports its text length before being
        // cleared; with no active selection this does nothing.
        stopSelection(true);
        this.webViewCore.postMessageWithThreeArgs(214, this.anchorX, this.anchorY);
        return true;
    }

    /**
     * Posts 215 with the view's current text generation and a constant 2.
     */
    public final void syncSelectionState() {
        if (this.webViewCore != null) {
            this.webViewCore.postMessageWithThreeArgs(215, this.webView.getTextGeneration(), 2);
        }
    }

    /**
     * Does nothing unless a selection is active. A caret first turns its menu and blink off, and a
     * range reports usage counters; then every flag, the auto-scroll and the magnifier are
     * cleared, and the core is told with 552.
     */
    public final void stopSelection(boolean copyText) {
        if (this.selectionActive) {
            if (this.collapsed) {
                setActionMenuVisible(false, false, false);
            } else {
                if (this.moved) {
                    WebStatManager.getInstance().reportGeneral("zyfz_06");
                }
                if (copyText) {
                    // The length of the selected text is what gets reported; an empty selection
                    // reports 0.
                    int len = this.webView.getSelectedText().length();
                    WebStatManager.getInstance();
                    WebStatManager.reportZyfz(len);
                }
            }
            this.moved = false;
            // Removes any pending 224 step before the flags are cleared, so page auto-scroll
            // cannot keep running after the selection ends.
            cancelAutoScroll();
            this.selectionActive = false;
            this.dragging = false;
            this.handlesVisible = false;
            // Mirrors activation, which disabled view touch only in mode 0; this must run before
            // selectionMode is reset below.
            if (this.selectionMode == 0) {
                this.webView.setTouchActive(true);
            }
            this.webView.notifySelectionChanged();
            if (this.webViewCore != null) {
                // Second argument 0 ends the selection on the core side; the third carries the
                // copy flag as 1 or 0.
                this.webViewCore.postMessageWithThreeArgs(552, 0, copyText ? 1 : 0);
            }
            this.selectionMode = 0;
            this.magnifierPaint = null;
            this.magnifierCanvas = null;
            this.magnifierBitmap = null;

            // Scroll may now sit beyond the maximum the view computes; for example, scrollY 1200
            // with a maximum of 1000 is pinned back to 1000.
            int scrollY = this.webView.getScrollY();
            int maxScroll = this.webView.computeMaxScrollY();
            if (scrollY > maxScroll) {
                int scrollX = this.webView.getScrollX();
                this.webView.pinScrollTo(scrollX, maxScroll, false, 0);
            }

            // With selectionActive already false, the scheduled update reports visible false to
            // the proxy.
            this.scrolling = false;
            scheduleBoundsUpdate();
            this.webView.invalidate();
        }
    }

    /**
     * Clamps the point into the view, then tests it in the same space as the handle hit
     * rectangles. Only a touch outside both handles posts 553 with content coordinates; that
     * conversion adds scroll but does not take off the title height.
     */
    public final void moveCursorTo(int screenX, int screenY) {
        if (this.selectionActive) {
            screenX = Math.min(screenX, this.webView.getViewWidth() - 1);
            screenY = Math.min(screenY, this.webView.getViewHeight() - 1);
            int px = screenX + this.webView.getScrollX();
            int py = (screenY - this.webView.getVisibleTitleHeight()) + this.webView.getScrollY();

            if (!this.startHandleRect.contains(px, py) && !this.endHandleRect.contains(px, py)) {
                int cx = this.webView.viewToContentX(screenX + this.webView.getScrollX());
                int cy = this.webView.viewToContentY(screenY + this.webView.getScrollY());
                this.webViewCore.postMessageWithThreeArgs(553, cx, cy);
            }
        }
    }

    /**
     * Handle id 0 means the start end, 1 the end end. Posts 213, then sends the dragPoint
     * coordinates with the id; it does nothing when no handle is held.
     */
    private void sendDragPosition() {
        if (this.draggingPoint != null) {
            int handleId = (this.draggingPoint == this.startPoint) ? 0 : 1;
            int x = this.dragPoint.x;
            int y = this.dragPoint.y;
            this.webViewCore.postMessage(213);
            this.webViewCore.sendMessageWithObjAndArgs(x, y, Integer.valueOf(handleId));
        }
    }

    /**
     * Handles three cases. An active selection is refreshed or, when the info no longer describes
     * one, stopped. An inactive view only updates handlesVisible. Mode 2 with a selection and
     * showMenu starts a new selection.
     */
    public final void onSelectionStateChanged(EditFieldInfo info, boolean showMenu) {
        if (this.selectionActive) {
            if (info.nodePointer != 0 && info.selectionType != 0) {
                // selectionType 1 is a caret and 2 a range; 0 with a zero node pointer means no
                // selection.
                boolean collapsed = info.selectionType == 1;
                int mode = info.mode;
                assert this.selectionActive;

                this.selectionMode = mode;
                updateHandleOffsets();
                scheduleBoundsUpdate();

                // Menu and blink change only when the caret/range kind flips: caret turns them on
                // with the first blink phase shown, and range turns them off.
                if (collapsed != this.collapsed) {
                    this.collapsed = collapsed;
                    setActionMenuVisible(collapsed, collapsed, collapsed);
                    if (this.collapsed) {
                        scheduleAutoHide();
                    }
                }

                // Caret visibility is reapplied on every update while collapsed.
                if (this.collapsed) {
                    updateMenuVisibility();
                }

                this.webView.invalidate();
            } else {
                stopSelection(false);
            }
        } else if (info.mode != 2 || info.nodePointer == 0 || info.selectionType == 0 || !showMenu) {
            if (!this.selectionActive) {
                this.handlesVisible = info.nodePointer != 0 && info.selectionType == 2;
                this.webView.invalidate();
            }
        } else {
            boolean collapsed = info.selectionType == 1;
            int mode = info.mode;

            if (!this.selectionActive) {
                // Holds the maximum vertical scroll; it is the bottom reference for the visibility
                // check further down.
                int scrollY = this.webView.computeMaxScrollY();
                int viewHeight = this.webView.getViewHeight();

                this.collapsed = collapsed;
                this.selectionMode = mode;
                this.selectionActive = true;
                this.handlesVisible = true;

                // Disabled only in mode 0; stopSelection restores it under the same condition.
                if (mode == 0) {
                    this.webView.setTouchActive(false);
                }

                updateHandleOffsets();

                if (this.webViewCore != null) {
                    // Value 1 tells the core the selection is on, matching the 552 with 0 sent by
                    // stopSelection.
                    this.webViewCore.sendMessageWithTwoArgs(552, 1);
                }

                WebStatManager.getInstance().reportGeneral("zyfz_05");

                // A caret shows the menu, starts blinking and arms the auto-hide timer; a range
                // only reports counters.
                if (this.collapsed) {
                    setActionMenuVisible(true, true, true);
                    scheduleAutoHide();
                } else {
                    WebStatManager.getInstance().reportGeneral("zyfz_07");
                    if (mode != 0) {
                        WebStatManager.getInstance().reportGeneral("zyfz_08");
                    }
                }

                // The magnifier bitmap takes the magnifier drawable's intrinsic size; without the
                // bridge or drawable it stays null and the magnifier is never drawn.
                UCMobileWebKit bridge = UCMobileWebKit.getInstance();
                Bitmap magnifierBmp = null;
                if (bridge != null) {
                    Drawable magnifierDrawable = bridge.getDrawableResource("drawable_text_selection_magnifier");
                    if (magnifierDrawable != null) {
                        int w = magnifierDrawable.getIntrinsicWidth();
                        int h = magnifierDrawable.getIntrinsicHeight();
                        magnifierBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    }
                }
                this.magnifierBitmap = magnifierBmp;

                if (this.magnifierBitmap != null) {
                    this.magnifierCanvas = new Canvas(this.magnifierBitmap);
                    this.magnifierPaint = new Paint();
                    // DST_IN keeps the already-rendered pixels only where the mask drawn later is
                    // opaque, cutting the magnified content to the mask's shape.
                    this.magnifierPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                }

                this.moved = false;

                // Pins to the maximum scroll when either end's locator would extend below it; for
                // example, maximum 1000 and view 800 give a limit of 1800, so an end at 1790 with
                // a 40 px locator (1830) forces the pin.
                int startScreenY = this.webView.contentToViewY(this.startPoint.y);
                int endScreenY = this.webView.contentToViewY(this.endPoint.y);
                Drawable locatorDrawable = getHandleDrawable(1);
                int locatorHeight = (locatorDrawable != null) ? locatorDrawable.getIntrinsicHeight() : 0;

                if (startScreenY + locatorHeight > scrollY + viewHeight
                        || endScreenY + locatorHeight > scrollY + viewHeight) {
                    int newScrollY = this.webView.computeMaxScrollY();
                    int scrollX = this.webView.getScrollX();
                    this.webView.pinScrollTo(scrollX, newScrollY, false, 0);
                }

                scheduleBoundsUpdate();
                this.webView.invalidate();
            }
        }
    }

    /**
     * drawMagnifier posts 223 whenever the touch it receives differs from the one recorded here,
     * so this record must be kept current.
     */
    public final void updateMagnifier(int touchX, int touchY) {
        this.lastTouchX = touchX;
        this.lastTouchY = touchY;

        if (!this.selectionActive || this.magnifierCanvas == null || this.magnifierBitmap == null || this.draggingPoint == null) {
            return;
        }

        // Maps the target to the bitmap centre: move the origin to the bitmap centre, scale, then
        // shift the target point to the origin. For example, a 120 px bitmap and a 20 px line give
        // scale 120 / 24 = 5.
        this.magnifierCanvas.save();
        int magnifierHeight = this.magnifierBitmap.getHeight();
        int magnifierWidth = this.magnifierBitmap.getWidth();
        int targetHeight = (this.draggingPoint == this.startPoint) ? this.startBounds.height() : this.endBounds.height();
        float scale = magnifierHeight / (targetHeight * MAGNIFIER_SIZE_MULTIPLIER);
        Rect targetBounds = (this.draggingPoint == this.startPoint) ? this.startBounds : this.endBounds;
        int centerX = targetBounds.centerX();
        // The vertical target is half a line above the dragged point, so the magnifier centres on
        // the text line and not its bottom edge.
        int centerY = this.draggingPoint.y - (targetBounds.height() / 2);
        this.magnifierCanvas.translate(magnifierWidth / 2.0f, magnifierHeight / 2.0f);
        this.magnifierCanvas.scale(scale, scale);
        this.magnifierCanvas.translate(-centerX, -centerY);
        this.webView.drawContent(this.magnifierCanvas);
        this.magnifierCanvas.restore();

        // The mask is drawn last with the DST_IN paint; without a mask the square render is kept
        // as it is.
        UCMobileWebKit bridge = UCMobileWebKit.getInstance();
        Bitmap maskBitmap = null;
        if (bridge != null) {
            maskBitmap = bridge.getMagnifierBitmap();
        }
        if (maskBitmap != null && this.magnifierPaint != null) {
            this.magnifierCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, this.magnifierPaint);
        }
    }

    /**
     * Centres the magnifier horizontally on the target and places it one line plus its own height
     * above the dragged point, then applies the offset and clamps below. x uses contentToViewX
     * while y uses contentToViewDimension.
     */
    public final void drawMagnifier(Canvas canvas, RectF visibleRect, int touchX, int touchY) {
        if (!this.selectionActive || canvas == null || visibleRect == null) {
            return;
        }
        if (this.magnifierCanvas == null || this.magnifierBitmap == null || this.draggingPoint == null) {
            return;
        }

        int scrollX = this.webView.getScrollX();
        int scrollY = this.webView.getScrollY();
        int bitmapWidth = this.magnifierBitmap.getWidth();
        int bitmapHeight = this.magnifierBitmap.getHeight();
        Rect targetBounds = (this.draggingPoint == this.startPoint) ? this.startBounds : this.endBounds;
        int centerX = targetBounds.centerX();
        int screenCenterX = this.webView.contentToViewX(centerX);
        int posX = screenCenterX - bitmapWidth / 2;
        int targetHeight = this.webView.contentToViewDimension(targetBounds.height());
        int draggingViewY = this.webView.contentToViewDimension(this.draggingPoint.y);
        int posY = draggingViewY - targetHeight - bitmapHeight;

        // Computed once from display density; 60 px when the view has no context.
        if (this.magnifierOffset <= 0) {
            Context ctx = this.webView.getContext();
            if (ctx != null) {
                this.magnifierOffset = (int) (37.79520034790039 * WebViewCore.getDisplayDensity(ctx));
            } else {
                this.magnifierOffset = 60;
            }
        }

        // Place the magnifier above the handle; if that leaves the visible area, pin it to the top
        // and move it sideways when it would still cover the handle.
        int abovePosY = posY - this.magnifierOffset;
        int minPosY = scrollY - this.webView.getTitleHeight();
        if (abovePosY < minPosY) {
            // Moves sideways only when even the unshifted position lies above the top limit, that
            // is, when pinning to the top would still cover the handle.
            if (minPosY > posY) {
                int screenCenter = this.webView.getViewWidth() / 2 + scrollX;
                // Moves to the side away from the screen centre by 15% of the view width; for
                // example, width 1000, target x 300 and bitmap 200 give posX 200, centre 300 <
                // 500, so posX becomes 300 + 150 = 450.
                if (posX + (bitmapWidth / 2) < screenCenter) {
                    posX = screenCenterX + ((int) (this.webView.getViewWidth() * 0.15f));
                } else {
                    posX = screenCenterX - bitmapWidth - ((int) (this.webView.getViewWidth() * 0.15f));
                }
            }
            posY = minPosY;
        } else {
            posY = abovePosY;
        }

        // Clamps to the visible width; the right-edge check runs last, so a bitmap wider than the
        // view ends flush right.
        if (posX < scrollX) {
            posX = scrollX;
        }
        int maxScrollX = scrollX + this.webView.getViewWidth();
        if (posX + bitmapWidth > maxScrollX) {
            posX = maxScrollX - bitmapWidth;
        }

        // The frame drawable is drawn over the bitmap at the same origin, using its own intrinsic
        // size.
        canvas.drawBitmap(this.magnifierBitmap, posX, posY, null);
        UCMobileWebKit bridge = UCMobileWebKit.getInstance();
        if (bridge != null) {
            Drawable magnifierFrame = bridge.getDrawableResource("drawable_text_selection_magnifier");
            if (magnifierFrame != null) {
                magnifierFrame.setBounds(posX, posY, posX + magnifierFrame.getIntrinsicWidth(), posY + magnifierFrame.getIntrinsicHeight());
                magnifierFrame.draw(canvas);
            }
        }

        if (this.lastTouchX != touchX || this.lastTouchY != touchY) {
            if (this.webView.mPrivateHandler != null) {
                Message msg = this.webView.mPrivateHandler.obtainMessage(223);
                this.webView.mPrivateHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Clears this end's hit rectangle first, so it stays empty if any early return fires. The
     * stored alignment is kept only when the two ends' locator rectangles overlap and lie on the
     * same line; otherwise the centred locator is drawn.
     */
    private void drawHandle(int handleId, Canvas canvas) {
        int direction;
        if (handleId != 0 && handleId != 1) return;

        Rect handleRect = (handleId == 0) ? this.startHandleRect : this.endHandleRect;
        handleRect.set(-1, -1, -1, -1);

        if (!this.webView.isHandleVisible(handleId)) return;

        Drawable startDrawable = getHandleDrawable(1);
        if (startDrawable == null) return;

        int handleW = startDrawable.getIntrinsicWidth();
        int handleH = startDrawable.getIntrinsicHeight();
        direction = (handleId == 0) ? this.leftHandleAlignment : this.rightHandleAlignment;

        // Both ends are sized with the locator drawable, not the side drawable, for the overlap
        // test.
        int startCx = this.webView.contentToViewDimension(this.startPoint.x) - (handleW / 2);
        int startCy = this.webView.contentToViewDimension(this.startPoint.y);
        Rect startRect = new Rect(startCx, startCy, startCx + handleW, startCy + handleH);
        int endCx = this.webView.contentToViewDimension(this.endPoint.x) - (handleW / 2);
        int endCy = this.webView.contentToViewDimension(this.endPoint.y);
        Rect endRect = new Rect(endCx, endCy, endCx + handleW, endCy + handleH);

        if (!startRect.intersect(endRect)) {
            direction = 1;
        }
        // Side handles are only used when both ends are on the same line.
        if (this.startPoint.y != this.endPoint.y) {
            direction = 1;
        }

        Drawable handleDrawable = getHandleDrawable(direction);
        if (handleDrawable == null) return;

        int drawableW = handleDrawable.getIntrinsicWidth();
        int drawableH = handleDrawable.getIntrinsicHeight();
        Point refPoint = (handleId == 0) ? this.startPoint : this.endPoint;
        // In mode 0 the held handle follows the live dragPoint, so it tracks the finger before the
        // core sends back new points.
        if (this.dragging && this.selectionMode == 0 && this.draggingPoint == refPoint) {
            refPoint = this.dragPoint;
        }

        int screenX = this.webView.contentToViewDimension(refPoint.x);
        int screenY = this.webView.contentToViewDimension(refPoint.y);
        Rect hitRect = new Rect();
        int drawX;
        int drawY;

        // For example, screenX 100, drawable width 40 and locator width 30 with direction 0 give
        // anchorX 102, drawn from 62 and hit-tested on 72..102. Side handles use the locator size
        // for hits; the locator uses its full drawable.
        if (direction == 0) {
            int anchorX = screenX + (int) HANDLE_OVERLAP_PIXELS;
            drawX = anchorX - drawableW;
            drawY = screenY;
            hitRect.set(anchorX - handleW, drawY, anchorX, drawY + handleH);
        } else if (direction == 2) {
            int anchorX = screenX - 3;
            drawX = anchorX;
            drawY = screenY;
            hitRect.set(drawX, drawY, drawX + handleW, drawY + handleH);
        } else {
            drawX = screenX - drawableW / 2;
            drawY = screenY;
            hitRect.set(drawX, drawY, drawX + drawableW, drawY + drawableH);
        }

        Rect drawRect = new Rect();
        drawRect.set(drawX, drawY, drawX + drawableW, drawY + drawableH);
        handleDrawable.setBounds(drawRect);
        handleDrawable.draw(canvas);
        // Saved only after a successful draw; touch tests read it until the next draw.
        handleRect.set(hitRect);

        // caretLeft holds the scaled top and caretRight the horizontal centre (scaled left+right,
        // halved). The bar spans caretRight-2 to caretRight+1, three pixels wide, from top to
        // bottom.
        Rect caretSource = (handleId == 0) ? this.startBounds : this.endBounds;
        int caretLeft = this.webView.contentToViewDimension(caretSource.top);
        int caretRight = this.webView.contentToViewDimension(caretSource.left + caretSource.right) / 2;
        int caretBottom = this.webView.contentToViewDimension(caretSource.bottom);
        Rect caretRect = new Rect(caretRight - 1 - 1, caretLeft, caretRight + 1, caretBottom);
        int caretColor = this.caretStartColor;
        Paint caretPaint = new Paint();
        caretPaint.setColor(caretColor);
        canvas.drawRect(caretRect, caretPaint);
    }

    /**
     * Refreshes the handle data from the view on every draw and clears both hit rectangles. A
     * caret draws only the locator at startPoint and sets only startHandleRect; a range draws both
     * ends through drawHandle.
     */
    public final void drawSelectionHandles(Canvas canvas) {
        if (this.selectionActive) {
            updateHandleOffsets();
            this.startHandleRect.set(-1, -1, -1, -1);
            this.endHandleRect.set(-1, -1, -1, -1);

            if (this.collapsed) {
                this.startHandleRect.set(-1, -1, -1, -1);
                Drawable locatorDrawable = getHandleDrawable(1);
                if (locatorDrawable == null) return;

                int locatorW = locatorDrawable.getIntrinsicWidth();
                int locatorH = locatorDrawable.getIntrinsicHeight();

                if (this.webView.isHandleVisible(0)) {
                    int cx = this.webView.contentToViewDimension(this.startPoint.x) - (locatorW / 2);
                    int cy = this.webView.contentToViewDimension(this.startPoint.y);
                    Rect locatorRect = new Rect(cx, cy, cx + locatorW, cy + locatorH);
                    locatorDrawable.setBounds(locatorRect);
                    locatorDrawable.draw(canvas);
                    this.startHandleRect.set(locatorRect);
                }
            } else {
                drawHandle(0, canvas);
                drawHandle(1, canvas);
            }
        }
    }

    /**
     * Removes any pending 144 first so only one timer is live; while a handle is dragged the timer
     * is left off, and onSelectionReleased arms it again.
     */
    private void scheduleAutoHide() {
        this.webView.mPrivateHandler.removeMessages(144);
        if (!this.dragging) {
            this.webView.mPrivateHandler.sendEmptyMessageDelayed(144, 5000L);
        }
    }

    /**
     * The first flag is sent to the core (554) and becomes menuShowing. Blinking starts only when
     * the first two are both true, with the third as the starting phase; otherwise pending 218
     * messages are removed and blinking stops.
     */
    private void setActionMenuVisible(boolean shouldSendToCore, boolean enableBlink, boolean showFirstBlink) {
        this.menuShowing = shouldSendToCore;
        if (this.webViewCore != null) {
            this.webViewCore.sendMessageWithTwoArgs(554, shouldSendToCore ? 1 : 0);
        }

        if (shouldSendToCore && enableBlink) {
            this.blinkEnabled = true;
            this.blinkOn = showFirstBlink;
            this.webView.mPrivateHandler.sendEmptyMessageDelayed(218, 500L);
        } else {
            this.blinkEnabled = false;
            this.blinkOn = false;
            this.webView.mPrivateHandler.removeMessages(218);
        }

        this.blinkSuppressed = false;
        updateMenuVisibility();
        this.webView.invalidate();
    }

    /**
     * Ignored while the menu is hidden, so suppression never outlives a menu.
     */
    private void setBlinkSuppressed(boolean suppressed) {
        if (this.menuShowing) {
            this.blinkSuppressed = suppressed;
        }
    }

    /**
     * Re-posts itself every 500 ms while menuShowing and stops re-posting once it is false. While
     * suppressed it may switch blinkOn from off to on but never back, so the caret ends up shown.
     */
    public final void toggleBlink() {
        if (this.menuShowing) {
            if (!this.blinkSuppressed || !this.blinkOn) {
                this.blinkOn = !this.blinkOn;
                updateMenuVisibility();
                this.webView.invalidate();
            }
            this.webView.mPrivateHandler.sendEmptyMessageDelayed(218, 500L);
        }
    }

    /**
     * Hidden when the menu is off; with the menu on it follows blinkOn only when blinking is
     * enabled and not suppressed, otherwise it is shown.
     */
    private void updateMenuVisibility() {
        boolean shouldShow = true;
        if (this.menuShowing) {
            shouldShow = (this.blinkEnabled && !this.blinkSuppressed) ? this.blinkOn : true;
        } else {
            shouldShow = false;
        }

        this.webView.setCaretVisible(shouldShow);
    }

    /**
     * Builds a SelectionInfo in coordinates relative to the view's top-left. It sends the menu
     * position only when the selection overlaps the visible area below the title, and always
     * reports visibility through onRenderModeChanged when a proxy exists.
     */
    private void dispatchSelectionBounds(boolean visible) {
        if (visible) {
            SelectionInfo info = new SelectionInfo();
            Rect rect = new Rect(0, 0, 0, 0);
            this.webView.getSelectionBoundingRect(rect);
            // Outside mode 0 the bounding rectangle is cut to the field; Rect.intersect leaves it
            // unchanged when there is no overlap, so it is emptied instead.
            if (this.selectionMode != 0 && !rect.intersect(this.webView.fieldClientRect)) {
                rect.setEmpty();
            }

            int scrollX = this.webView.getScrollX();
            int scrollY = this.webView.getScrollY();
            // contentToView gives view-plus-scroll pixels; taking off scroll makes them relative
            // to the view.
            int startX = this.webView.contentToViewX(rect.left) - scrollX;
            int startY = this.webView.contentToViewY(rect.top) - scrollY;
            info.leftTop.set(startX, startY);
            int endX = this.webView.contentToViewX(rect.right) - scrollX;
            int endY = this.webView.contentToViewY(rect.bottom) - scrollY;
            info.rightBottom.set(endX, endY);

            // The handle with the smaller left edge is reported as left; on a tie the end handle
            // is taken.
            Rect leftHandle = (this.startHandleRect.left < this.endHandleRect.left) ? this.startHandleRect : this.endHandleRect;
            if (!leftHandle.isEmpty()) {
                info.leftHandle.set(leftHandle.left, leftHandle.top, leftHandle.right, leftHandle.bottom);
                int dx = -this.webView.getScrollX();
                // Reverses the hit-rectangle space: take off scroll and add back the title height.
                int dy = (-this.webView.getScrollY()) + this.webView.getVisibleTitleHeight();
                info.leftHandle.offset(dx, dy);
            } else {
                // With no drawn handle the rectangle collapses to the selection's top-left point.
                info.leftHandle.set(info.leftTop.x, info.leftTop.y, info.leftTop.x, info.leftTop.y);
            }

            Rect rightHandle = (this.startHandleRect.left < this.endHandleRect.left) ? this.endHandleRect : this.startHandleRect;
            if (!rightHandle.isEmpty()) {
                info.rightHandle.set(rightHandle.left, rightHandle.top, rightHandle.right, rightHandle.bottom);
                int dx = -this.webView.getScrollX();
                int dy = (-this.webView.getScrollY()) + this.webView.getVisibleTitleHeight();
                info.rightHandle.offset(dx, dy);
            } else {
                info.rightHandle.set(info.rightBottom.x, info.rightBottom.y, info.rightBottom.x, info.leftTop.y);
            }

            Rect viewport = new Rect(0, this.webView.getVisibleTitleHeight(), this.webView.getViewWidth(),
                    this.webView.getVisibleHeight() + this.webView.getVisibleTitleHeight());
            Rect selectionRect = new Rect(info.leftTop.x, info.leftTop.y, info.rightBottom.x, info.rightBottom.y);
            // Rect.intersect returns false when the selection is fully outside the visible area,
            // which turns the report into hidden.
            if (!viewport.intersect(selectionRect)) {
                visible = false;
            }

            if (visible && this.webView.mWebViewProxy != null) {
                this.webView.mWebViewProxy.onSetSelectionMenuPosition(info);
            }
        }

        if (this.webView.mWebViewProxy != null) {
            this.webView.mWebViewProxy.onRenderModeChanged(visible);
        }
    }

    /**
     * forceUpdate dispatches at once. Otherwise any pending 231 is replaced, so each call pushes
     * the update 30 ms further out; scheduleBoundsUpdate instead keeps an existing one.
     */
    public final void requestSelectionBounds(boolean forceUpdate) {
        if (forceUpdate) {
            dispatchSelectionBounds(isHandleVisible());
        } else {
            this.webView.mPrivateHandler.removeMessages(231);
            Message msg = this.webView.mPrivateHandler.obtainMessage(231);
            this.webView.mPrivateHandler.sendMessageDelayed(msg, 30L);
        }
    }

    /**
     * True only for an active range that is not being scrolled; a caret never reports bounds as
     * visible.
     */
    public final boolean isHandleVisible() {
        return this.selectionActive && !this.collapsed && !this.scrolling;
    }

    /**
     * Coalesces calls: while a 231 is pending, further calls add nothing. Without a handler the
     * bounds are dispatched immediately.
     */
    public final void scheduleBoundsUpdate() {
        if (this.webView.mPrivateHandler != null) {
            if (!this.webView.mPrivateHandler.hasMessages(231)) {
                Message msg = this.webView.mPrivateHandler.obtainMessage(231);
                this.webView.mPrivateHandler.sendMessageDelayed(msg, 30L);
            }
        } else {
            dispatchSelectionBounds(isHandleVisible());
        }
    }

    /**
     * All three sizes are recomputed if any is zero. At density 2 they are 435, 518 and 339 px. Id
     * -1 is the top band, 1 the bottom band and 0 the horizontal band; any other id returns 0.
     */
    private int getHandleSize(int handleId) {
        if (this.leftHandleSize == 0 || this.rightHandleSize == 0 || this.locatorSize == 0) {
            float density = this.webView.getContext().getResources().getDisplayMetrics().density;
            this.leftHandleSize = (int) (217.6f * density);
            this.rightHandleSize = (int) (259.2f * density);
            this.locatorSize = (int) (169.59999f * density);
        }

        if (handleId == -1) {
            return this.leftHandleSize;
        }
        if (handleId == 1) {
            return this.rightHandleSize;
        }
        if (handleId == 0) {
            return this.locatorSize;
        }
        return 0;
    }

    /**
     * value is the touch position as a fraction of the view size. Inside an edge band the offset
     * grows with the cube of depth; for example, vertical 0.079 gives normalized 0.5, 0.125 × 435
     * ≈ -54 at density 2. Horizontal 0.95 gives (1 - 0.05/0.15)^3 × 339 ≈ 100.
     */
    private int computeOffset(boolean thresholdCrossed, float value) {
        int handleId = 0;
        if (thresholdCrossed) {
            float leftHandleSize;
            float clampedValue = value;
            if (value < LEFT_HANDLE_EDGE_RATIO) {
                leftHandleSize = getHandleSize(-1);
                float normalized = 1.0f - (clampedValue / LEFT_HANDLE_EDGE_RATIO);
                return -(int) (leftHandleSize * (normalized * normalized * normalized));
            }
            float inverseValue = 1.0f - clampedValue;
            if (inverseValue < RIGHT_HANDLE_EDGE_RATIO) {
                leftHandleSize = getHandleSize(1);
                float normalized = 1.0f - (inverseValue / RIGHT_HANDLE_EDGE_RATIO);
                return (int) (leftHandleSize * (normalized * normalized * normalized));
            }
        } else {
            float locatorSize = getHandleSize(0);
            float clampedValue = value;

            if (clampedValue < LEFT_RIGHT_EDGE_RATIO) {
                float normalized = 1.0f - (clampedValue / LEFT_RIGHT_EDGE_RATIO);
                return -(int) ((normalized * normalized * normalized) * locatorSize);
            }
            float inverseValue = 1.0f - clampedValue;
            if (inverseValue < LEFT_RIGHT_EDGE_RATIO) {
                float normalized = 1.0f - (inverseValue / LEFT_RIGHT_EDGE_RATIO);
                return (int) ((normalized * normalized * normalized) * locatorSize);
            }
        }
        // Zero in the middle band, meaning no auto-scroll.
        return handleId;
    }

    /**
     * Scrolls 5% of the offsets per step, truncated toward zero; for example, -54 moves -2 px, and
     * offsets under 20 move nothing. It then rebuilds dragPoint from the touch under the new
     * scroll. It stops when scrolling no longer changes the position and otherwise re-arms 224
     * every 50 ms.
     */
    public final void dragWithAutoScroll(int touchX, int touchY) {
        if (this.selectionActive && this.dragging) {
            int deltaX = (int) (this.autoScrollDx * 0.05f);
            int deltaY = (int) (this.autoScrollDy * 0.05f);
            int oldScrollX = this.webView.getScrollX();
            int oldScrollY = this.webView.getScrollY();
            this.webView.pinScrollTo(oldScrollX + deltaX, oldScrollY + deltaY, false, 0);
            int newScrollX = this.webView.getScrollX();
            int newScrollY = this.webView.getScrollY();

            if (this.draggingPoint != null) {
                int contentX = this.webView.viewToContentX(newScrollX + touchX);
                int contentY = this.webView.viewToContentY(newScrollY + touchY);
                int dragX = contentX + this.dragOffset.x;
                int dragY = contentY + this.dragOffset.y;
                this.dragPoint.set(dragX, dragY);
                sendDragPosition();
            }

            if (newScrollX == oldScrollX && newScrollY == oldScrollY) {
                cancelAutoScroll();
            } else {
                this.webView.mPrivateHandler.sendEmptyMessageDelayed(224, 50L);
            }
        }
    }

    /**
     * Stops the page auto-scroll; zeroed offsets also make any late step a no-op move.
     */
    public final void cancelAutoScroll() {
        this.webView.mPrivateHandler.removeMessages(224);
        this.autoScrollDx = 0;
        this.autoScrollDy = 0;
    }

    /**
     * Stops the frame auto-scroll; the zero time makes stepAutoScroll stop itself if it still
     * runs.
     */
    public final void stopAutoScroll() {
        this.lastAutoScrollTime = 0L;
        this.autoScrolling = false;
        this.webView.removeCallbacks(this.autoScrollRunnable);
    }

    /**
     * Scrolls the frame while the drag point is outside fieldClientRect, at a speed proportional
     * to the overshoot, then re-posts autoScrollRunnable after 100 ms. It stops once the selection
     * ends, the handle is released or the time is cleared.
     */
    public final void stepAutoScroll() {
        if (this.autoScrolling) {
            if (!this.selectionActive || this.draggingPoint == null || this.lastAutoScrollTime == 0) {
                stopAutoScroll();
                return;
            }

            float speedX = computeEdgeSpeed(this.dragPoint.x, this.webView.fieldClientRect.left, this.webView.fieldClientRect.right);
            float speedY = computeEdgeSpeed(this.dragPoint.y, this.webView.fieldClientRect.top, this.webView.fieldClientRect.bottom);
            long now = SystemClock.uptimeMillis();
            long dt = now - this.lastAutoScrollTime;
            // For example, a drag point 20 px below a bottom of 500 gives speed 0.21 px/ms; with
            // 100 ms elapsed that is 21 px.
            int dx = computeScrollDelta(speedX, dt);
            int dy = computeScrollDelta(speedY, dt);
            this.lastAutoScrollTime = now;

            int clampedX = clampValue(this.dragPoint.x, this.webView.fieldClientRect.left, this.webView.fieldClientRect.right);
            int clampedY = clampValue(this.dragPoint.y, this.webView.fieldClientRect.top, this.webView.fieldClientRect.bottom);
            // Sends a position clamped into the field, then restores the real dragPoint so the
            // next step still sees the overshoot.
            int originalX = this.dragPoint.x;
            int originalY = this.dragPoint.y;
            this.dragPoint.set(clampedX, clampedY);
            sendDragPosition();
            this.dragPoint.set(originalX, originalY);

            int newScrollX = this.webView.getFrameScrollX() + dx;
            // Frame scroll is kept within 0 and the frame's maximum on each axis.
            newScrollX = Math.max(0, Math.min(this.webView.getFrameMaxScrollX(), newScrollX));
            int newScrollY = this.webView.getFrameScrollY() + dy;
            newScrollY = Math.max(0, Math.min(this.webView.getFrameMaxScrollY(), newScrollY));

            this.webView.scrollFrameTo(newScrollX, newScrollY);
            this.webView.postDelayed(this.autoScrollRunnable, 100L);
        }
    }

    /**
     * max is exclusive: value == max already gives 0.01, while value == min gives 0.
     */
    private static float computeEdgeSpeed(int value, int min, int max) {
        if (value < min) {
            return (value - min) * 0.01f;
        }
        if (value >= max) {
            return (value - max + 1) * 0.01f;
        }
        return 0.0f;
    }

    // Rounds randomly so that fractional scroll amounts add up over time.
    private static int computeScrollDelta(float speed, long millis) {
        float scaledDelta = speed * millis;
        // For example, 2.3 gives 3 with 30% chance and 2 otherwise; -2.3 floors to -3 and gives -2
        // with 70% chance.
        int integerPart = (int) Math.floor(scaledDelta);
        if (Math.random() < scaledDelta - integerPart) {
            return integerPart + 1;
        }
        return integerPart;
    }

    /**
     * If min exceeds max, min wins.
     */
    private static int clampValue(int value, int min, int max) {
        return Math.max(Math.min(value, max), min);
    }

    public final void onScrollFinished() {
        if (this.selectionActive) {
            this.scrolling = false;
            scheduleBoundsUpdate();
        }
    }

    /**
     * Ends the drag; stepAutoScroll then sees the null draggingPoint and stops itself. A caret
     * lets blinking resume and arms auto-hide again, and a range refreshes its bounds.
     */
    public final void onSelectionReleased() {
        if (this.selectionActive) {
            this.scrolling = false;
            this.dragging = false;
            this.draggingPoint = null;
            if (this.collapsed) {
                setBlinkSuppressed(false);
                scheduleAutoHide();
            } else {
                scheduleBoundsUpdate();
            }
            this.webView.invalidate();
        }
    }

    /**
     * Hides bounds while scrolling. During a caret drag, blinking is suppressed so the caret stays
     * shown, and the view is told a cursor drag is in progress.
     */
    public final void onScrollStarted() {
        if (this.selectionActive) {
            this.scrolling = true;
            scheduleBoundsUpdate();
            if (this.dragging && this.collapsed) {
                setBlinkSuppressed(true);
            }
            if (this.dragging) {
                this.webView.cursorDragging = true;
            }
        }
    }

    /**
     * Clears dragging even when inactive. The start handle is tested first, so it wins where both
     * rectangles overlap. A caret touched outside its locator ends the selection; a range keeps
     * it. For example, start (200,300) touched at content (210,330) gives dragOffset (-10,-30).
     */
    public final void onHandleTouchDown(int touchX, int touchY) {
        this.dragging = false;
        if (!this.selectionActive) return;

        int contentX = this.webView.viewToContentX(touchX + this.webView.getScrollX());
        int contentY = this.webView.viewToContentY(touchY + this.webView.getScrollY());
        int checkY = touchY - this.webView.getVisibleTitleHeight() + this.webView.getScrollY();
        int checkX = touchX + this.webView.getScrollX();

        if (this.startHandleRect.contains(checkX, checkY)) {
            this.dragging = true;
            this.dragPoint.set(this.startPoint.x, this.startPoint.y);
            this.draggingPoint = this.startPoint;
            this.dragOffset.set(this.startPoint.x - contentX, this.startPoint.y - contentY);
            this.activeHandleQuad = this.startQuad;
            // Holding the caret pauses auto-hide until release.
            if (this.collapsed) {
                this.webView.mPrivateHandler.removeMessages(144);
            }
        } else if (this.endHandleRect.contains(checkX, checkY)) {
            this.dragging = true;
            this.dragPoint.set(this.endPoint.x, this.endPoint.y);
            this.draggingPoint = this.endPoint;
            this.dragOffset.set(this.endPoint.x - contentX, this.endPoint.y - contentY);
            this.activeHandleQuad = this.endQuad;
        } else if (this.collapsed) {
            stopSelection(false);
        }
    }

    /**
     * Stops parent views from taking the gesture, then does work only when forceUpdate is true and
     * returns true in that case. Outside mode 0, leaving the field starts frame auto-scroll; page
     * offsets come from the touch position as a fraction of the view size.
     */
    public final boolean onHandleDrag(int touchX, int touchY, boolean forceUpdate) {
        if (!this.selectionActive || !this.dragging) return false;

        int contentX = this.webView.viewToContentX(touchX + this.webView.getScrollX());
        int contentY = this.webView.viewToContentY(touchY + this.webView.getScrollY());
        ViewParent parent = this.webView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }

        if (forceUpdate) {
            int dragX = this.dragOffset.x + contentX;
            int dragY = this.dragOffset.y + contentY;
            this.dragPoint.set(dragX, dragY);

            boolean touchFramePoint = this.webView.fieldClientRect.contains(dragX, dragY);
            if (this.selectionMode == 0 || touchFramePoint) {
                stopAutoScroll();
            } else {
                if (this.autoScrollRunnable == null) {
                    this.autoScrollRunnable = new DeferredHideRunnable(this);
                }
                if (!this.autoScrolling) {
                    // A stopped scroll starts its clock 16 ms in the past, so the first step
                    // already has a non-zero elapsed time.
                    if (this.lastAutoScrollTime == 0) {
                        this.lastAutoScrollTime = SystemClock.uptimeMillis() - 16L;
                    }
                    this.autoScrolling = true;
                    this.webView.post(this.autoScrollRunnable);
                }
            }

            if (this.selectionActive && this.dragging) {
                this.autoScrollDx = computeOffset(false, (float) touchX / this.webView.getWidth());
                this.autoScrollDy = computeOffset(true, (float) touchY / this.webView.getHeight());
                if (this.autoScrollDx == 0 && this.autoScrollDy == 0) {
                    cancelAutoScroll();
                } else if (!this.webView.mPrivateHandler.hasMessages(224)) {
                    this.webView.mPrivateHandler.sendEmptyMessageAtTime(224, 50L);
                }
            }

            sendDragPosition();
            this.moved = true;
            this.webView.invalidate();
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever a selection is active and always clears the pending tap. A pending tap
     * outside both handles posts 553 at the tap's content point.
     */
    public final boolean onTouchUp(int touchX, int touchY) {
        if (!this.selectionActive) return false;

        if (this.pendingTap) {
            int checkY = touchY - this.webView.getVisibleTitleHeight() + this.webView.getScrollY();
            int checkX = touchX + this.webView.getScrollX();
            if (!this.startHandleRect.contains(checkX, checkY) && !this.endHandleRect.contains(checkX, checkY)) {
                int contentX = this.webView.viewToContentX(touchX + this.webView.getScrollX());
                int contentY = this.webView.viewToContentY(touchY + this.webView.getScrollY());
                this.webViewCore.postMessageWithThreeArgs(553, contentX, contentY);
            }
        }

        this.pendingTap = false;
        return true;
    }

    /**
     * Rounds to whole pixels in the hit-rectangle space before testing either handle.
     */
    public final boolean isTouchOnHandle(float touchX, float touchY) {
        if (!this.selectionActive) return false;

        int hitX = Math.round(touchX + this.webView.getScrollX());
        int hitY = Math.round(touchY - this.webView.getVisibleTitleHeight() + this.webView.getScrollY());

        if (this.startHandleRect.contains(hitX, hitY) || this.endHandleRect.contains(hitX, hitY)) {
            return true;
        }
        return false;
    }

    public final void updateHandleOffsets() {
        updateHandle(0);
        updateHandle(1);
    }

    /**
     * Does nothing until the view reports the selection ready, so earlier offsets and alignments
     * remain. The return values become the offset and the alignment that drawHandle uses to pick
     * the drawable.
     */
    private void updateHandle(int handleId) {
        if (this.webView.isSelectionReady()) {
            if (handleId == 0) {
                this.leftHandleOffset = this.webView.getHandleLayerId(0, this.startPoint, this.startQuad);
                this.leftHandleAlignment = this.webView.getHandleLayerIdExtra(0, this.startBounds);
            } else if (handleId == 1) {
                this.rightHandleOffset = this.webView.getHandleLayerId(1, this.endPoint, this.endQuad);
                this.rightHandleAlignment = this.webView.getHandleLayerIdExtra(1, this.endBounds);
            }
        }
    }

    /**
     * The locator height plus 2, or 60 when it is missing; either result is cached until
     * reloadColors clears it.
     */
    public final int getHandleHeight() {
        if (this.cachedHandleHeight > 0) {
            return this.cachedHandleHeight;
        }

        Drawable locatorDrawable = getHandleDrawable(1);
        if (locatorDrawable != null) {
            this.cachedHandleHeight = locatorDrawable.getIntrinsicHeight() + 2;
        } else {
            this.cachedHandleHeight = 60;
        }
        return this.cachedHandleHeight;
    }

    /**
     * Id 0 is the left handle, 1 the locator and 2 the right handle; other ids, or no bridge, give
     * null.
     */
    private static Drawable getHandleDrawable(int handleId) {
        Drawable result = null;
        UCMobileWebKit bridge = UCMobileWebKit.getInstance();
        if (bridge != null) {
            if (handleId == 0) {
                result = bridge.getDrawableResource("drawable_text_selection_left_handle");
            } else if (handleId == 1) {
                result = bridge.getDrawableResource("drawable_text_selection_locator");
            } else if (handleId == 2) {
                result = bridge.getDrawableResource("drawable_text_selection_right_handle");
            }
        }
        return result;
    }

    /**
     * Returns a copy of the start bounds when the start alignment is 0 or 1, otherwise of the end
     * bounds, so callers cannot change the stored rectangles.
     */
    public final Rect getActiveHandleRect() {
        if (this.leftHandleAlignment == 0 || this.leftHandleAlignment == 1) {
            return new Rect(this.startBounds.left, this.startBounds.top,
                    this.startBounds.right, this.startBounds.bottom);
        }
        return new Rect(this.endBounds.left, this.endBounds.top,
                this.endBounds.right, this.endBounds.bottom);
    }

    /**
     * Also clears the cached handle height, so the next getHandleHeight reads the current locator
     * drawable.
     */
    public final void reloadColors() {
        UCMobileWebKit bridge = UCMobileWebKit.getInstance();
        if (bridge != null) {
            this.caretStartColor = bridge.getColorResource("textSelectionCaretStart");
            this.caretEndColor = bridge.getColorResource("textSelectionCaretEnd");
            this.cachedHandleHeight = 0;
        }
    }

    public final void setAnchor(int x, int y) {
        this.anchorX = x;
        this.anchorY = y;
    }

    /**
     * Consumed by the next onTouchUp.
     */
    public final void markPendingTap() {
        this.pendingTap = true;
    }

    public final boolean isActive() {
        return this.selectionActive;
    }

    public final boolean isDragging() {
        return this.dragging;
    }

    public final boolean isHandlesVisible() {
        return this.handlesVisible;
    }

    public final boolean isCollapsed() {
        return this.collapsed;
    }

    /**
     * Returns the live object, not a copy; changes by the caller move the drawn handle.
     */
    public final Point getDragPoint() {
        return this.dragPoint;
    }

    /**
     * Null when no handle is held; otherwise identical to startPoint or endPoint.
     */
    public final Point getActivePoint() {
        return this.draggingPoint;
    }
}
