/*
 * Draws a rounded progress button: a ProgressFillView fills the whole frame, with a centred row of
 * icon and label on top. setProgress moves it between three states: idle (progress at or below 0),
 * downloading, and finished (99.99 or more). Each state changes visibility, the enabled state and
 * the text colour. onTouchEvent gives a pressed look whose colours depend on the same stored
 * progress. setTextColors should run first, because the colour fields start at 0.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class DownloadProgressButton extends FrameLayout
{
	/**
	 * Last value passed to setProgress, on the 0 to 100 scale that ProgressFillView draws.
	 */
	private float			progress			= 0;
	private int				textColorNormal;
	private int				textColorPressed;
	private int				textColorProgress;
	private int				textColorProgressPressed;
	private ProgressFillView progressView;
	private LinearLayout	contentLayout;
	private ImageView		iconView;
	private TextView		textView;

	public DownloadProgressButton(Context context)
	{
		super(context);
		ThemeManager.getInstance().getResourceProvider();

		progressView = new ProgressFillView(this, context);
		addView(progressView);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParam = new FrameLayout.LayoutParams(
		    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.CENTER;
		addView(contentLayout, layoutParam);

		iconView = new ImageView(context);
		LinearLayout.LayoutParams iconlayoutParam = new LinearLayout.LayoutParams(
		    (int) ResourceProvider.getDimension(R.dimen.novel_catalog_btn_download_icon_size),
		    (int) ResourceProvider.getDimension(R.dimen.novel_catalog_btn_download_icon_size));
		iconlayoutParam.rightMargin = (int) ResourceProvider.getDimension(R.dimen.novel_catalog_btn_download_icon_margin_right);
		iconlayoutParam.gravity = Gravity.CENTER_VERTICAL;
		contentLayout.addView(iconView, iconlayoutParam);

		textView = new TextView(context);
		LinearLayout.LayoutParams textlayoutParam = new LinearLayout.LayoutParams(
		    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textlayoutParam.gravity = Gravity.CENTER_VERTICAL;
		contentLayout.addView(textView, textlayoutParam);
	}

	public final void setProgress(float currentProgress)
	{
		// A value of 100 finishes: the icon and fill are hidden and the button is disabled, so
		// touches are swallowed. A value of 30 shows the fill without the icon. 0 or a negative
		// value restores the icon, the fill and the normal colour.
		this.progress = currentProgress;
		progressView.setProgress(currentProgress);
		if (currentProgress >= 99.99f)
		{
			iconView.setVisibility(View.GONE);
			textView.setTextColor(textColorProgress);
			setEnabled(false);
			progressView.setVisibility(View.GONE);
		}
		else if (currentProgress > 0)
		{
			if (!this.isEnabled())
			{
				setEnabled(true);
			}

			if (progressView.getVisibility() == View.GONE)
			{
				progressView.setVisibility(View.VISIBLE);
			}

			if (iconView.getVisibility() == View.VISIBLE)
			{
				iconView.setVisibility(View.GONE);
			}

			textView.setTextColor(textColorProgress);
		}
		else
		{
			setEnabled(true);
			iconView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.VISIBLE);
			textView.setTextColor(textColorNormal);
		}
	}

	/**
	 * Sets no view background; instead it recolours both the outline paint and the fill paint of
	 * the progress view, then redraws it.
	 */
	@Override
	public final void setBackgroundColor(int bgColor)
	{
		ProgressFillView v = progressView;
		v.strokePaint.setColor(bgColor);
		v.fillPaint.setColor(bgColor);
		v.invalidate();
	}

	public final void setText(CharSequence text)
	{
		this.textView.setText(text);
	}

	public final void setTextSize(float size)
	{
		this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public final void setTextColors(int colorNormal, int colorProgress,
	    int colorPressed)
	{
		textColorNormal = colorNormal;
		// The pressed colour in the idle state is always white; the third argument is the pressed
		// colour used during a download.
		textColorPressed = Color.WHITE;
		textColorProgress = colorProgress;
		textColorProgressPressed = colorPressed;
		textView.setTextColor(textColorNormal);
	}

	public final void setIcon(Drawable drawable)
	{
		iconView.setImageDrawable(drawable);
	}

	/**
	 * When disabled, it returns true without calling super, which consumes the event so no click
	 * listener fires. Progress below 0.0001 counts as idle. Pressing then fills the outline and
	 * turns the text white; during a download only the text colour changes.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		if (isEnabled())
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN :
					if (progress < 0.0001)
					{
						progressView.setFilled(true);
						textView.setTextColor(textColorPressed);
					}
					else
					{
						textView.setTextColor(textColorProgressPressed);
					}
					break;
				case MotionEvent.ACTION_UP :
					if (progress < 0.0001)
					{
						progressView.setFilled(false);
						textView.setTextColor(textColorNormal);
					}
					else
					{
						textView.setTextColor(textColorProgress);
					}
					break;
				case MotionEvent.ACTION_MOVE :
					// Moving out of the button releases the pressed look
					if (event.getX() >= getWidth() || event.getX() <= 0
					    || event.getY() >= getHeight() || event.getY() <= 0)
						if (progress < 0.0001)
						{
							progressView.setFilled(false);
							textView.setTextColor(textColorNormal);
						}
						else
						{
							textView.setTextColor(textColorProgress);
						}
					break;
			}

			return super.onTouchEvent(event);
		}
		return true;
	}
}
