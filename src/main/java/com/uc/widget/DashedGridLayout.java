/*
 * Lays out children in a grid filled row by row, with separate row and column counts for portrait
 * and landscape, and can paint dashed divider lines between cells. onMeasure reads the current
 * orientation and copies the matching span into rows and cols. onLayout and dispatchDraw then use
 * those fields, so a span change takes effect only after the next measure pass. Each cell gets an
 * equal share of the space left after padding and spacing, and a column is as wide as its widest
 * child but at least minCellWidth. A span with zero rows or columns measures to zero size and lays
 * out nothing.
 */
package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.uc.util.Utilities;

public class DashedGridLayout extends ViewGroup {

	private int portraitRows;

	/**
	 * Active row count, copied from the portrait or landscape span on each measure pass and read
	 * by onLayout and dispatchDraw.
	 */
	private int rows;

	private int portraitCols;

	private int cols;

	private boolean centerAligned = false;

	/**
	 * Refreshed at construction and at the start of every measure pass, so a value written through
	 * setOrientation lasts only until the next onMeasure.
	 */
	private int orientation = 0;

	private int verticalSpacing;

	private int horizontalSpacing;

	/**
	 * Lower bound on each column's width in onLayout; a wider child widens its column.
	 */
	private int minCellWidth;

	private boolean drawDividers = true;

	private Paint dividerPaint;

	private Path dividerPath;

	private int landscapeRows;

	private int landscapeCols;

