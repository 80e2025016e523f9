package com.uc.browser.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.MelvaLor.bp.R;
import com.uc.browser.IField;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 进度条
 */
public class DownloadProgressBar extends View {
	@IField("mProgress")
	private int progress;
	private int max;
	private int barWidth;
	private int barHeight;
	private Drawable trackDrawable;
	private Drawable progressDrawable;

	/**
	 * Create a new progress bar with range 0...100 and initial progress of 0.
	 * 
	 * @param context the application environment
	 * @param attrs a collection of attributes
	 */
	public DownloadProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Create a new progress bar with range 0...100 and initial progress of 0.
	 * 
	 * @param context the application environment
	 */
	public DownloadProgressBar(Context context) {
		super(context);
		init();
	}

	/**
	 * Resource dimensions replace the 24/48 defaults, and the measured size starts equal to the
	 * bar size.
	 */
	private void init() {
		max = 100;
		progress = 0;
		barWidth = 24;
		measuredWidth = 48;
		barHeight = 24;
		measuredHeight = 48;
		ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
		barWidth = (int) ResourceProvider
				.getDimension(R.dimen.download_mgmt_progressbar_width_default);
		barHeight = (int) ResourceProvider
				.getDimension(R.dimen.download_mgmt_progressbar_height_default);

		measuredWidth = barWidth;
		measuredHeight = barHeight;
		
		// Done last, so the drawable's minimum height is compared with the final measured height.
		setProgressDrawable(rp.getDrawable("dl_progressbar_downloading.png"));
		
	}

	/**
	 * Sets the current progress to the specified value.
	 * 
	 * @param value the new progress, between 0 and the maximum
	 */
	public final void setProgress(int value) {
		// Out-of-range values are ignored rather than clamped, so progress stays within 0..max.
		if (value>=0 && value <=max) {
			progress = value;
			invalidate();
		}
	}

	/**
	 * Resets the maximum to 100, clamping the current progress to it.
	 */
	public final void markComplete() {
		// Invalidates even when max already equals 100.
		if (FULL_PROGRESS != max) {
			//按百分比
			max = FULL_PROGRESS;
			if (progress > FULL_PROGRESS) {
				progress = FULL_PROGRESS;
			}
		}
		invalidate();
	}

	/**
	 * Define the track drawable.
	 * 
	 * @param drawable the track drawable
	 */
	public final void setTrackDrawable(Drawable drawable) {
		trackDrawable = drawable;
		invalidate();
	}

	/**
	 * Define the progress drawable.
	 * 
	 * @param drawable the progress drawable
	 */
	public final void setProgressDrawable(Drawable drawable) {
		if (drawable != null) {
			// Grow the view height so that the drawable fits.
			int drawableHeight = drawable.getMinimumHeight();
			// Height only grows. A shorter drawable leaves it unchanged.
			if (measuredHeight < drawableHeight) {
				measuredHeight = drawableHeight;
				requestLayout();
			}
			progressDrawable = drawable;
			invalidate();
		}
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding is stored without a layout request, and onDraw always draws from the origin.
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
	}

	/**
	 * Determines the size of this view.
	 * 
	 * @param widthMeasureSpec a measure spec for the width
	 * @param heightMeasureSpec a measure spec for the height
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the size part of each spec is kept and the mode is dropped. An UNSPECIFIED spec of
		// size 0 therefore gives zero size.
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * @see android.view.View#draw(Canvas)
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (trackDrawable != null) {
			trackDrawable.setBounds(0, 0, measuredWidth, measuredHeight);
			trackDrawable.draw(canvas);
		}

		if (progressDrawable != null) {
			// Multiplying before dividing keeps small ratios from truncating to zero. For example,
			// progress 37, width 200, max 100 gives 74 px.
			progressDrawable.setBounds(0, 0, progress * measuredWidth / max,
					measuredHeight);
			progressDrawable.draw(canvas);
		}
		super.onDraw(canvas);
	}

	private int measuredWidth;
	private int measuredHeight;
	private static final int FULL_PROGRESS = 100;
}
