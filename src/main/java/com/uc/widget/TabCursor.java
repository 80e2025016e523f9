package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The bar under the tabs that marks the current one: a filled strip of the cursor width, moved
 * along by the pager's scroll offset, inset by the padding on each side.
 */
public class TabCursor extends View {
    private final Paint paint = new Paint();
    private int cursorWidth = 0;
    private int cursorHeight = 3;
    private int cursorPadding = 0;
    private int cursorOffset = 0;
    private boolean cursorVisible = true;

    public TabCursor(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public final void init(int width, int height, int padding, int color) {
        cursorWidth = width;
        cursorHeight = height;
        cursorPadding = padding;
        paint.setColor(color);
        invalidate();
    }

    public final void setCursorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public final void setCursorWidth(int width) {
        cursorWidth = width;
        invalidate();
    }

    public final int getCursorWidth() {
        return cursorWidth;
    }

    public final void setCursorHeight(int height) {
        cursorHeight = height;
        invalidate();
    }

    public final void setCursorPadding(int padding) {
        cursorPadding = padding;
        invalidate();
    }

    public final void setCursorOffset(int offset) {
        cursorOffset = offset;
        invalidate();
    }

    public final void setCursorVisible(boolean visible) {
        cursorVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cursorVisible || cursorWidth <= 2 * cursorPadding) {
            return;
        }
        int bottom = getHeight();
        int top = Math.max(0, bottom - cursorHeight);
        canvas.drawRect(cursorOffset + cursorPadding, top,
                cursorOffset + cursorWidth - cursorPadding, bottom, paint);
    }
}
