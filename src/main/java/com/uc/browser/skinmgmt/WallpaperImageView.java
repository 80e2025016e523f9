/*
 * Paints the wallpaper through SkinDrawer instead of drawing its own image. A placeholder flag
 * switches it to a plain gray fill. Otherwise it paints only while SkinDrawer reports it is
 * available, so if it is not, nothing is drawn.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.uc.util.Utilities;

public final class WallpaperImageView extends ImageView {

    private Paint paint;
    private Rect bounds = new Rect();
    private boolean clearFirst;
    private boolean placeholder = false;//占位图标志位

    public WallpaperImageView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        clearFirst = false;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (placeholder) {
            // Clears with Utilities.clearPaint before the gray, so the gray is not blended over
            // old content.
            canvas.drawPaint(Utilities.clearPaint);
            canvas.drawColor(getResources().getColor(android.R.color.darker_gray));
        } else if (SkinDrawer.isAvailable()) {
            // While the flag is set, every draw clears first.
            if (clearFirst) {
                canvas.drawPaint(Utilities.clearPaint);
            }
            getDrawingRect(bounds);
            // The check is exact equality. A view one pixel shorter than Utilities.screenHeight
            // gets mode 0 instead of 3.
            if (bounds.height() == Utilities.screenHeight) {
                SkinDrawer.drawBackgroundWithPaint(canvas, bounds, 3, paint);
            } else {
                SkinDrawer.drawBackgroundWithPaint(canvas, bounds, 0, paint);
            }
        }
    }

    public final void setClearFirst(boolean clearFirst) {
        this.clearFirst = clearFirst;
    }

    /** Dithers the wallpaper when it is drawn, for devices that can afford it. */
    public final void enableHighQuality() {
        // Stays on for the life of the view, because no method here turns dithering off.
        paint.setDither(true);
    }

    /**
     * 设置占位图片标志位
     */
    public final void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }
}
