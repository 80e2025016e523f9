/*
 * Full-size view that draws a screenshot and dims everything outside a crop rectangle. The user
 * resizes the rectangle by its four corner handles or moves it by dragging inside it. Layout seeds
 * the rectangle from the view bounds minus margins, touch events change the four clip edges, and
 * onDraw repaints from them after each event. saveClipBitmap later reads the same edges to cut
 * clipBitmap out of sourceBitmap. hotspotType carries the grabbed handle from ACTION_DOWN through
 * ACTION_MOVE to ACTION_UP.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;
import com.uc.util.DeviceInfo;
import com.uc.util.Utilities;

public class CaptureEditView extends View {
	/**
	 * Drawn unscaled at the view's origin; when it is null only the dimming, outline and handles
	 * are drawn.
	 */
	Bitmap sourceBitmap = null;
	/**
	 * Set only by saveClipBitmap; null when there is no source or the crop has no area.
	 */
	Bitmap clipBitmap = null;

	/**
	 * rotated = true means that the ScreenShots Image is Landscape.
	 */
	private boolean rotated = false;

	// params for drawing. {{
	private Drawable dragDrawable;
	private Paint linePaint;
	// params for drawing. }}

	// params for touching.{{
	private static final int HITPOINTNONE = -1;
	private static final int HITPOINTLEFTTOP = 0;
	private static final int HITPOINTRIGHTTOP = 1;
	private static final int HITPOINTLEFTBOTTOM = 2;
	private static final int HITPOINTRIGHTBOTTOM = 3;
	private static final int CLIPRECTLINE = 4;
	/**
	 * Set at ACTION_DOWN and kept for the whole gesture; HITPOINTNONE makes moves change nothing.
	 */
	private int hotspotType = HITPOINTNONE;
	/**
	 * Previous touch point, tracked only while the whole rectangle is dragged, so each move
	 * applies just the delta since the last event.
	 */
	private float lastX = 0, lastY = 0;
	private int hotspotSize; // 裁剪矩形的四个角的"触摸区"半径
	// params for touching.}}

	// params for coordinate {{
	// two point to represent two opposite corner of the clipped rect.
	private float clipLeft, clipTop, clipRight, clipBottom;
	// params for coordinate }}

	private boolean firstDraw = true;

	public CaptureEditView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		this.initView();
	}

	public CaptureEditView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	public CaptureEditView(final Context context) {
		super(context);
		this.initView();
	}

	public final void setSourceBitmap(final Bitmap sourcebitmap) {
		this.sourceBitmap = sourcebitmap;
	}

	/**
	 * Half the handle image size, taken by integer shift: an intrinsic width of 41 gives 20. These
	 * values center the handles on the corners and set the smallest allowed side to twice this
	 * value.
	 */
	private int halfDragWidth, halfDragHeight;

	private void initView() {
		final Context context = this.getContext();
		// Used as a half-extent: a corner's hit box reaches hotspotSize on each side of the corner
		// point.
		hotspotSize = (int) context.getResources().getDimension(
				R.dimen.capture_window_drag_active_diameter);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeWidth(3);
		linePaint.setAntiAlias(true);

		dragDrawable = context.getResources().getDrawable(
				R.drawable.capture_window_drag);
		halfDragWidth = dragDrawable.getIntrinsicWidth() >> 1;
		halfDragHeight = dragDrawable.getIntrinsicHeight() >> 1;
		new StringBuilder()
				.append("init mHalfOfDragDrawableWidth=" + halfDragWidth)
				.toString();

		mClipRectPaint = new Paint();
		mClipRectPaint.setStyle(Paint.Style.STROKE);
		mClipRectPaint.setStrokeWidth(3);
		mClipRectPaint.setColor(context.getResources().getColor(
				R.color.capture_window_line_color));

		final ThemeManager tman = ThemeManager.getInstance();
		tman.getTheme();
		Toast.makeText(context,
				ResourceProvider.getString(1053),
				3000).show();
	}

	public final void setRotated(final boolean rotated) {
		this.rotated = rotated;
	}

	@Override
	protected void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {
		new StringBuilder().append(
				"onLayout,isFirstLayout=true,left=" + left + ",right=" + right
						+ ",top=" + top + ",bottom=" + bottom).toString();
		final Context context = this.getContext();
		// Landscape swaps the margins, so margin_y pads left and right and margin_x pads top and
		// bottom. Every layout pass rebuilds the rectangle from these margins, discarding any
		// earlier drag.
		if (this.rotated) { // 横屏
			this.clipLeft = left
					+ (int) context.getResources().getDimension(
							R.dimen.capture_window_margin_y);
			this.clipRight = right
					- (int) context.getResources().getDimension(
							R.dimen.capture_window_margin_y);
			this.clipTop = top
					+ (int) context.getResources().getDimension(
							R.dimen.capture_window_margin_x);
			this.clipBottom = bottom
					- (int) context.getResources().getDimension(
							R.dimen.capture_window_margin_x);
		} else { // 竖屏
			this.clipLeft = left
					+ (int) context.getResources().getDimension(
							R.dimen.capture_window_margin_x);
			this.clipRight = right
					- (int) context.getResources().getDimension(
							R.dimen.capture_window_margin_x);
			this.clipTop = top
					+ (int) context.getResources().getDimension(
							R.dimen.capture_window_margin_y);
			this.clipBottom = bottom
					- (int) context.getResources().getDimension(
							R.dimen.capture_window_margin_y);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	private Paint mClipRectPaint;

	@Override
	protected void onDraw(final Canvas canvas) {
		if (null != sourceBitmap) {
			canvas.drawBitmap(sourceBitmap, 0, 0, linePaint);
		}
		int l, r, t, b;
		// 变暗
		{
			// The DIFFERENCE clip limits drawColor to the area outside the rectangle, and alpha
			// 0xAA (170 of 255) darkens it. save/restore keeps the clip off the outline and
			// handles drawn next.
			final Rect r1 = new Rect((int) clipLeft, (int) clipTop,
					(int) clipRight, (int) clipBottom);
			canvas.save();
			canvas.clipRect(r1, Region.Op.DIFFERENCE);
			canvas.drawColor(0xAA000000);
			canvas.restore();
		}

		final Rect r1 = new Rect((int) clipLeft, (int) clipTop,
				(int) clipRight, (int) clipBottom);
		canvas.drawRect(r1, mClipRectPaint);

		// One handle drawable is drawn four times, recentered on each corner in turn: top-left,
		// bottom-left, top-right, bottom-right.
		l = (int) (clipLeft - halfDragWidth);
		r = (int) (clipLeft + halfDragWidth);
		t = (int) (clipTop - halfDragHeight);
		b = (int) (clipTop + halfDragHeight);
		dragDrawable.setBounds(l, t, r, b);
		dragDrawable.draw(canvas);
		l = (int) (clipLeft - halfDragWidth);
		r = (int) (clipLeft + halfDragWidth);
		t = (int) (clipBottom - halfDragHeight);
		b = (int) (clipBottom + halfDragHeight);
		dragDrawable.setBounds(l, t, r, b);
		dragDrawable.draw(canvas);
		l = (int) (clipRight - halfDragWidth);
		r = (int) (clipRight + halfDragWidth);
		t = (int) (clipTop - halfDragHeight);
		b = (int) (clipTop + halfDragHeight);
		dragDrawable.setBounds(l, t, r, b);
		dragDrawable.draw(canvas);
		l = (int) (clipRight - halfDragWidth);
		r = (int) (clipRight + halfDragWidth);
		t = (int) (clipBottom - halfDragHeight);
		b = (int) (clipBottom + halfDragHeight);
		dragDrawable.setBounds(l, t, r, b);
		dragDrawable.draw(canvas);
	}

	/**
	 * Tests a touch against one corner's square, or against the rectangle itself for CLIPRECTLINE.
	 * Here top holds the larger y and bottom the smaller, and all bounds are inclusive. With
	 * clipLeft 40 and hotspotSize 24, the top-left box accepts x from 16 to 64.
	 */
	private boolean isInHotspot(final MotionEvent event, final int pointType) {
		float right = 0, left = 0;
		float top = 0, bottom = 0;
		switch (pointType) {
		case HITPOINTLEFTTOP: {
			right = clipLeft + hotspotSize;
			left = clipLeft - hotspotSize;
			top = clipTop + hotspotSize;
			bottom = clipTop - hotspotSize;
		}
			break;
		case HITPOINTRIGHTTOP: {
			right = clipRight + hotspotSize;
			left = clipRight - hotspotSize;
			top = clipTop + hotspotSize;
			bottom = clipTop - hotspotSize;
		}
			break;
		case HITPOINTLEFTBOTTOM: {
			right = clipLeft + hotspotSize;
			left = clipLeft - hotspotSize;
			top = clipBottom + hotspotSize;
			bottom = clipBottom - hotspotSize;
		}
			break;
		case HITPOINTRIGHTBOTTOM: {
			right = clipRight + hotspotSize;
			left = clipRight - hotspotSize;
			top = clipBottom + hotspotSize;
			bottom = clipBottom - hotspotSize;
		}
			break;
		case CLIPRECTLINE: {
			// The edges are sorted so the test still holds if the rectangle's sides are ever
			// swapped.
			right = (clipRight > clipLeft) ? clipRight : clipLeft;
			left = (clipRight < clipLeft) ? clipRight : clipLeft;
			top = (clipBottom > clipTop) ? clipBottom : clipTop;
			bottom = (clipBottom < clipTop) ? clipBottom : clipTop;
		}
		default:
			break;
		}
		if ((event.getX() <= right) && (event.getX() >= left)
				&&

				(event.getY() <= top) && (event.getY() >= bottom)) {
			final StringBuilder sb = new StringBuilder();
			sb.append("isInHotspot,find hotsoptType=" + pointType);
			sb.toString();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		// Corners are tested before the interior and in a fixed order. A press inside the
		// rectangle that also lands in a corner box therefore resizes instead of moving, and
		// overlapping boxes on a small rectangle resolve to the first match.
		case MotionEvent.ACTION_DOWN: {
			// 判断用户按下的位置是否在"矩形的四个角,准备移动"
			if (isInHotspot(event, HITPOINTLEFTTOP)) {
				hotspotType = HITPOINTLEFTTOP;

			} else if (isInHotspot(event, HITPOINTRIGHTTOP)) {
				hotspotType = HITPOINTRIGHTTOP;
			} else if (isInHotspot(event, HITPOINTLEFTBOTTOM)) {
				hotspotType = HITPOINTLEFTBOTTOM;
			} else if (isInHotspot(event, HITPOINTRIGHTBOTTOM)) {
				hotspotType = HITPOINTRIGHTBOTTOM;
			} else if (isInHotspot(event, CLIPRECTLINE)) {
				hotspotType = CLIPRECTLINE;

			} else {
				hotspotType = HITPOINTNONE;
			}

			// Only a whole-rectangle drag needs a start point; corner drags use the absolute touch
			// position.
			if (hotspotType == CLIPRECTLINE) {
				lastX = event.getX();
				lastY = event.getY();
			}
		}
			break;

		case MotionEvent.ACTION_UP: {
			hotspotType = HITPOINTNONE;
		}

			break;

		// 移动裁剪点
		case MotionEvent.ACTION_MOVE: {
			float x = event.getX();
			float y = event.getY();
			// The touch point is clamped to getLeft/getRight/getTop/getBottom, the same frame
			// onLayout used for the rectangle.
			if (x < getLeft()) {
				x = getLeft();
			}
			if (x > getRight()) {
				x = getRight();
			}
			if (y < getTop()) {
				y = getTop();
			}
			if (y > getBottom()) {
				y = getBottom();
			}
			// These limits keep the rectangle at least one handle wide and tall. With clipRight
			// 500 and halfDragWidth 20, maxL is 460, so dragging the left edge to x 480 stops it
			// at 460.
			final float maxL = clipRight - halfDragWidth * 2, maxT = clipBottom
					- halfDragHeight * 2;
			final float minR = clipLeft + halfDragWidth * 2, minB = clipTop
					+ halfDragHeight * 2;

			switch (hotspotType) {
			case HITPOINTLEFTTOP:
				new StringBuilder().append(
						"moveHitPoint maxL=" + maxL
								+ " mHalfOfDragDrawableWidth=" + halfDragWidth
								+ " x=" + x + " mClipRight=" + clipRight);
				clipLeft = (x > maxL) ? maxL : x;

				clipTop = (y > maxT) ? maxT : y;
				new StringBuilder().append("mClipLeft=" + clipLeft);
				break;

			case HITPOINTRIGHTTOP:
				clipRight = (x < minR) ? minR : x;
				clipTop = (y > maxT) ? maxT : y;
				break;

			case HITPOINTLEFTBOTTOM:
				clipLeft = (x > maxL) ? maxL : x;
				clipBottom = (y < minB) ? minB : y;
				break;

			case HITPOINTRIGHTBOTTOM:
				clipRight = (x < minR) ? minR : x;
				clipBottom = (y < minB) ? minB : y;
				break;

			case CLIPRECTLINE:
				final float dX = event.getX() - lastX;
				final float dY = event.getY() - lastY;

				// Each axis moves only if both of its edges stay inside the view, so at a side the
				// rectangle still slides along the other axis.
				final boolean xValid = (clipLeft + dX >= getLeft())
						&& (clipLeft + dX <= getRight())
						&& ((clipRight + dX >= getLeft()))
						&& (clipRight + dX <= getRight());
				if (xValid) {
					clipLeft += dX;
					clipRight += dX;
				}

				final boolean yValid = (clipTop + dY >= getTop())
						&& (clipTop + dY <= getBottom())
						&& (clipBottom + dY >= getTop())
						&& (clipBottom + dY <= getBottom());
				if (yValid) {
					clipTop += dY;
					clipBottom += dY;
				}
				break;
			default:

				break;
			}
			// lastX and lastY advance even when an axis was rejected, so a blocked delta is
			// dropped instead of building up.
			if (hotspotType == CLIPRECTLINE) {
				lastX = event.getX();
				lastY = event.getY();
			}
		}

			break;

		default:
			break;
		}
		// Every event is consumed and triggers a redraw, even when nothing changed.
		invalidate();
		return true;
	}

	/**
	 * Crops sourceBitmap into clipBitmap instead of returning the result. Whole-screen mode uses
	 * the view bounds; otherwise the edges are sorted and clamped to those bounds. Sizes are
	 * truncated to int: edges 40.7 and 1040.2 give w 999.
	 */
	public final void saveClipBitmap(final boolean isWholeScreen) {
		if (null != sourceBitmap) {
			float x1, x2, y1, y2;
			if (isWholeScreen) {
				x1 = getLeft();
				x2 = getRight();
				y1 = getTop();
				y2 = getBottom();
			} else {
				x1 = (clipLeft < clipRight) ? clipLeft : clipRight;
				x2 = (clipLeft < clipRight) ? clipRight : clipLeft;
				y1 = (clipTop < clipBottom) ? clipTop : clipBottom;
				y2 = (clipTop < clipBottom) ? clipBottom : clipTop;

				if (x1 < getLeft()) {
					x1 = getLeft();
				}
				if (x2 > getRight()) {
					x2 = getRight();
				}
				if (y1 < getTop()) {
					y1 = getTop();
				}
				if (y2 > getBottom()) {
					y2 = getBottom();
				}
			}
			final int w = (int) (x2 - x1), h = (int) (y2 - y1);
			// A zero or negative side, as when the rectangle lies outside the view, stores null
			// instead of cropping.
			if (w > 0 && h > 0) {
				new StringBuilder().append(
						"saveClipBitmap,x=" + x1 + " y=" + y1 + "" + " w=" + w
								+ " h=" + h).toString();
				this.clipBitmap = BitmapUtils.createClippedBitmap(
						sourceBitmap, (int) x1, (int) y1, (int) w, (int) h);
			} else {
				this.clipBitmap = null;
			}
		} else {
			this.clipBitmap = null;
		}
	}

	public final Bitmap getClipBitmap() {
		return this.clipBitmap;
	}

	public static void preload() {
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		// The flag limits the acceleration check to the first draw; after that the layer type
		// stays as set.
		if (firstDraw) {
			firstDraw = false;
			if (Utilities.isHardwareAccelerated(canvas)) {
				DeviceInfo.setSoftwareLayerType(this);
			}
		}
	}
}
