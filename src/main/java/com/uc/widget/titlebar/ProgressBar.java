package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Page-load progress under the title bar: a bar filled from the left to the share of the width
 * that the progress (0..1) gives.
 */
public final class ProgressBar extends View {
	private final Paint paint = new Paint();
	private final Runnable redrawTask = new ProgressRedrawTask(this);
	private float progress;

	public ProgressBar(Context context) {
		super(context);
		onThemeChanged();
	}

	public final void onThemeChanged() {
		ThemeManager.getInstance().getResourceProvider();
		paint.setColor(ResourceProvider.getColor("progressbar_color"));
		invalidate();
	}

	/** Back to empty; with redraw false the next draw shows it. */
	public final void reset(boolean redraw) {
		progress = 0.0F;
		if (redraw) {
			invalidate();
		}
	}

	/** A load starts: the bar shows and fills as setProgress reports. */
	public final void startLoading(boolean show) {
		if (show) {
			setVisibility(View.VISIBLE);
		}
		invalidate();
	}

	/** Posted redraws let a run of updates draw once. */
	public final void setProgress(float value, boolean post) {
		progress = Math.max(0.0F, Math.min(1.0F, value));
		if (post) {
			removeCallbacks(redrawTask);
			post(redrawTask);
		} else {
			invalidate();
		}
	}

	public final float getProgress() {
		return progress;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
	}
}
