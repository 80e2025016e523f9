/*
 * Draws a fan of PieItems around a touch point, animates it in and out, and maps touches to
 * slices. show computes each slice's start angle and sweep so the fan fills a half circle, then
 * starts per-item animators and a fade whose listeners write item.angleOffset, the fadePaint alpha
 * and the showing flag. dismiss runs the reverse set and clears hiding through PieHideEndListener.
 * onDraw rotates the canvas to each slice's angle, and onTouchEvent converts touches with toPolar
 * and itemAt and reports the chosen index or the dismissal through PieCallback.
 */
package com.MelvaLor.desktopwidget.pie;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.MelvaLor.bp.R;
import com.MelvaLor.desktopwidget.WidgetUtils;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public final class PieView extends View {
	private int anchorX;
	/**
	 * Set while the fading dismiss runs; it blocks a second dismiss and keeps labels drawn.
	 */
	boolean hiding;
	private Bitmap circleBitmap;
	PieCallback callback;
	private Paint circlePaint;
	/**
	 * Touch point the fan is drawn around, in this view's coordinates.
	 */
	private Point center;
	Paint fadePaint;
	private Bitmap fadeBitmap;
	private Paint textPaint;
	private Bitmap itemBg;
	private Bitmap itemBgSelected;
	private List<PieItem> items;
	private float itemHeight;
	private double gapHeight;
	/**
	 * True when the center lies in the right half of the view, which flips drawing horizontally.
	 */
	private boolean mirrored;
	/**
	 * Index of the slice last found by itemAt, or -1 when it found none; onTouchEvent reports this
	 * on release.
	 */
	private int selectedIndex;
	private PieItem selectedItem;
	/**
	 * Set by show and cleared by PieShowEndListener; a second show is ignored while it is set.
	 */
	boolean showing;
	private boolean showLabel;
	private boolean overseas;
	private int touchSlop;
	/**
	 * Half the angle left over once the slices and gaps fill a half circle, in radians; toPolar
	 * also adds it to touch angles.
	 */
	private float rotation;
	private float innerRadius;
	private float outerRadius;
	private boolean released;

	public PieView(Context context) {
		super(context);
		this.selectedIndex = -1;
		this.showing = false;
		this.hiding = false;
		this.showLabel = false;
		this.released = false;
		this.overseas = false;
		this.mirrored = false;
		this.items = new ArrayList<>();
		setWillNotDraw(false);
		setDrawingCacheEnabled(false);
		this.center = new Point(0, 0);
		this.fadePaint = new Paint();
		this.fadePaint.setAntiAlias(true);
		this.circlePaint = new Paint();
		this.circlePaint.setAntiAlias(true);
		Resources r = context.getResources();
		this.touchSlop = (int) r.getDimension(R.dimen.desktop_float_touch_slop);
		// The radii are truncated to whole pixels, while the item and gap heights stay fractional.
		this.innerRadius = (int) r
				.getDimension(R.dimen.desktop_float_pie_inner_radious);
		this.outerRadius = (int) r
				.getDimension(R.dimen.desktop_float_pie_outer_radious);
		this.itemHeight = r.getDimension(R.dimen.desktop_float_pie_item_height);
		this.gapHeight = r.getDimension(R.dimen.desktop_float_pie_gap_height);
		this.fadeBitmap = ((BitmapDrawable) r
				.getDrawable(R.drawable.desktop_float_icon_click_fade6))
				.getBitmap();
		this.circleBitmap = ((BitmapDrawable) r
				.getDrawable(R.drawable.desktop_float_circle)).getBitmap();
		this.overseas = WidgetUtils.isIntlVersion(context);
		if (this.overseas) {
			Resources resources = context.getResources();
			this.itemBg = ((BitmapDrawable) resources
					.getDrawable(R.drawable.desktop_float_pie_item_bg))
					.getBitmap();
			this.itemBgSelected = ((BitmapDrawable) resources
					.getDrawable(R.drawable.desktop_float_pie_item_bg_selected))
					.getBitmap();
		} else {
			Resources resources = context.getResources();
			this.itemBg = ((BitmapDrawable) resources
					.getDrawable(R.drawable.desktop_float_pie_item_cn_bg))
					.getBitmap();
			this.itemBgSelected = ((BitmapDrawable) resources
					.getDrawable(R.drawable.desktop_float_pie_item_cn_bg_selected))
					.getBitmap();
			// Only the non-overseas layout draws labels, so textPaint is created only here, and
			// onDraw reads it only in that case.
			this.textPaint = new Paint();
			this.textPaint.setAntiAlias(true);
			this.textPaint.setColor(1828716543);
			this.textPaint
					.setTextSize(resources
							.getDimensionPixelSize(R.dimen.desktop_float_pie_item_textsize));
			this.released = false;
		}
		this.released = false;
	}

	public final void setCallback(PieCallback callback) {
		this.callback = callback;
	}

	public final void addItem(PieItem item) {
		this.items.add(item);
	}

	public final void show(int x, int y, int anchorX) {
		if (!this.showing) {
			this.showLabel = false;
			this.fadePaint.setAlpha(0);
			this.center.x = x;
			this.center.y = y;
			this.anchorX = anchorX;
			this.showing = true;
			this.selectedItem = null;
			// Uses the view width, not the screen width that PieController uses to choose icons.
			this.mirrored = this.center.x > getWidth() / 2;
			for (PieItem item : this.items) {
				item.selected = false;
			}
			if (this.callback != null) {
				PieCallback current = this.callback;
			}
			// The sine of each angle is half the gap height, or the full item height, over
			// innerRadius. Example: innerRadius 100, itemHeight 50 and gapHeight 10 give itemAngle
			// asin(0.5) ≈ 0.524 and gap asin(0.05) ≈ 0.050.
			double gap = Math.asin(this.gapHeight / 2.0d / this.innerRadius);
			double itemAngle = Math.asin(this.itemHeight / this.innerRadius);
			// With five items and the figures above, rotation is (π − 2.618 − 0.200) / 2 ≈ 0.162.
			this.rotation = (float) ((3.141592653589793d - (((double) this.items
					.size()) * itemAngle))
					- (((double) (this.items.size() - 1)) * gap));
			this.rotation /= 2.0f;

			// The first slice starts a quarter turn plus rotation plus half a slice in, and each
			// next start adds gap + itemAngle: about 1.995, then 2.569, with the figures above.
			double angle = (double) (this.rotation + 1.5707964f)
					+ (itemAngle / 2.0d);
			// Radius midway through the ring, where the icons sit.
			int radius = (int) (this.innerRadius + ((this.outerRadius - this.innerRadius) / 2.0f));
			x = this.center.x + radius;
			int y2 = this.center.y;
			int i = 0;
			for (PieItem item : this.items) {
				if (item != null) {
					// Each icon spot is computed from the same point on the positive x axis, and
					// onDraw rotates the canvas to move it onto its slice. Overseas icons are
					// centred on that point; the others are offset by a third of their width and
					// two thirds of their height.
					int width = this.overseas ? item.width / 2
							: (item.width * 1) / 3;
					int height = this.overseas ? item.height / 2
							: (item.height * 2) / 3;
					item.left = x - width;
					item.top = y2 - height;
					item.setAngleRange((float) angle, (float) itemAngle);
					angle += gap + itemAngle;
				}
			}
			// i starts at 0, so reverse order gives the last item delay 0, and each earlier one
			// gets i × 680 / 16 ms in integer math: 0, 42, 85, 127 and 170 for five items.
			for (int j = this.items.size() - 1; j >= 0; j--) {
				PieItem item = (PieItem) this.items.get(j);
				long delay = i * 680L / 16L;
				AnimatorSet set = new AnimatorSet();
				ValueAnimator degreeAnim = ValueAnimator
						.ofFloat(new float[] { 0.0f, 1.0f });
				degreeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
				degreeAnim.addUpdateListener(new PieAngleUpdateListener( this,
						item));
				degreeAnim.setStartDelay(delay);
				degreeAnim.setDuration(255);
				ValueAnimator alphaAnim = ObjectAnimator
						.ofFloat(new float[] { 0.4f, 1.0f });
				alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
				alphaAnim.setDuration(255);
				alphaAnim.addUpdateListener(new PieShowAlphaUpdateListener( this, item));
				set.play(degreeAnim).with(alphaAnim);
				set.start();
				i++;
			}
			// Runs for 475 ms; PieAlphaUpdateListener fades fadePaint in near its end, and
			// PieShowEndListener clears showing.
			ValueAnimator show = ObjectAnimator
					.ofFloat(new float[] { 0.0f, 1.0f });
			show.setInterpolator(new LinearInterpolator());
			show.addUpdateListener(new PieAlphaUpdateListener( this));
			show.setDuration(475);
			show.addListener(new PieShowEndListener( this));
			show.start();
		}
	}

	/**
	 * showLabel is cleared either way. With fadeout, this calls onHideStart and runs a 340 ms fade
	 * plus a 255 ms set per item, and PieHideEndListener later reports onHideEnd(true). Without
	 * it, onHideEnd(false) is reported at once and hiding is never set.
	 */
	private void dismiss(boolean fadeout) {
		if (!this.hiding) {
			this.showLabel = false;
			if (fadeout) {
				if (this.callback != null) {
					this.callback.onHideStart();
				}
				this.hiding = true;
				ValueAnimator anim = ObjectAnimator
						.ofFloat(new float[] { 0.0f, 1.0f });
				anim.setInterpolator(new LinearInterpolator());
				anim.addUpdateListener(new PieHideUpdateListener( this));
				anim.setDuration(340);
				anim.addListener(new PieHideEndListener( this));
				anim.start();
				for (int i = 0; i < this.items.size(); i++) {
					PieItem item = (PieItem) this.items.get(i);
					AnimatorSet set = new AnimatorSet();
					ValueAnimator degreeAnim = ValueAnimator
							.ofFloat(new float[] { 0.0f, 1.0f });
					degreeAnim.setInterpolator(new DecelerateInterpolator());
					degreeAnim.addUpdateListener(new PieHideAngleUpdateListener( this, item));
					degreeAnim.setStartDelay(0);
					degreeAnim.setDuration(255);
					ValueAnimator alphaAnim = ObjectAnimator
							.ofFloat(new float[] { 0.3f, 1.0f });
					alphaAnim.setDuration(255);
					alphaAnim.addUpdateListener(new PieHideAlphaUpdateListener( this, item));
					set.play(degreeAnim).with(alphaAnim);
					set.start();
				}
			} else if (this.callback != null) {
				this.callback.onHideEnd(false);
			}
		}
	}

	/**
	 * Nulls the paints and recycles all four bitmaps. The released flag makes onDraw skip all
	 * drawing, since onDraw does not check circleBitmap or fadeBitmap itself.
	 */
	public final void release() {
		this.released = true;
		this.fadePaint = null;
		this.circlePaint = null;
		this.textPaint = null;
		if (this.itemBg != null) {
			this.itemBg.recycle();
			this.itemBg = null;
		}
		if (this.itemBgSelected != null) {
			this.itemBgSelected.recycle();
			this.itemBgSelected = null;
		}
		if (this.circleBitmap != null) {
			this.circleBitmap.recycle();
			this.circleBitmap = null;
		}
		if (this.fadeBitmap != null) {
			this.fadeBitmap.recycle();
			this.fadeBitmap = null;
		}
	}

	/**
	 * Labels appear only in the non-overseas layout, and show clears this flag again.
	 */
	public final void showLabels() {
		this.showLabel = true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (!this.released && this.fadePaint != null && this.itemBg != null
				&& !this.itemBg.isRecycled()) {
			if (this.showLabel) {
				// fadeBitmap is drawn at anchorX, level with the center, only while labels are
				// shown.
				canvas.drawBitmap(this.fadeBitmap, (float) this.anchorX,
						(float) (this.center.y - (this.fadeBitmap.getHeight() / 2)),
						this.fadePaint);
			}
			for (PieItem item : this.items) {
				// Items whose show animation has not yet moved them still have offset 0 and are
				// not drawn.
				if (item.angleOffset > 0.01f) {
					Paint paint = item.getPaint();
					Bitmap itemBg = item.selected ? this.itemBgSelected
							: this.itemBg;
					// restoreToCount at the end of each item undoes every transform applied below.
					int count = canvas.save();
					// Flips horizontally around the center: a point at x lands at 2·center.x − x.
					if (this.mirrored) {
						canvas.scale(-1.0f, 1.0f);
						canvas.translate((float) (this.center.x * -2), 0.0f);
					}
					// Converts radians to degrees: an angle of π turns the canvas 180 degrees
					// about the center.
					float rotation = (float) ((item.getAngle() * 180.0d) / 3.141592653589793d);
					canvas.rotate(rotation, (float) this.center.x,
							(float) this.center.y);
					// The selected slice draws the circle under its background; the other slices
					// draw it on top.
					if (this.selectedItem == item) {
						canvas.drawBitmap(this.circleBitmap,
								((float) this.center.x) + this.innerRadius,
								(float) (this.center.y - (this.circleBitmap
										.getHeight() / 2)), this.fadePaint);
					}
					canvas.drawBitmap(itemBg,
							((float) this.center.x) + this.innerRadius, (float) (this.center.y - (itemBg
									.getHeight() / 2)), paint);
					if (this.selectedItem != item) {
						canvas.drawBitmap(this.circleBitmap,
								((float) this.center.x) + this.innerRadius,
								(float) (this.center.y - (this.circleBitmap
										.getHeight() / 2)), this.fadePaint);
					}
					// Moves to the icon spot computed in show, inside the rotated frame.
					canvas.translate((float) item.left, (float) item.top);
					// Flips the icon back inside its own box so that, under the outer mirror, the
					// icon is not drawn reversed.
					if (this.mirrored) {
						canvas.scale(-1.0f, 1.0f);
						canvas.translate((float) (-item.width), 0.0f);
					}
					item.icon.draw(canvas);
					if (!this.overseas && (this.showLabel || this.hiding)) {
						if (this.mirrored) {
							// Turning by minus the slice rotation keeps the text level on screen;
							// 360 − rotation equals −rotation, and the sign swaps when mirrored.
							canvas.rotate(rotation - 360.0f,
									(float) (item.width / 2),
									(float) (item.height / 2));
						} else {
							canvas.rotate(360.0f - rotation,
									(float) (item.width / 2),
									(float) (item.height / 2));
						}
						// The baseline sits 2/5 of the icon height below the icon's bottom edge: a
						// height of 60 gives y 84.
						canvas.drawText(item.label, 0.0f, (float) (((item.height * 2) / 5) + item.height),
								this.textPaint);
					}
					canvas.restoreToCount(count);
				}
			}
		}
	}

	/**
	 * Action codes follow MotionEvent: 0 is down, 1 up, 2 move and 3 cancel.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		PieItem item;
		int action = event.getAction();

		if (action == 0) {
			// A down on a slice selects it; a miss leaves the current selection as it is.
			item = itemAt(toPolar(x, y));
			if (item != null && this.selectedItem != item) {
				select(item);
				invalidate();
			}
		} else if (1 == action) {
			// On release over a selected slice, onHideEnd(false) is reported before
			// onItemSelected, with the index from the last itemAt call; otherwise the fading
			// dismiss starts.
			if (this.selectedItem != null) {
				dismiss(false);
				if (this.callback != null) {
					this.callback.onItemSelected(this.selectedIndex);
				}
				return true;
			}
			dismiss(true);
			return true;
		} else if (3 == action) {
			clearSelection();
			invalidate();
			return false;
		} else if (2 == action) {
			PointF polar = toPolar(x, y);
			float biggerRadius = this.outerRadius;
			// This move check uses the bare radii, while itemAt widens them by touchSlop.
			if (((double) polar.y) < ((double) this.innerRadius)) {
				clearSelection();
				invalidate();
				return false;
			}
			if (((double) polar.y) > ((double) biggerRadius)) {
				clearSelection();
				invalidate();
				return false;
			}
			item = itemAt(polar);
			if (item != null && this.selectedItem != item) {
				select(item);
				invalidate();
			}
		}
		return false;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Key code 4 is Back. A down press starts the fading dismiss, and the event still passes
		// to super.
		if (event.getKeyCode() == 4 && event.getAction() == 0) {
			dismiss(true);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Clears the old selection first so at most one item is marked selected; passing null just
	 * clears it.
	 */
	private void select(PieItem item) {
		if (this.selectedItem != null) {
			this.selectedItem.selected = false;
		}
		if (item != null) {
			item.selected = true;
			this.selectedItem = item;
		} else {
			this.selectedItem = null;
		}
	}

	private void clearSelection() {
		if (this.selectedItem != null) {
			this.selectedItem.selected = false;
		}
		this.selectedItem = null;
	}

	// Maps a touch point to polar form: x holds the angle, y the distance from the center.
	private PointF toPolar(float x, float y) {
		PointF polar = new PointF();
		// The default π/2 stays when the touch is level with the center, which also avoids
		// dividing by a zero distance.
		polar.x = 1.5707964f;
		float x1 = this.center.x - x;
		// With the center at x 0, the sign of the horizontal offset is flipped.
		if (this.center.x == 0) {
			x1 = -x1;
		}
		float y1 = this.center.y - y;
		polar.y = (float) Math.sqrt((double) ((x1 * x1) + (y1 * y1)));
		// Above the center the angle is 3π/2 + asin(x1/r) + rotation; below it, 5π/2 − asin(x1/r)
		// + rotation. Example: center (500, 500) and touch (500, 400) give r 100 and asin 0, so
		// with rotation 0.162 the angle is about 4.874.
		if (((double) y1) > 0.0d) {
			polar.x = (float) ((4.71238898038469d + Math.asin(x1 / polar.y)) + ((double) this.rotation));
		} else if (((double) y1) < 0.0d) {
			polar.x = ((7.853982f - ((float) Math.asin(x1 / polar.y))) + this.rotation);
		}
		return polar;
	}

	/**
	 * Returns the first slice whose radius and angle ranges strictly contain the point, with both
	 * radius bounds widened by touchSlop. Sets selectedIndex as a side effect, -1 on a miss.
	 */
	private PieItem itemAt(PointF polar) {
		PieItem pieItem = null;
		this.selectedIndex = -1;
		for (int i = 0; i < this.items.size(); i++) {
			PieItem item = (PieItem) this.items.get(i);
			// The angle test compares against getAngle, which includes the animated offset, so
			// slices are hit where they are currently drawn.
			boolean inside = this.innerRadius - ((float) this.touchSlop) < polar.y
					&& this.outerRadius + ((float) this.touchSlop) > polar.y
					&& item.getAngle() < polar.x
					&& item.getAngle() + item.getSweep() > polar.x;
			if (inside) {
				pieItem = item;
				this.selectedIndex = i;
				break;
			}
		}
		return pieItem;
	}
}
