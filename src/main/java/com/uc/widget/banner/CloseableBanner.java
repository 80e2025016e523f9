/*
 * Extends the common banner with a close control. The constructor wraps a non-clickable Button
 * inside a BannerCloseView, attaches that view to the inflated banner root, and hands it the id
 * the parent had given the negative button. Theming and click wiring extend the parent's versions,
 * so the close control is themed and receives clicks together with the two buttons.
 */
package com.uc.widget.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.BannerCloseView;

/**
 * Common banner with an additional close button.
 */
public final class CloseableBanner extends CommonBanner {

	private Button closeButton = null;
	private BannerCloseView closeView = null;

	public CloseableBanner(Context context) {
		super(context);

		// The parent constructor gave the negative button BASE_ID; it moves to LINK_ID here
		// because the close view below takes BASE_ID.
		negativeButton.setId(LINK_ID);
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();

		int closeButtonWidth = (int) theme
				.getDimension(R.dimen.banner_close_button_width);
		int closeButtonHeight = (int) theme
				.getDimension(R.dimen.banner_close_button_height);
		int closeButtonResponseWidth = (int) theme
				.getDimension(R.dimen.banner_close_button_response_width);
		int closeButtonResponseHeight = (int) theme
				.getDimension(R.dimen.banner_close_button_response_height);

		closeButton = new Button(context);
		// Not clickable, so touches fall through to the enclosing close view, which carries the
		// listener set in setButtonsClickListener.
		closeButton.setClickable(false);

		closeView = new BannerCloseView(context);
		closeView.setId(BASE_ID);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				closeButtonWidth, closeButtonHeight);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		closeView.addView(closeButton, lp);
		closeView.setCloseButton(closeButton);

		// The close view takes the larger response size, so it catches touches around the smaller
		// visible button pinned at its top left.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				closeButtonResponseWidth, closeButtonResponseHeight);
		// The close view is attached only when the banner root is a ViewGroup; otherwise it is
		// built but never shown.
		if (getView() instanceof ViewGroup) {
			((ViewGroup) getView()).addView(closeView, rp);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.banner_custom_inter_layout;
	}

	@Override
	protected final void applyTheme() {
		super.applyTheme();
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
		// closeButton is assigned only in this constructor, after the parent constructor has
		// returned, so theming must wait until construction ends, as it does through refreshTheme.
		closeButton.setBackgroundDrawable(theme
				.getDrawable("banner_close_button.xml"));
	}

	@Override
	public final void setButtonsClickListener(View.OnClickListener l) {
		super.setButtonsClickListener(l);
		closeView.setOnClickListener(l);
	}
}
