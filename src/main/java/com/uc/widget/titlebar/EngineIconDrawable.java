/*
 * Draws a search engine icon inset by leftInset and vertically centered in a box leftInset +
 * iconWidth + rightInset wide and one address bar high, with all sizes read from theme dimensions
 * in the constructor. setIcon sizes the icon to iconWidth × iconHeight, and draw translates the
 * canvas before drawing it.
 */
package com.uc.widget.titlebar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class EngineIconDrawable extends Drawable {
	final SearchInputBar owner;

	private Drawable icon;
	
	private int barHeight;
	private int iconWidth;
	private int iconHeight;
	
	private int leftInset;
	private int rightInset;
	
	private com.uc.framework.resources.ResourceProvider resources;

	public EngineIconDrawable(SearchInputBar bar, int leftInset, int rightInset) {
		super();
		resources = com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		this.barHeight = (int) com.uc.framework.resources.ResourceProvider
				.getDimension(com.MelvaLor.bp.R.dimen.address_bar_height);
		this.iconWidth = (int) com.uc.framework.resources.ResourceProvider
				.getDimension(com.MelvaLor.bp.R.dimen.search_input_view_selected_engine_icon_width);
		this.iconHeight = (int) com.uc.framework.resources.ResourceProvider
				.getDimension(com.MelvaLor.bp.R.dimen.search_input_view_selected_engine_icon_height);
		this.owner = bar;
		this.leftInset = leftInset;
		this.rightInset = rightInset;
		// Own bounds are set once here from the insets and icon width.
		setBounds(0, 0, this.leftInset + iconWidth + this.rightInset, barHeight);
	}

	public final void setIcon(Drawable icon) {
		// A null icon is ignored and the previous one is kept.
		if (icon != null) {
			this.icon = icon;
			this.icon.setBounds(0, 0, iconWidth, iconHeight);
		}
	}

	/**
	 * Alpha and color filters have no effect on this drawable.
	 */
	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
	}

	@Override
	public final int getOpacity() {
		// 0 is PixelFormat.UNKNOWN.
		return 0;
	}

	@Override
	public final void draw(Canvas canvas) {
		Rect t = getBounds();
		// With zero-height bounds, vertical centering uses the canvas clip bounds instead.
		if (t.height() <= 0) {
			t = canvas.getClipBounds();
		}
		canvas.save();
		// Height 48 and iconHeight 24 put the icon 12 pixels down.
		canvas.translate(leftInset, (t.height() - iconHeight) / 2.0F);
		if (icon != null) {
			icon.draw(canvas);
		}
		canvas.restore();
	}
}
