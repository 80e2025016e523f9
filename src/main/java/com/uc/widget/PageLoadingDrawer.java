/*
 * Draws a spinning page-loading icon from the current theme, centred across the given width and
 * placed a themed distance from the top. start and stop turn drawing on and off. While running,
 * each draw advances the rotation by the time since the previous frame and returns true. It
 * returns false when stopped or when no icon loaded. draw leaves the canvas translated and
 * rotated.
 */
package com.uc.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class PageLoadingDrawer {

	private boolean started;

	private Drawable icon;

	private int iconWidth;

	private int iconHeight;

	private boolean running = false;

	private int iconPaddingTop;

	private long startTime;

	private long lastFrameTime;

	private float rotation;

	public PageLoadingDrawer() {
		ThemeManager themeManager = ThemeManager.getInstance();
		ResourceProvider rp = themeManager.getResourceProvider();
		this.icon = rp.getDrawable("page_loading.png");
		if (icon != null) {
			iconWidth = icon.getIntrinsicWidth();
			iconHeight = icon.getIntrinsicHeight();
			icon.setBounds(0, 0, iconWidth, iconHeight);
		}
		iconPaddingTop = (int) ResourceProvider
				.getDimension(R.dimen.page_loading_icon_paddingtop);
	}

	public final boolean draw(Canvas canvas, int width) {
		if (running && icon != null) {
			long now = System.currentTimeMillis();
			if (startTime == 0) {
				startTime = now;
			}
			long diff = now - startTime;
			if (diff >= 0) {
				if (icon != null && !started) {
					started = true;
					ThemeManager themeManager = ThemeManager.getInstance();
					ResourceProvider rp = themeManager.getResourceProvider();
					// The theme transform is applied only on the first drawn frame after each
					// start.
					rp.transformDrawable(icon);
				}
				int centerx = (width - iconWidth) / 2;
				// abs keeps the offset positive when the icon is wider than the given width.
				centerx = Math.abs(centerx);
				canvas.translate(centerx, iconPaddingTop);
				long currentFrameTime = System.currentTimeMillis();
				if (lastFrameTime == 0) {
					lastFrameTime = currentFrameTime;
				}
				// The first frame after start sees zero elapsed time, so the icon does not jump;
				// 375 ms later it has turned 180 degrees.
				long timelapse = currentFrameTime - lastFrameTime;
				lastFrameTime = currentFrameTime;

				// one full turn every 750 ms
				rotation += (timelapse % 750) / 750f * 360f;
				rotation %= 360;
				canvas.rotate(rotation, iconWidth / 2, iconHeight / 2);
				icon.draw(canvas);
				return true;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public final void start() {
		running = true;
		this.started = false;
		// Resetting lastFrameTime keeps the time spent stopped from being counted as rotation.
		this.lastFrameTime = 0;
	}

	public final void stop() {
		running = false;
		this.lastFrameTime = 0;
	}
}
