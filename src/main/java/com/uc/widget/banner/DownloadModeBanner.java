/*
 * Fills the expandable banner's extra area with a two-line text block and an action button, and
 * forwards clicks on either one to a DownloadModeBannerListener. The views are built in the
 * buildViews override, which the parent constructor calls before this class's constructor body
 * runs. The parent then themes them and wires their listeners. Showing the banner also records a
 * stats event. setVerticalOffset moves the banner vertically without a new layout pass.
 */
package com.uc.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class DownloadModeBanner extends ExpandableBanner {

	/**
	 * These fields are assigned during the parent constructor, so adding initializers to them
	 * would reset them to null after buildViews ran.
	 */
	private TextView titleView;
	private TextView subtitleView;
	private Button actionButton;

	private LinearLayout textContainer;

	private DownloadModeBannerListener listener;

	public DownloadModeBanner(Context context) {
		super(context);
	}

	@Override
	protected final void buildViews() {
		super.buildViews();

		RelativeLayout rootView = new RelativeLayout(mContext);

		textContainer = new LinearLayout(mContext);
		textContainer.setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(mContext);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		textContainer.addView(titleView);

		subtitleView = new TextView(mContext);
		subtitleView.setSingleLine();
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		textContainer.addView(subtitleView);

		RelativeLayout.LayoutParams focusedLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		focusedLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
		focusedLayoutParams.topMargin = (int) theme
				.getDimension(R.dimen.downloadmode_top_banner_text_margin);
		// Keeps the text left of the view with id 1, the action button created below, so long
		// lines ellipsize instead of running under it; RelativeLayout resolves the id whatever the
		// child order.
		focusedLayoutParams.addRule(RelativeLayout.LEFT_OF, 1);
		rootView.addView(textContainer, focusedLayoutParams);

		actionButton = new Button(mContext);
		actionButton.setId(1);
		RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tipsLayoutParams.topMargin = (int) ThemeManager.getInstance().getResourceProvider()
				.getDimension(R.dimen.downloadmode_top_banner_button_margin);
		tipsLayoutParams.rightMargin = (int) ThemeManager.getInstance().getResourceProvider()
				.getDimension(R.dimen.downloadmode_top_banner_button_margin);
		rootView.addView(actionButton, tipsLayoutParams);

		LayoutParams rootLP = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		extraContainer.addView(rootView, rootLP);

	}

	@Override
	protected final void bindListeners() {
		super.bindListeners();
		actionButton.setOnClickListener(this);
		textContainer.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// The parent handles its own three views first; the action button and text block match
		// none of them, so only the branches below act on these clicks.
		super.onClick(v);
		if (v == actionButton) {
			// When no listener is set, the click is ignored.
			if (listener != null) {
				listener.onActionButtonClick();
			}
		} else if (v == textContainer) {
			if (listener != null) {
				listener.onTextClick();
			}
		}

	}

	@Override
	protected final void playShowAnimation() {
		super.playShowAnimation();
		// Recorded each time the show animation plays, which in the shown code happens on every
		// tap of the parent's arrow icon.
		StatsModel.addCustomStats("bl_26");
	}

	public final void setVerticalOffset(int offset) {
		// Shifts the banner so its top lands at offset: with a top of 40 and an offset of 100, dy
		// is 60 and the view moves 60 px down. A later layout pass can put it back.
		int dy = offset - getTop();
		offsetTopAndBottom(dy);
		invalidate();
	}

	@Override
	protected final void applyTheme() {
		super.applyTheme();
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
		// Text is set here rather than in buildViews, so it is reloaded on every theme change
		// along with the colors and sizes.
		titleView.setText(ResourceProvider.getString(1700));
		titleView
				.setTextColor(ResourceProvider
						.getColor("downloadmode_top_banner_top_textcolor"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceProvider.getDimension(R.dimen.downloadmode_top_banner_top_textsize));

		subtitleView.setText(ResourceProvider.getString(1701));
		subtitleView
				.setTextColor(ResourceProvider
						.getColor("downloadmode_top_banner_bottom_textcolor"));
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceProvider.getDimension(R.dimen.downloadmode_top_banner_bottom_textsize));

		actionButton.setText(ResourceProvider.getString(1702));
		actionButton.setBackgroundDrawable(theme
				.getDrawable("expandable_banner_button.xml"));
		int buttonPadding = (int) ResourceProvider.getDimension(R.dimen.downloadmode_top_banner_button_padding);
		// Padding is applied on the left and right only; the text is placed vertically by the
		// center gravity.
		actionButton.setPadding(buttonPadding, 0, buttonPadding, 0);
		actionButton.setGravity(Gravity.CENTER_VERTICAL);
		actionButton.setTextColor(ResourceProvider
				.getColor("downloadmode_top_banner_button_textcolor"));
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.downloadmode_top_banner_button_textsize));
	}

	public final void setListener(DownloadModeBannerListener listener) {
		this.listener = listener;
	}
}
