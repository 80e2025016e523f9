/*
 * Draws a two-tone splitter: onDraw fills each half of the view with one of two theme colors,
 * splitting across the shorter side so the halves form two parallel stripes along the view's
 * length.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class SplitterView extends View {

	final VideoTabView videoTabView;

	SplitterView(VideoTabView videoTabView, Context context) {
		super(context);
		this.videoTabView = videoTabView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		ThemeManager.getInstance().getResourceProvider();
		final int _splitorColor1 = ResourceProvider
				.getColor("drama_view_splitor_line_color_1");
		ThemeManager.getInstance().getResourceProvider();
		final int _splitorColor2 = ResourceProvider
				.getColor("drama_view_splitor_line_color_2");

		// A tall or square view is split into left and right halves, a wide one into top and
		// bottom. Integer halving gives the odd pixel to the second color, e.g. width 3 gives
		// column 0 and columns 1–2.
		if (getWidth() <= getHeight()) {
			// save and restore undo each clip before the next half; without them the second clip
			// would intersect the first, and the second half would draw nothing.
			canvas.save();
			canvas.clipRect(new Rect(0, 0, getWidth() / 2, getHeight()));
			canvas.drawColor(_splitorColor1);
			canvas.restore();

			canvas.save();
			canvas.clipRect(new Rect(getWidth() / 2, 0, getWidth(), getHeight()));
			canvas.drawColor(_splitorColor2);
			canvas.restore();
		} else {
			canvas.save();
			canvas.clipRect(new Rect(0, 0, getWidth(), getHeight() / 2));
			canvas.drawColor(_splitorColor1);
			canvas.restore();

			canvas.save();
			canvas.clipRect(new Rect(0, getHeight() / 2, getWidth(), getHeight()));
			canvas.drawColor(_splitorColor2);
			canvas.restore();
		}
	}

}
