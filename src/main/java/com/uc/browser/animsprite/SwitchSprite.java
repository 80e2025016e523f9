/*
 * Two-state sprite that draws either an "on" or an "off" bitmap and hands clicks to a listener.
 * The checked state is read by comparing the current bitmap with the on image, so a sprite starts
 * unchecked after create.
 */
package com.uc.browser.animsprite;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.uc.browser.guide2.BitmapCache;

public final class SwitchSprite extends AnimatedSprite {

	protected Bitmap onBitmap, offBitmap;

	/**
	 * Private, so create is the only way to build one; the updateRects call here returns early
	 * because no bitmap is set yet.
	 */
	private SwitchSprite() {
		updateRects();
	}

	protected SpriteClickListener clickListener;

	public static SwitchSprite create(String resourceOff, String resourceOn) {

		SwitchSprite sprite = new SwitchSprite();
		sprite.onBitmap = BitmapCache.getBitmap(resourceOn);
		sprite.offBitmap = BitmapCache.getBitmap(resourceOff);
		sprite.resourceName = resourceOff;
		// Starting from the off image is what makes isChecked false initially.
		sprite.bitmap = BitmapCache.getBitmap(resourceOff);
		sprite.updateRects();

		return sprite;
	}

	public final Rect getTargetRect() {
		return toDestRect;
	}

	public final void setChecked(boolean isChecked) {
		bitmap = isChecked ? onBitmap : offBitmap;
	}

	public final boolean isChecked() {
		// Compares by identity, so it reads true only after setChecked(true) has assigned onBitmap
		// itself.
		return bitmap == onBitmap;
	}

	public final void performClick() {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}

	public final void setClickListener(SpriteClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
