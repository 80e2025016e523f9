/*
 * Draws one dashed line between its padded corners, using a paint that setupPaint must prepare
 * first; until then onDraw draws nothing.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.MelvaLor.bp.R;

final class DottedLineView extends View {
    private Paint paint;
    private Path path;

    public DottedLineView(Context context) {
        super(context);
    }

    /**
     * Dash and gap are each strokeWidth long, so 2 gives 2 px on and 2 px off. The stroke width
     * itself is read from the dotted-line stroke dimension.
     */
    final void setupPaint(Context context, int color, int strokeWidth) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 1.0f);
        paint.setPathEffect(dashPathEffect);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.default_browser_setting_dotted_line_stroke);
        paint.setStrokeWidth((float) dimensionPixelSize);
        path = new Path();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (path != null) {
            Path path = this.path;
            if (path != null) {
                path.reset();
                // The path is reset and reused on each draw. With padding (10, 0, 10, 0) on a 300
                // by 2 view, the line runs from (10, 0) to (290, 2).
                path.moveTo((float) getPaddingLeft(), (float) getPaddingTop());
                path.lineTo((float) (getWidth() - getPaddingRight()), (float) (getHeight() - getPaddingBottom()));
                canvas.drawPath(path, paint);
            }
        }
    }
}
