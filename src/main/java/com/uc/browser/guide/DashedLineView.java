/*
 * Horizontal white dashed line, drawn as a stroked path along the top edge of the view.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.View;

public final class DashedLineView extends View {
	final TouchUpDownGuidePanel owner;
	private Paint paint = new Paint();
	Path path = new Path();
	/**
	 * Dashes and gaps are each 5 pixels long, with the pattern offset by 1.
	 */
	PathEffect dashEffect = new DashPathEffect(new float[]{5,5,},1);
	
	public DashedLineView(TouchUpDownGuidePanel touchUpDownGuidePanel, Context context) {
		super(context);
		this.owner = touchUpDownGuidePanel;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setPathEffect(dashEffect);
	}
	
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The path runs from x 0 to the right coordinate passed to layout, at y 0.
		path.moveTo(0,0);
		path.lineTo(right, 0);
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

}
