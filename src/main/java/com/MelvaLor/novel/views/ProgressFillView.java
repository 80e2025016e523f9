/*
 * Draws the bar behind DownloadProgressButton: a rounded outline across the full width and a
 * rounded fill whose width is the progress percent of the view width. setFilled makes the outline
 * solid for the pressed look.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

public final class ProgressFillView extends View
{
	Paint	strokePaint;
	Paint	fillPaint;
	private float progress = 0;
	private RectF rect;
	final DownloadProgressButton parent;

	public ProgressFillView(DownloadProgressButton parent, Context context)
	{
		super(context);
		this.strokePaint = new Paint();
		this.fillPaint = new Paint();
		this.rect = new RectF();
		this.parent = parent;

		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(1);
		strokePaint.setStyle(Style.STROKE);

		fillPaint.setAntiAlias(true);
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		rect.left = 0;
		rect.top = 0;
		rect.right = getWidth();
		rect.bottom = getHeight();
		canvas.drawRoundRect(rect, 6.0f, 6.0f, strokePaint);
		rect.left = 0;
		rect.top = 0;
		// With progress 40 on a 200 px wide view, the fill ends at 80.
		rect.right = (progress / 100) * getWidth();
		rect.bottom = getHeight();
		canvas.drawRoundRect(rect, 6.0f, 6.0f, fillPaint);

		// Square off the rounded right edge of the fill while it is inside the bar
		rect.left = rect.right - 6;
		rect.top = 0;
		rect.right = rect.right;
		rect.bottom = getHeight();
		// The square patch is drawn only when the fill is away from both ends. For width 200 and a
		// fill ending at 80, the patch spans 74 to 80 and is drawn. For a fill ending at 200 it is
		// skipped, keeping the rounded end.
		if(rect.left > 6){
			if(rect.right < getWidth() - 6){
				canvas.drawRect(rect, fillPaint);
			}
		}
	}

	public final void setProgress(float currentProgress)
	{
		progress = currentProgress;
		invalidate();
	}

	public final void setFilled(boolean isFilled)
	{
		if (isFilled)
		{
			strokePaint.setStyle(Style.FILL_AND_STROKE);
		}
		else
		{
			strokePaint.setStyle(Style.STROKE);
		}
		invalidate();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Takes the offered sizes whatever the spec mode, so the view fills all the space its
		// parent allows.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