	public DashedGridLayout(Context context) {
		super(context);
		updateOrientation();
		dividerPaint = new Paint();
		dividerPaint.setColor(0xFF000000);
		dividerPaint.setStyle(Paint.Style.STROKE);
		// Dash pattern is 5 px drawn then 5 px skipped, starting 1 px into the pattern.
		dividerPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 1));
		dividerPaint.setStrokeWidth(1);
		dividerPath = new Path();
	}

	public final void setMinCellWidth(int minCellWidth) {
		this.minCellWidth = minCellWidth;
	}

	public final void disableDividers() {
		this.drawDividers = false;
	}

	public final void setDividerColor(int color) {
		this.dividerPaint.setColor(color);
	}

	public final void setCenterAligned(boolean isCentered) {
		this.centerAligned = isCentered;
	}

	/**
	 * Empty override, so a pressed state on this layout is not passed down to its children.
	 */
	@Override
	protected void dispatchSetPressed(boolean pressed) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		updateOrientation();
		// orientation value 1 selects the landscape span
		if (orientation == 1) {
			rows = landscapeRows;
			cols = landscapeCols;
		} else {
			rows = portraitRows;
			cols = portraitCols;
		}
		int rows = this.rows;
		int cols = this.cols;
		if (rows == 0 || cols == 0) {
			setMeasuredDimension(0, 0);
			return;
		}
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int specHeight = MeasureSpec.getSize(heightMeasureSpec);
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		int childWidthSpecSize = 0;
		int childWidthSpecMode = MeasureSpec.UNSPECIFIED;
		// With a bounded width, each child may use at most one column's share. For width 400, 4
		// columns, spacing 10 and no padding, that is (400 - 30) / 4 = 92 px.
		if (widthSpecMode != MeasureSpec.UNSPECIFIED) {
			childWidthSpecSize = (specWidth - (cols - 1) * horizontalSpacing - paddingLeft - paddingRight)
					/ cols;
			childWidthSpecMode = MeasureSpec.AT_MOST;
		}
		int childHeightSpecMode = MeasureSpec.UNSPECIFIED;
		int childHeightSpecSize = 0;
		// With a bounded height, each child is forced to exactly one row's share, worked out the
		// same way as the width.
		if (heightSpecMode != MeasureSpec.UNSPECIFIED) {
			childHeightSpecMode = MeasureSpec.EXACTLY;
			childHeightSpecSize = (specHeight - (rows - 1) * verticalSpacing
					- paddingTop - paddingBottom)
					/ rows;
		}
		// An unspecified mode keeps size 0 with mode UNSPECIFIED, so children choose their own
		// size.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidthSpecSize,
				childWidthSpecMode);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSpecSize,
				childHeightSpecMode);
		int largestWidth = 0;
		int largestHeight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView != null) {
				childView.measure(childWidthSpec, childHeightSpec);
				int width = childView.getMeasuredWidth();
				int height = childView.getMeasuredHeight();
				largestWidth = Math.max(largestWidth, width);
				largestHeight = Math.max(largestHeight, height);
			}
		}

		// With no width limit, the grid sizes itself from its widest child: widest 80 px, 3
		// columns and spacing 10 give 240 + 20 = 260 px plus padding.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
			specWidth = largestWidth * cols + (cols - 1) * horizontalSpacing
					+ paddingLeft + paddingRight;
		}
		if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
			specHeight = largestHeight * rows + (rows - 1) * verticalSpacing
					+ paddingTop + paddingBottom;
		}
		// In bounded modes, including AT_MOST, the spec size is used as is, whatever the children
		// measured.
		setMeasuredDimension(specWidth, specHeight);
	}

	protected final int getLandscapeRows() {
		return landscapeRows;
	}

	protected int updateOrientation() {
		orientation = Utilities.getOrientation();
		return orientation;
	}

	protected final void setOrientation(int ori) {
		this.orientation = ori;
	}

	public final int getOrientation() {
		return orientation;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getWidth();
		int height = getHeight();
		int rows = this.rows;
		int cols = this.cols;
		if (rows == 0 || cols == 0) {
			return;
		}
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		// Cell sizes are recomputed from the actual view size, not from the measure specs.
		int viewWidth = (width - (cols - 1) * horizontalSpacing - paddingLeft - paddingRight)
				/ cols;
		int viewHeight = (height - (rows - 1) * verticalSpacing - paddingTop - paddingBottom)
				/ rows;
		int childCount = getChildCount();
		// Works column by column: it first finds the column's width from its children, then places
		// each child of that column.
		for (int col = 0; col < cols; col++) {
			int columWidth = minCellWidth;
			int xPos = 0;
			int endXPos = 0;
			for (int row = 0; row < rows; row++) {
				// Children are indexed row-major, so index = row * cols + col; children past rows
				// * cols are never laid out.
				int itemIndex = row * cols + col;
				if (itemIndex < childCount) {
					View child = getChildAt(itemIndex);
					if (child != null) {
						int width2 = child.getMeasuredWidth();
						columWidth = Math.max(columWidth, width2);
					}
				}
			}

			// Centered mode pins the first column to the left padding and the last to the right
			// padding, and centres the columns between them in their cells. Column 0 is checked
			// first, so a single column is pinned left.
			if (centerAligned) {
				if (col == 0) {
					xPos = paddingLeft;
					endXPos = xPos + columWidth;
				} else if (col == cols - 1) {
					endXPos = width - paddingRight;
					xPos = endXPos - columWidth;
				} else {
					xPos = col * viewWidth + (col - 1) * horizontalSpacing
							+ paddingLeft + (viewWidth - columWidth) / 2;
					endXPos = xPos + columWidth;
				}
			} else {
				// Left-aligned columns start at their cell's left edge: column 2 with 92 px cells
				// and spacing 10 starts at 184 + 20 = 204 px past the left padding.
				xPos = col * viewWidth + col * horizontalSpacing
						+ paddingLeft;
				endXPos = xPos + columWidth;
			}
			for (int row2 = 0; row2 < rows; row2++) {
				int itemIndex = row2 * cols + col;
				if (itemIndex < childCount) {
					View child = getChildAt(itemIndex);
					if (child != null) {
						// Every child gets the full row height, whatever its measured height.
						int yPos = row2 * viewHeight + row2
								* verticalSpacing + paddingTop;
						int endYPos = yPos + viewHeight;
						child.layout(xPos, yPos, endXPos, endYPos);
					}
				}
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Dividers are drawn before super.dispatchDraw, so children paint over them.
		if (drawDividers) {
			int rows = this.rows;
			int cols = this.cols;
			if (rows != 0) {
				// Lines split the whole view into equal bands and ignore padding and spacing:
				// height 300 with 3 rows gives lines at y = 100 and y = 200.
				int spaceHeight = getHeight() / rows;
				int spaceWidth = getWidth();
				for (int dividerIndex = 1; dividerIndex < rows; dividerIndex++) {
					drawLine(0, spaceHeight * dividerIndex, spaceWidth,
							spaceHeight * dividerIndex, canvas, dividerPaint,
							dividerPath);
				}
			}
			if (cols != 0) {
				int spaceWidth = getWidth() / cols;
				int spaceHeight = getHeight();
				for (int dividerIndex = 1; dividerIndex < cols; dividerIndex++) {
					drawLine(spaceWidth * dividerIndex, 0, spaceWidth
							* dividerIndex, spaceHeight, canvas, dividerPaint,
							dividerPath);
				}
			}
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * Reuses one shared path for every line: reset, move, line, then draw. If any argument is null
	 * it draws nothing.
	 */
	private static void drawLine(int startx, int starty, int stopx, int stopY,
			Canvas canvas, Paint paint, Path path) {
		if (canvas == null || paint == null || path == null) {
			return;
		}
		path.reset();
		path.moveTo(startx, starty);
		path.lineTo(stopx, stopY);
		canvas.drawPath(path, paint);
	}

	/**
	 * Only stored here; rows and cols pick it up on the next onMeasure.
	 */
	public final void setPortraitSpan(int portraitRows, int portraitCols) {
		this.portraitRows = portraitRows;
		this.portraitCols = portraitCols;
	}

	public final void setLandscapeSpan(int landscapeRows, int landscapeCols) {
		this.landscapeRows = landscapeRows;
		this.landscapeCols = landscapeCols;
	}
}
