/*
 * A vertical LinearLayout holding a page-up and a page-down ImageButton, which the caller drags as
 * one block by feeding MotionEvents to handleDragEvent. It keeps one position per orientation in
 * static fields, loaded once from WebWindowToolbar.sharedPrefs as the draggable buttons do. Its
 * drag logic is its own: movement is measured with getX and getY, summed until it passes 15
 * pixels, clamped to a Rect, and written to the margins and the statics in the same call. Click
 * and long-click listeners go to both inner buttons, whose backgrounds are pressed and normal
 * selectors built from the current theme.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class PageButtonsLayout extends LinearLayout {
    /**
     * -1 marks an orientation with no stored position, and the checks compare after an int cast.
     */
    static float pageHorizontalLeft;
    static float pageHorizontalTop;
    static float pageVerticalLeft;
    static float pageVerticalTop;
    static boolean configLoaded;
    static boolean positionSaved;
    /**
     * Reused for the DOWN hit test, so no Rect is built per touch.
     */
    private final Rect bounds;
    private ImageButton pageUpButton;
    private ImageButton pageDownButton;
    private Context context;

    /**
     * Raised by a drag or by a stored position, in portrait for verticalMoved and in landscape for
     * horizontalMoved. applyMargins uses them to decide whether the defaults become the stored
     * position.
     */
    protected boolean verticalMoved;
    protected boolean horizontalMoved;

    private boolean touching;
    private boolean dragging;
    /**
     * Change since the previous event.
     */
    private float moveDeltaX;
    private float moveDeltaY;
    /**
     * Before the drag starts, this is the sum of all moves since DOWN. After it starts, it is only
     * the latest event's move.
     */
    private float accumulatedX;
    private float accumulatedY;
    /**
     * Position of the previous event, in the same coordinates getX uses.
     */
    private float lastTouchX;
    private float lastTouchY;

    RelativeLayout.LayoutParams layoutParams;
    /**
     * A copy made at construction, so later margin changes to layoutParams do not reach it.
     * Nothing in this class reads it.
     */
    RelativeLayout.LayoutParams originalLayoutParams;

    private Drawable pageUpDrawable;
    private Drawable pageDownDrawable;

    static {
        PageButtonsLayout.pageHorizontalLeft = -1f;
        PageButtonsLayout.pageHorizontalTop = -1f;
        PageButtonsLayout.pageVerticalLeft = -1f;
        PageButtonsLayout.pageVerticalTop = -1f;
        PageButtonsLayout.configLoaded = true;
        PageButtonsLayout.positionSaved = false;
    }

    public PageButtonsLayout(final Context context, final RelativeLayout.LayoutParams layoutParams) {
        super(context);
        bounds = new Rect();
        this.context = context;
        this.layoutParams = layoutParams;
        // The copy constructor dereferences layoutParams outside the try, so a null value throws
        // here.
        originalLayoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams)this.layoutParams);
        super.setOrientation(VERTICAL);
        pageUpButton = new ImageButton(context);
        // These ids let one listener shared by both buttons tell which button was pressed.
        pageUpButton.setId(R.dimen.page_up_btn_margin_bottom);
        pageDownButton = new ImageButton(context);
        pageDownButton.setId(R.dimen.page_down_btn_margin_up);
        initButtonBackgrounds();
        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        // The gap between the buttons is this bottom margin plus the page-down button's top
        // margin.
        layoutParams2.bottomMargin = (int)this.context.getResources().getDimension(R.dimen.page_up_btn_margin_bottom);
        super.addView(pageUpButton, layoutParams2);
        layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = (int)this.context.getResources().getDimension(R.dimen.page_down_btn_margin_up);
        super.addView(pageDownButton, layoutParams2);
        // This is the same once-only load the buttons use. A throw skips the rest, keeps the given
        // margins, and leaves configLoaded true so a later construction retries.
        try {
            if (PageButtonsLayout.configLoaded) {
                // Saved positions are stored scaled by -123; -1 means none saved
                if ((PageButtonsLayout.pageHorizontalLeft = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("PAGEBTN_H_X"), -1)) != -1.0f) {
                    // Example: a stored -36900 becomes 300.0.
                    PageButtonsLayout.pageHorizontalLeft /= -123.0f;
                }
                if ((PageButtonsLayout.pageHorizontalTop = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("PAGEBTN_H_Y"), -1)) != -1.0f) {
                    PageButtonsLayout.pageHorizontalTop /= -123.0f;
                }
                if ((PageButtonsLayout.pageVerticalLeft = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("PAGEBTN_V_X"), -1)) != -1.0f) {
                    PageButtonsLayout.pageVerticalLeft /= -123.0f;
                }
                if ((PageButtonsLayout.pageVerticalTop = WebWindowToolbar.sharedPrefs.getInt(WebWindowToolbar.scrambleKey("PAGEBTN_V_Y"), -1)) != -1.0f) {
                    PageButtonsLayout.pageVerticalTop /= -123.0f;
                }
                PageButtonsLayout.configLoaded = false;
            }
            final int orientation = Utilities.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // If either landscape coordinate is unset, the given margins stay and
                // horizontalMoved stays false.
                if ((int)PageButtonsLayout.pageHorizontalLeft == -1 || (int)PageButtonsLayout.pageHorizontalTop == -1) {
                    return;
                }
                this.layoutParams.leftMargin = (int)PageButtonsLayout.pageHorizontalLeft;
                this.layoutParams.topMargin = (int)PageButtonsLayout.pageHorizontalTop;
                horizontalMoved = true;
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT && (int)PageButtonsLayout.pageVerticalLeft != -1 && (int)PageButtonsLayout.pageVerticalTop != -1) {
                this.layoutParams.leftMargin = (int)PageButtonsLayout.pageVerticalLeft;
                this.layoutParams.topMargin = (int)PageButtonsLayout.pageVerticalTop;
                verticalMoved = true;
            }
        }
        catch (Throwable t) {}
    }

    /**
     * True from the moment the threshold is passed until the next DOWN, a null event or a hidden
     * view. UP does not clear it.
     */
    public final boolean isDragging() {
        return dragging;
    }

    /**
     * defaultLeft and defaultTop are the default margins, used when the current orientation has no stored position.
     * If the layout was already moved in that orientation, they are stored as its position. A
     * stored position replaces the defaults, and other orientations change nothing.
     */
    public final void applyMargins(final int defaultLeft, final int defaultTop) {
        final int orientation = Utilities.getOrientation();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Either coordinate unset counts as no stored position.
            if ((int)PageButtonsLayout.pageHorizontalLeft == -1 || (int)PageButtonsLayout.pageHorizontalTop == -1) {
                layoutParams.leftMargin = defaultLeft;
                layoutParams.topMargin = defaultTop;
                if (horizontalMoved) {
                    PageButtonsLayout.pageHorizontalLeft = layoutParams.leftMargin;
                    PageButtonsLayout.pageHorizontalTop = layoutParams.topMargin;
                    PageButtonsLayout.positionSaved = true;
                }
            }
            else {
                // The cast drops any fraction the loading division left, so -12345 / -123 gives
                // 100.
                layoutParams.leftMargin = (int)PageButtonsLayout.pageHorizontalLeft;
                layoutParams.topMargin = (int)PageButtonsLayout.pageHorizontalTop;
            }
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if ((int)PageButtonsLayout.pageVerticalLeft == -1 || (int)PageButtonsLayout.pageVerticalTop == -1) {
                layoutParams.leftMargin = defaultLeft;
                layoutParams.topMargin = defaultTop;
                if (verticalMoved) {
                    PageButtonsLayout.pageVerticalLeft = layoutParams.leftMargin;
                    PageButtonsLayout.pageVerticalTop = layoutParams.topMargin;
                    PageButtonsLayout.positionSaved = true;
                }
            }
            else {
                layoutParams.leftMargin = (int)PageButtonsLayout.pageVerticalLeft;
                layoutParams.topMargin = (int)PageButtonsLayout.pageVerticalTop;
            }
        }
    }

    public final void handleDragEvent(final MotionEvent motionEvent, final Rect rect) {
        // A null event or a view that is not VISIBLE resets both flags and does nothing else.
        if (motionEvent == null || this.getVisibility() != View.VISIBLE) {
            this.touching = false;
            this.dragging = false;
            return;
        }
        switch (motionEvent.getAction()) {
        // Other actions return before the parent is invalidated.
        default:
            return;

        case MotionEvent.ACTION_DOWN:
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            // The frame is in the parent's coordinates, so the event's x and y must be too.
            // contains excludes the right and bottom edges.
            this.bounds.set(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
            if (this.bounds.contains((int)x, (int)y)) {
                // Clears the sums and anchors them at the touch point.
                this.moveDeltaX = 0.0f;
                this.moveDeltaY = 0.0f;
                this.accumulatedX = 0.0f;
                this.accumulatedY = 0.0f;
                this.lastTouchX = x;
                this.lastTouchY = y;
                this.touching = true;
            }
            else {
                this.touching = false;
            }
            // Every DOWN clears dragging, whether or not it hit the layout.
            this.dragging = false;
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_UP:
            // Only touching is cleared, so isDragging still tells after release whether the
            // gesture dragged.
            this.touching = false;
            break;

        case MotionEvent.ACTION_MOVE:
            if (!this.touching) {
                return;
            }
            final float x2 = motionEvent.getX();
            final float y2 = motionEvent.getY();
            this.moveDeltaX = x2 - this.lastTouchX;
            this.moveDeltaY = y2 - this.lastTouchY;
            // Sum up small moves until the drag threshold is passed
            if (!this.dragging) {
                // Example: moves of (9, 0) and then (3, 10) sum to (12, 10), a length of about
                // 15.6. That passes the threshold and shifts the block by the whole (12, 10) at
                // once, so it catches up with the finger.
                this.accumulatedX += this.moveDeltaX;
                this.accumulatedY += this.moveDeltaY;
            }
            else {
                // Once dragging has started, earlier moves are already applied, so only this
                // event's move is used.
                this.accumulatedX = this.moveDeltaX;
                this.accumulatedY = this.moveDeltaY;
            }
            this.lastTouchX = x2;
            this.lastTouchY = y2;
            // Straight-line distance against a fixed 15 pixels, not the touchSlop that
            // DraggableImageButton uses.
            if ((float)Math.sqrt(this.accumulatedY * this.accumulatedY + this.accumulatedX * this.accumulatedX) > 15.0f) {
                this.dragging = true;
            }
            if (!this.dragging) {
                return;
            }
            // Each check clamps only in the direction of travel. Example: with left 10, rect.left
            // 0 and accumulatedX -25, the value becomes -10 and the left edge stops at 0.
            if (this.accumulatedX < 0.0f && this.getLeft() + this.accumulatedX < rect.left) {
                this.accumulatedX = rect.left - this.getLeft();
            }
            if (this.accumulatedX > 0.0f && this.getRight() + this.accumulatedX > rect.right) {
                this.accumulatedX = rect.right - this.getRight();
            }
            if (this.accumulatedY < 0.0f && this.getTop() + this.accumulatedY < rect.top) {
                this.accumulatedY = rect.top - this.getTop();
            }
            if (this.accumulatedY > 0.0f && this.getBottom() + this.accumulatedY > rect.bottom) {
                this.accumulatedY = rect.bottom - this.getBottom();
            }
            // The offsets move the view at once. The casts drop fractions, so a move of 2.7 shifts
            // 2 pixels, and the margins below get the same whole numbers.
            super.offsetLeftAndRight((int)this.accumulatedX);
            super.offsetTopAndBottom((int)this.accumulatedY);
            // The flag is set before the statics are written, so in landscape or portrait the
            // checks below always pass, even when clamping left no movement.
            final int orientation = Utilities.getOrientation();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.horizontalMoved = true;
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.verticalMoved = true;
            }
            if (this.layoutParams != null) {
                // The margins are floored at 0 and copied into the statics for the current
                // orientation, which applyMargins and new instances read.
                this.layoutParams.topMargin += (int)this.accumulatedY;
                if (this.layoutParams.topMargin < 0) {
                    this.layoutParams.topMargin = 0;
                }
                this.layoutParams.leftMargin += (int)this.accumulatedX;
                if (this.layoutParams.leftMargin < 0) {
                    this.layoutParams.leftMargin = 0;
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && this.horizontalMoved) {
                    PageButtonsLayout.pageHorizontalLeft = this.layoutParams.leftMargin;
                    PageButtonsLayout.pageHorizontalTop = this.layoutParams.topMargin;
                    PageButtonsLayout.positionSaved = true;
                }
                else if (orientation == Configuration.ORIENTATION_PORTRAIT && this.verticalMoved) {
                    PageButtonsLayout.pageVerticalLeft = this.layoutParams.leftMargin;
                    PageButtonsLayout.pageVerticalTop = this.layoutParams.topMargin;
                    PageButtonsLayout.positionSaved = true;
                }
            }
            // Invalidating the parent repaints the area the block left.
            final ViewParent parent = this.getParent();
            if (parent == null || !(parent instanceof ViewGroup)) {
                break;
            }
            ((ViewGroup)parent).invalidate();
            break;
        }
    }

    public final boolean isTouching() {
        return this.touching;
    }

    /**
     * Each call builds both selectors again from the current theme bundle. A missing resource
     * gives a null background.
     */
    public final void initButtonBackgrounds() {
        this.pageUpDrawable = loadStateDrawable("window_1_patchdrawable.xml", "pageup_normal", "pageup_pressed");
        this.pageUpButton.setBackgroundDrawable(this.pageUpDrawable);
        this.pageDownDrawable = loadStateDrawable("window_1_patchdrawable.xml", "pagedown_normal", "pagedown_pressed");
        this.pageDownButton.setBackgroundDrawable(this.pageDownDrawable);
    }

    /**
     * Returns null when any name is null or the theme has no resource named resourceName. pressedName is registered
     * for the pressed and enabled state, and normalName for the empty state set.
     */
    private static Drawable loadStateDrawable(final String resourceName, final String normalName, final String pressedName) {
        if (resourceName == null || normalName == null || pressedName == null) {
            return null;
        }
        // The cast throws ClassCastException if the theme holds another resource type under this
        // name.
        final DrawableResource drawableResource = (DrawableResource)ThemeManager.getInstance().getResourceBundle().getResource(resourceName);
        if (drawableResource == null) {
            return null;
        }
        final Drawable normalDrawable = drawableResource.getDrawable(normalName);
        final Drawable pressedDrawable = drawableResource.getDrawable(pressedName);
        final SelectorDrawable selectorDrawable = new SelectorDrawable();
        selectorDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        selectorDrawable.addState(View.EMPTY_STATE_SET, normalDrawable);
        return selectorDrawable;
    }

    @Override
    public final void setOnClickListener(final View.OnClickListener onClickListener) {
        this.pageUpButton.setOnClickListener(onClickListener);
        this.pageDownButton.setOnClickListener(onClickListener);
    }

    @Override
    public final void setOnLongClickListener(final View.OnLongClickListener onLongClickListener) {
        this.pageUpButton.setOnLongClickListener(onLongClickListener);
        this.pageDownButton.setOnLongClickListener(onLongClickListener);
    }
}
