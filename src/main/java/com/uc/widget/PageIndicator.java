/*
 * Draws one rounded bar per page in a centered row, with the selected page as a long bar and the
 * others as short ones, and animates a drag by moving width from the selected bar to a neighbour.
 * setCount, setSelectedIndex and the size setters update fields, then either request a new layout
 * when the view is narrower than the content or recompute the bar rectangles at once;
 * onSizeChanged also recomputes them. dragLeft and dragRight set a direction and an offset and
 * relayout, and an offset of exactly 1 returns the direction to DRAG_TO_INIT. onDraw only paints
 * the rectangles computed earlier.
 */
package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class PageIndicator extends View {

    private int count;

    /**
     * -1 while there are no pages.
     */
    private int selectedIndex = -1;

    /**
     * Share of the width moved from the selected bar to its neighbour; 0 moves nothing and 1 moves
     * all of it.
     */
    private float dragOffset = 0.0f;

    private int dragDirection = 0;

    private static final int DRAG_TO_INIT = 0;

    private static final int DRAG_TO_LEFT = 1;

    private static final int DRAG_TO_RIGHT = 2;

    /**
     * Width of the selected bar; dotMargin is the width of each other bar and dotGap the space
     * between bars.
     */
    private int dotWidth = 25;

    private int dotMargin = 4;

    private int dotHeight = 4;

    private int dotGap = 4;

    /**
     * Corner radii; the setters make them half of dotMargin and dotHeight, which with the defaults
     * is already so.
     */
    private int cornerX = 2;

    private int cornerY = 2;

    /**
     * One rectangle per page, reallocated by setCount and filled by layoutDots.
     */
    private RectF[] dotRects = null;

    private Paint paint = new Paint();

    public PageIndicator(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.LTGRAY);
    }

    public final void setCount(int count) {
        // Negative or unchanged counts are ignored.
        if (count >= 0 && count != this.count) {
            this.count = count;
            if (this.count == 0) {
                selectedIndex = -1;
            } else {
                // A new count always selects the last page.
                selectedIndex = this.count - 1;
            }
            dotRects = new RectF[this.count];
            for (int i = 0; i < this.count; i++) {
                dotRects[i] = new RectF();
            }
            updateLayout();
            invalidate();
        }
    }

    public final void setSelectedIndex(int index) {
        // Out-of-range indices are ignored; a valid one also cancels any drag in progress.
        if (index >= 0 && index < count) {
            dragDirection = DRAG_TO_INIT;
            selectedIndex = index;
            updateLayout();
            invalidate();
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void dragLeft(float offset) {
        setDragState(DRAG_TO_LEFT, offset);
    }

    public final void dragRight(float offset) {
        setDragState(DRAG_TO_RIGHT, offset);
    }

    public final void setDotColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public final void setDotMargin(int dotMargin) {
        if (dotMargin >= 0) {
            this.dotMargin = dotMargin;
            cornerX = dotMargin / 2;
            updateLayout();
            invalidate();
        }
    }

    public final void setDotHeight(int dotHeight) {
        if (dotHeight >= 0) {
            this.dotHeight = dotHeight;
            cornerY = dotHeight / 2;
            // Only the height changed, so it is the height that is checked against the new
            // minimum.
            if (getHeight() < getSuggestedMinimumHeight()) {
                requestLayout();
            } else {
                layoutDots();
            }
            invalidate();
        }
    }

    public final void setDotGap(int dotGap) {
        if (dotGap >= 0) {
            this.dotGap = dotGap;
            updateLayout();
            invalidate();
        }
    }

    public final void setDotWidth(int dotWidth) {
        if (dotWidth >= 0) {
            this.dotWidth = dotWidth;
            updateLayout();
            invalidate();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < count; i++) {
            canvas.drawRoundRect(dotRects[i], cornerX, cornerY, paint);
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDots();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int minimumWidth = getSuggestedMinimumWidth();
        final int minimumHeight = getSuggestedMinimumHeight();

        int resolvedWidth = measureDimension(minimumWidth, widthMeasureSpec);
        int resolvedHeight = measureDimension(minimumHeight, heightMeasureSpec);

        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    /**
     * Padding plus content width; 5 pages with default sizes need 25 + (4 + 4) * 4 = 57 pixels
     * plus padding.
     */
    @Override
    protected final int getSuggestedMinimumWidth() {
        int suggestedMinimumWidth = super.getSuggestedMinimumWidth();
        if (count == 0) {
            return suggestedMinimumWidth;
        }
        return Math.max(suggestedMinimumWidth, mPaddingLeft + mPaddingRight
                + contentWidth());
    }

    @Override
    protected final int getSuggestedMinimumHeight() {
        int suggestedMinimumHeight = super.getSuggestedMinimumHeight();
        if (count == 0) {
            return suggestedMinimumHeight;
        }
        // Padding plus one bar's height, or the base minimum when there are no pages.
        return Math.max(suggestedMinimumHeight, mPaddingTop + mPaddingBottom
                + dotHeight);
    }

    /**
     * EXACTLY takes the parent's size; UNSPECIFIED and AT_MOST both return the suggested size
     * unchanged.
     */
    private static int measureDimension(int suggestedSize, int measureSpec) {
        int result = suggestedSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            result = suggestedSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = suggestedSize;
        }

        return result;
    }

    /**
     * One full bar plus count - 1 short bars and gaps; 3 pages with defaults give 25 + 8 * 2 = 41,
     * and a drag keeps this total because the selected bar loses what its neighbour gains.
     */
    private int contentWidth() {
        if (count <= 0) {
            return 0;
        }
        return dotWidth + (dotMargin + dotGap) * (count - 1);
    }

    private void setDragState(int dragDirection, float offset) {
        dragOffset = offset;
        this.dragDirection = dragDirection;
        layoutDots();
        invalidate();
    }

    /**
     * Asks for a new measure only when the content no longer fits the current width; otherwise
     * relays out in place.
     */
    private void updateLayout() {
        if (getWidth() < getSuggestedMinimumWidth()) {
            requestLayout();
        } else {
            layoutDots();
        }
    }

    private void layoutDots() {
        if (dotRects != null) {
            // Centers the row; a 100-pixel view with 41 pixels of content starts at 29.5.
            float left = (getWidth() - contentWidth()) / 2.0f;
            float top = (getHeight() - dotHeight) / 2.0f;
            float width;
            // Width being moved: with defaults and dragOffset 0.5 it is (25 - 4) * 0.5 = 10.5, so
            // the selected bar and the growing neighbour are both 14.5 wide.
            float offset = (dotWidth - dotMargin) * dragOffset;

            for (int i = 0; i < count; i++) {
                if (i == selectedIndex) {
                    if (dragDirection == DRAG_TO_INIT) {
                        width = dotWidth;
                    } else {
                        width = dotWidth - offset;
                    }
                } else if (i == selectedIndex - 1) {
                    if (dragDirection == DRAG_TO_LEFT) {
                        width = dotMargin + offset;
                    } else {
                        width = dotMargin;
                    }
                } else if (i == selectedIndex + 1) {
                    if (dragDirection == DRAG_TO_RIGHT) {
                        width = dotMargin + offset;
                    } else {
                        width = dotMargin;
                    }
                } else {
                    width = dotMargin;
                }
                dotRects[i].set(left, top, left + width, top + dotHeight);
                // Each bar starts after the previous one's width plus the gap.
                left += width + dotGap;
            }

            // Only an offset of exactly 1 ends the drag, so any later layout gives the selected
            // bar its full width again.
            if (dragOffset == 1.0) {
                dragDirection = DRAG_TO_INIT;
            }
        }
    }
}
