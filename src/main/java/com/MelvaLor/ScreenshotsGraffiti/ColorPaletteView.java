/*
 * Grid of twelve fixed color swatches, six per row, that reports the swatch under a press to a
 * ColorSelectListener. Cell rectangles are computed once, on the first draw or touch, from the
 * view's size at that moment, and drawing and hit testing both read that cache.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;

final class ColorPaletteView extends View {
	final ColorSettingWidget owner;

	private Rect[] cellRects;

	public ColorPaletteView(final ColorSettingWidget owner,
			final Context context) {
		super(context);
		this.owner = owner;
		this.margin = (int) context.getResources().getDimension(
				R.dimen.setting_widget_color_panel_margin_half);
		this.cellSize = (int) context.getResources().getDimension(
				R.dimen.setting_widget_color_panel_item_sidelength);
		this.setBackgroundResource(R.drawable.settingwidget_color_picker_bg);
		this.borderColor = context.getResources().getColor(
				R.color.color_picker_bottom_line_color);
	}

	private int columns = 6;

	/**
	 * Twelve colors in six columns fill exactly two rows.
	 */
	private int[] colors = new int[] { 0xFFFFFFFF, 0xFFFFF100, 0xFFFF6C00,
			0xFFE40E0E, 0xFFDD119C, 0xFF0BBACF, 0xFF1274EE, 0xFF95E20F,
			0xFF318C04, 0xFF794208, 0xFF5E5E5E, 0xFF000000 };

	private Paint paint;

	private ColorSelectListener colorListener;

	private int cellSize;

	private int margin;

	private int borderColor;

	{
		this.paint = new Paint();
	}

	public final void setColorListener(final ColorSelectListener listener) {
		this.colorListener = listener;
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		for (int i = 0; i < this.colors.length; i++) {
			final Rect rect = this.getCellRect(i);
			this.paint.setColor(this.colors[i]);
			canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom,
					this.paint);

			// Each swatch gets a line in borderColor one pixel below its bottom edge.
			this.paint.setColor(this.borderColor);
			canvas.drawLine(rect.left, rect.bottom + 1, rect.right,
					rect.bottom + 1, this.paint);
		}

		super.onDraw(canvas);
	}

	private Rect getCellRect(final int index) {
		// The cache is built on first use and never rebuilt, so it needs a laid-out size and keeps
		// its rects after a resize. With width 600, cellSize 60 and margin 10 there are 120 px
		// spare, so left is 60 and the cells span x 70–130, then 150–210. Rows are spaced by top:
		// height 200 gives top 25, so the rows start at y 25 and 110.
		if (null == this.cellRects) {
			final int spaceHorizontal = this.getWidth()
					- (this.cellSize + this.margin * 2) * this.columns;

			final int rows = (this.colors.length / columns)
					+ ((this.colors.length % columns == 0) ? 0 : 1);
			final int spaceVertical = this.getHeight()
					- (this.cellSize + (this.margin * 2)) * rows + this.margin;

			final int left = spaceHorizontal >> 1;
			int top = spaceVertical >> 1;

			this.cellRects = new Rect[this.colors.length];

			int x = left;
			int y = top;
			for (int i = 0; i < this.colors.length; i++) {
				if (i % this.columns == 0 && i > 0) {
					y += top + this.cellSize;
					x = left;
				}
				x += this.margin;
				final Rect rect = new Rect(x, y, x + this.cellSize, y
						+ this.cellSize);

				this.cellRects[i] = rect;

				x += this.cellSize + this.margin;
			}
		}
		return this.cellRects[index];
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// With no listener, presses fall through to default handling. With one, the first cell
			// containing the point wins and the event is consumed.
			if (null != this.colorListener) {
				for (int i = 0; i < this.colors.length; i++) {
					final Rect rect = this.getCellRect(i);
					if (rect.contains((int) event.getX(), (int) event.getY())) {
						this.colorListener.onColorSelected(this.colors[i]);
						return true;
					}
				}
			}
		}
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
