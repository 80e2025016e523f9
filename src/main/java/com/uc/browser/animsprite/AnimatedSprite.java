/*
 * Draws one region of a cached bitmap onto a canvas and eases that region, its screen rectangle
 * and its alpha from start to end values as a 0-to-1 ValueAnimator advances. create loads the
 * bitmap and resets both rectangles to the full bitmap and the full screen. The builder setters
 * then set duration, easing and destination. Each animator update, whether from a running animator
 * or from setPlayTime, runs onAnimationUpdate, which rewrites srcRect, destRect and the paint
 * alpha that draw reads. copy starts a new sprite from another sprite's end state so that
 * animations can be chained.
 */
package com.uc.browser.animsprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.uc.browser.guide2.BitmapCache;
import android.animation.ValueAnimator;
import com.uc.util.Utilities;

/**
 * 一个支持起始状态/结束状态/缓动的动画帧
 */
public class AnimatedSprite implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * 默认的减速插值器
	 */
	public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

	/**
	 * Shared with SwitchSprite, which swaps it at runtime; draw skips the frame while it is null
	 * or recycled.
	 */
	protected Bitmap bitmap;
	/**
	 * 源数据， 表示帧在图片上的位置
	 */
	protected Rect fromSrcRect;
	/**
	 * End of the source-rectangle easing; srcRect is interpolated only when both this and
	 * fromSrcRect are non-null, and otherwise keeps its last value.
	 */
	protected Rect toSrcRect;
	/**
	 * 目标（屏幕上）的位置
	 */
	protected Rect fromDestRect;
	/**
	 * End of the screen-rectangle easing; as with the source pair, both ends must be set or
	 * destRect is left alone.
	 */
	protected Rect toDestRect;

	/**
	 * -1 on both ends interpolates to -1, which falls outside 0..255, so the paint alpha is never
	 * changed until real values are set.
	 */
	protected int fromAlpha = -1;
	protected int toAlpha = -1;

	/**
	 * 旋转角度
	 */
	protected int rotation = 0;

	/**
	 * Carries the current alpha between onAnimationUpdate and draw.
	 */
	protected Paint paint;
	/**
	 * 绘图区域，表示帧在图片上的位置
	 */
	protected Rect srcRect;
	/**
	 * 目标（屏幕上）的位置
	 */
	protected Rect destRect;
	/**
	 * 动画帧数据，从0到1表示起始到目标的动画进行
	 */
	protected ValueAnimator animator;
	/**
	 * Last eased value read from the animator; it is only written, never read back.
	 */
	private float progress;
	protected String resourceName;

	public AnimatedSprite() {
		// The default interpolator is replaced immediately, so the 0..1 value reaching
		// onAnimationUpdate is already decelerated.
		animator = ValueAnimator.ofFloat(0, 1);
		animator.setInterpolator(decelerateInterpolator);
		animator.addUpdateListener(this);

		srcRect = new Rect();
		destRect = new Rect();
		paint = new Paint();
		// The bitmap is still null here, so this returns early and both rectangles stay empty
		// until create loads a bitmap and calls it again.
		updateRects();
	}

	/**
	 * Resets both rectangles and drops any interpolated state, so a caller must set its rectangles
	 * after this runs, not before.
	 */
	protected final void updateRects() {
		if (null == bitmap) {
			return;
		}
		srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// 默认铺满屏幕
		destRect.set(0, 0, Utilities.screenWidth, Utilities.screenHeight);
	}

	public final void setPlayTime(long timestamp) {
		// Seeks the animator to a time, which fires onAnimationUpdate; this lets a caller drive
		// the frame from its own clock without starting the animator.
		animator.setCurrentPlayTime(timestamp);
	}

	public final void draw(Canvas canvas) {
		if (null == bitmap || bitmap.isRecycled()) {
			return;
		}
		// Rotation is applied about the canvas origin, and save/restore keeps it from leaking into
		// later draws on the same canvas.
		if (rotation != 0) {
			canvas.save();
			canvas.rotate(rotation);
		}
		canvas.drawBitmap(bitmap, srcRect, destRect, paint);
		if (rotation != 0) {
			canvas.restore();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		progress = (Float) animation.getAnimatedValue();

		if (fromSrcRect != null && toSrcRect != null) {
			// Each edge is eased linearly and then truncated toward zero; for example, left from 0
			// to 100 at progress 0.25 gives 25.
			srcRect.left = (int) (fromSrcRect.left + (toSrcRect.left - fromSrcRect.left) * progress);
			srcRect.top = (int) (fromSrcRect.top + (toSrcRect.top - fromSrcRect.top) * progress);
			srcRect.right = (int) (fromSrcRect.right + (toSrcRect.right - fromSrcRect.right) * progress);
			srcRect.bottom = (int) (fromSrcRect.bottom + (toSrcRect.bottom - fromSrcRect.bottom) * progress);
		}
		if (fromDestRect != null && toDestRect != null) {
			destRect.left = (int) (fromDestRect.left + (toDestRect.left - fromDestRect.left) * progress);
			destRect.top = (int) (fromDestRect.top + (toDestRect.top - fromDestRect.top) * progress);
			destRect.right = (int) (fromDestRect.right + (toDestRect.right - fromDestRect.right) * progress);
			destRect.bottom = (int) (fromDestRect.bottom + (toDestRect.bottom - fromDestRect.bottom) * progress);
		}
		// For example, from 0 to 255 at progress 0.5 gives (int)127.5 = 127; out-of-range results
		// are ignored rather than clamped.
		int alpha = (int) (fromAlpha + (toAlpha - fromAlpha) * progress);
		if (alpha >= 0 && alpha <= 255) {
			paint.setAlpha(alpha);
		}
	}

	/// static calls
	public static AnimatedSprite create(String resource) {
		AnimatedSprite sprite = new AnimatedSprite();
		sprite.resourceName = resource;
		sprite.bitmap = BitmapCache.getBitmap(resource);
		sprite.updateRects();
		return sprite;
	}

	public final AnimatedSprite setDuration(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public final AnimatedSprite setInterpolator(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
		return this;
	}

	/**
	 * 拷贝指定的sprite，使用相同的资源，并以其结束位置和透明度作为新sprite的起始值
	 */
	public static AnimatedSprite copy(AnimatedSprite source) {
		if (source == null) {
			return null;
		}
		// The new sprite shares the source's end Rect objects by reference rather than copying
		// them, and its own end values stay unset until a caller sets them.
		AnimatedSprite copy = create(source.resourceName);
		copy.fromSrcRect = source.toSrcRect;
		copy.fromDestRect = source.toDestRect;
		copy.fromAlpha = source.toAlpha;
		return copy;
	}
	

	public final AnimatedSprite setDestOffset(int left) {
		// Copies the start rectangle at call time, so setStartDestRect must come first; for
		// example, start (10,0,110,50) with offset 40 gives end (50,0,150,50).
		toDestRect = new Rect(fromDestRect);
		toDestRect.offset(left, 0);
		return this;
	}

	public final AnimatedSprite setStartDestRect(Rect rect) {
		// Stores the caller's Rect itself, so later changes to it alter the start of the easing.
		this.fromDestRect = rect;
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Identity rests on resourceName alone, matching equals; a null name hashes to 31.
		result = prime * result + ((resourceName == null) ? 0 : resourceName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		AnimatedSprite other = (AnimatedSprite) obj;
		if (resourceName == null) {
			if (other.resourceName != null) {
				return false;
			}
		} else if (!resourceName.equals(other.resourceName)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 when no bitmap was loaded.
	 */
	public final int getBitmapWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public final int getBitmapHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}
}
