/*
 * Builds the custom banner view from a layout with message text, a positive button, a close area
 * added in code, and optional icon and more-info rows. The optional rows are inflated from view
 * stubs on first use. Setters may run in any order: inflating the more-info row sets the link id
 * and attaches the click listener if one is already set. It also aligns the button container and
 * any icon to the more-info container. refreshTheme reapplies background, colors and padding from
 * the current theme and can be called repeatedly.
 */
package com.uc.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.BannerCloseView;

public final class CustomBanner extends Banner {

	private ViewGroup rootView = null;

	private TextView messageView = null;

	private Button positiveButton = null;

	private Button closeButton = null;

	private BannerCloseView closeContainer = null;

	private ViewStub iconStub = null;

	private View iconView = null;

	private ImageView iconImage = null;

	private ViewStub moreInfoStub = null;

	private TextView infoView = null;

	private TextView linkView = null;

	private View.OnClickListener clickListener = null;

	private int basePaddingBottom = -1;

	public CustomBanner(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's own layout params from the layout file are not
		// applied here.
		rootView = (ViewGroup) inflater.inflate(R.layout.banner_custom_cn_layout, null);
		setView(rootView);

		messageView = (TextView) rootView.findViewById(R.id.msg);
		positiveButton = (Button) rootView.findViewById(R.id.button);
		// The button, link and close area get the shared Banner ids so BannerManager.handleClick
		// and the listener can tell them apart.
		positiveButton.setId(BUTTON_ID);
		iconStub = (ViewStub) rootView.findViewById(R.id.iconStub);
		moreInfoStub = (ViewStub) rootView.findViewById(R.id.moreInfoStub);

		ThemeManager.getInstance().getResourceProvider();

		// The visible close button gets the close-button size, and its BannerCloseView container
		// gets the separate response-area size.
		int searchButtonWidth = (int) ResourceProvider
				.getDimension(R.dimen.banner_cn_custom_close_button_width);
		int searchButtonHeight = (int) ResourceProvider
				.getDimension(R.dimen.banner_cn_custom_close_button_height);
		int searchButtonResponseAreaWidth = (int) ResourceProvider
				.getDimension(
						R.dimen.banner_cn_custom_close_button_response_width);
		int searchButtonResponseAreaHeight = (int) ResourceProvider
				.getDimension(
						R.dimen.banner_cn_custom_close_button_response_height);
		closeButton = new Button(context);
		// The inner button is not clickable, so touches go to the container, which carries BASE_ID
		// and the click listener.
		closeButton.setClickable(false);
		closeContainer = new BannerCloseView(context);
		closeContainer.setId(Banner.BASE_ID);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				searchButtonWidth, searchButtonHeight);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		closeContainer.addView(closeButton, lp);
		closeContainer.setCloseButton(closeButton);
		rootView.addView(closeContainer, new RelativeLayout.LayoutParams(
				searchButtonResponseAreaWidth, searchButtonResponseAreaHeight));
	}

	public final void setMessage(CharSequence contents) {
		messageView.setText(contents);
	}

	public final void setIcon(Drawable icon) {
		// The first call inflates the icon stub, drops the stub and clears the message's left
		// margin; later calls only swap the drawable.
		if (iconView == null) {
			iconView = iconStub.inflate();
			iconImage = (ImageView) iconView.findViewById(R.id.icon);
			iconStub = null;
			if (messageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) messageView.getLayoutParams()).leftMargin = 0;
			}
			// Aligns the icon to the more-info row if that row already exists; otherwise
			// inflateMoreInfo does it later.
			updateIconRule();
		}
		iconImage.setBackgroundDrawable(icon);
	}

	public final void setButtonText(String text) {
		// Button text is cut to its first three characters, so "Download" becomes "Dow".
		if (!TextUtils.isEmpty(text) && text.length() > 3) {
			text = text.substring(0, 3);
		}
		positiveButton.setText(text);
	}

	public final void setInfoText(String text) {
		// The info and link views come from the same stub, so either setter inflates both.
		if (infoView == null) {
			inflateMoreInfo();
		}
		infoView.setVisibility(View.VISIBLE);
		infoView.setText(text);
	}

	public final void setLinkText(String text) {
		if (linkView == null) {
			inflateMoreInfo();
		}
		linkView.setVisibility(View.VISIBLE);
		linkView.setText(text);
	}

	/**
	 * Stored so that a more-info row inflated later also gets the listener.
	 */
	public final void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
		positiveButton.setOnClickListener(listener);
		closeContainer.setOnClickListener(listener);
		if (linkView != null) {
			linkView.setOnClickListener(this.clickListener);
		}
	}

	@Override
	public final void refreshTheme() {
		ThemeManager themeManager = ThemeManager.getInstance();
		ResourceProvider rp = themeManager.getResourceProvider();
		int bottomPadding = (int) ResourceProvider
				.getDimension(R.dimen.banner_cn_custom_padding_vertical);
		rootView.setBackgroundDrawable(rp.getDrawable("banner_background.9.png"));
		// The layout's own bottom padding is captured once, so repeated refreshes do not stack:
		// base 4 plus themed 6 stays 10 on every call.
		if (basePaddingBottom < 0) {
			basePaddingBottom = rootView.getPaddingBottom();
		}
		rootView.setPadding(rootView.getPaddingLeft(), rootView
				.getPaddingTop(), rootView.getPaddingRight(), bottomPadding
				+ basePaddingBottom);
		messageView.setTextColor(ResourceProvider
				.getColor("banner_text_field_color"));
		closeButton.setBackgroundDrawable(rp
				.getDrawable("banner_close_button.xml"));
		positiveButton.setBackgroundDrawable(rp.getDrawable("banner_positive_button_bg.xml"));
		positiveButton.setTextColor(ResourceProvider
				.getColor("banner_button_text_color"));
		if (infoView != null) {
			infoView.setTextColor(ResourceProvider
					.getColor("banner_text_field_color"));
		}
		if (linkView != null) {
			linkView.setTextColor(ResourceProvider
					.getColor("banner_link_field_color"));
		}
		// Reapplies the theme transform to the icon drawable already set.
		if (iconImage != null) {
			Drawable drawable = iconImage.getBackground();
			if (drawable != null) {
				rp.transformDrawable(drawable);
			}
		}
	}

	private void inflateMoreInfo() {
		// Guarded by the stub, so the row is inflated at most once.
		if (moreInfoStub != null) {
			moreInfoStub.inflate();
			moreInfoStub = null;
			infoView = (TextView) rootView.findViewById(R.id.info);
			linkView = (TextView) rootView.findViewById(R.id.link);
			linkView.setId(Banner.LINK_ID);
			if (clickListener != null) {
				linkView.setOnClickListener(clickListener);
			}
			View buttonContainer = rootView
					.findViewById(R.id.buttonContainer);
			if (buttonContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) buttonContainer
						.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM,
						R.id.moreInfoContainer);
			}
			updateIconRule();
			// Once the extra row exists, the message drops its minimum height and may shrink to
			// one line.
			messageView.setMinimumHeight(0);
			messageView.setMinLines(1);
		}
	}

	private void updateIconRule() {
		// Acts only after the more-info stub has been used, since the alignment target must exist.
		if (moreInfoStub == null) {
			if (iconView != null) {
				if (iconView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
					((RelativeLayout.LayoutParams) iconView
							.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM,
							R.id.moreInfoContainer);
				}
			}
		}
	}
}
