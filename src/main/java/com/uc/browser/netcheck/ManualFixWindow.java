/*
 * Builds and themes a scrollable window that guides the user through fixing network access by
 * hand. createDivider supplies the scroll view and the vertical container that the constructor
 * fills with a title, a hint box, a reason box, a setting row with a button, and a dial link.
 * onLayerReady applies colours, backgrounds and paddings. applyTheme reruns it, then shows or
 * hides the reason box depending on the list passed to setItems, rebuilding one row per app.
 * Clicks on the setting button, the dial link and every row button all go through one shared
 * ManualFixClickListener, which forwards them to callback5.
 */
package com.uc.browser.netcheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;
import com.uc.widget.Button;

import java.util.List;

final class ManualFixWindow extends TitleBarWindow {
	/**
	 * Receives every forwarded click; ManualFixClickListener reads it directly and does nothing
	 * while it is null.
	 */
	CommandListener callback5;

	private LinearLayout container;
	private ScrollView scrollView;

	private TextView titleView;
	private ImageView titleSeparator;
	
	private LinearLayout textContainer;
	private TextView wifiHint; 
	private TextView mobileHint;
	
	private LinearLayout reasonContainer;
	private ImageView reasonSeparator;

	private RelativeLayout settingRow;
	private TextView statusView;
	private TextView settingsLabel;
	private Button fixButton;

	private TextView dialButton;

	/**
	 * List of NetworkAppInfo set by setItems; row button ids are derived from positions in it, so
	 * if it is replaced without calling applyTheme again, existing button ids map to the new
	 * list's entries.
	 */
	List items;
	/**
	 * One listener instance is shared by the fix button, the dial link and every row button, and
	 * it tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new ManualFixClickListener(this);

	/**
	 * These ids are forwarded with the window's command name; row buttons use ids above 876100, so
	 * these two never reach the item-index path.
	 */
	static final int WIFI_SETTING_BUTTON_ID = 7006;
	static final int MOBILE_DIAL_BUTTON_ID = 7008;

	/**
	 * Assembles the static view tree in display order; container is only assigned in
	 * createDivider, so that method must already have run before this body uses it at the first
	 * setPadding.
	 */
	ManualFixWindow(Context context, WindowEventListener listener, CommandListener callback) {
		super(context, listener);

		this.callback5 = callback;

		ThemeManager.getInstance().getResourceProvider();

		int leftPadding = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_left_padding);
		int topPadding = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_top_padding);
		container.setPadding(leftPadding, topPadding, leftPadding, topPadding);

		// Shared text size; every setTextSize call passes COMPLEX_UNIT_PX, so the dimension is
		// used as raw pixels instead of being scaled again as sp.
		float textSize = ResourceProvider.getDimension(R.dimen.network_check_manual_fix_window_text_size);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = (int) ResourceProvider
				.getDimension(R.dimen.network_check_manual_fix_title_margin_buttom);
		titleView = new TextView(mContext);
		titleView.setText(ResourceProvider.getString(1514));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		container.addView(titleView, lp);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleSeparator = new ImageView(mContext);
		container.addView(titleSeparator, lp);

		// Hint box: a horizontal row holding the two hint texts, followed by reasonContainer,
		// which stays empty until applyTheme fills it with app rows.
		textContainer = new LinearLayout(mContext);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout wifiContainer = new LinearLayout(mContext);
		wifiContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		wifiHint = new TextView(mContext);
		wifiHint.setText(ResourceProvider.getString(1515));
		wifiHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		wifiContainer.addView(wifiHint, lp);
		
		// rowLp makes the hint row fill the width, while lp keeps each hint text at its own width.
		LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mobileHint = new TextView(mContext);
		mobileHint.setText(ResourceProvider.getString(1517));
		mobileHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		wifiContainer.addView(mobileHint, lp);
		
		textContainer.addView(wifiContainer, rowLp);
		
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		reasonContainer = new LinearLayout(mContext);
		reasonContainer.setOrientation(LinearLayout.VERTICAL);
		textContainer.addView(reasonContainer, lp);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) ResourceProvider
				.getDimension(R.dimen.network_check_manual_fix_limited_group_margin_topbuttom);
		lp.bottomMargin = (int) ResourceProvider
				.getDimension(R.dimen.network_check_manual_fix_limited_group_margin_topbuttom);
		container.addView(textContainer, lp);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		reasonSeparator = new ImageView(mContext);
		container.addView(reasonSeparator, lp);

		// Setting row: status text at top left, the label to its right, and the fix button below
		// the label against the right edge.
		settingRow = new RelativeLayout(mContext);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		statusView = new TextView(mContext);
		statusView.setText(ResourceProvider.getString(1516));
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Local id so the label's RIGHT_OF rule can point at this view; it lies below the
		// 876101-and-up row button range.
		statusView.setId(876011);
		settingRow.addView(statusView, layoutParams);

		// Copying through the MarginLayoutParams constructor keeps the size and margins but starts
		// with no rules, so the label inherits none of statusView's placement.
		layoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, 876011);
		settingsLabel = new TextView(mContext);
		settingsLabel.setText(ResourceProvider
				.getString(1518));
		settingsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		settingsLabel.setId(876012);
		settingRow.addView(settingsLabel, layoutParams);

		// Another fresh copy, so only BELOW and ALIGN_PARENT_RIGHT apply to the button.
		layoutParams = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
		layoutParams.addRule(RelativeLayout.BELOW, 876012);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = (int) ResourceProvider
				.getDimension(R.dimen.network_check_manual_fix_networksetting_item_btn_margin_top);
		fixButton = new Button(mContext);
		fixButton.setText(ResourceProvider.getString(1520));
		fixButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider
				.getDimension(R.dimen.network_check_manual_fix_window_button_text_size));
		// With this id the click listener forwards the press with the window command name instead
		// of treating it as an app row.
		fixButton.setId(WIFI_SETTING_BUTTON_ID);
		fixButton.setOnClickListener(clickListener);
		settingRow.addView(fixButton, layoutParams);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) ResourceProvider
				.getDimension(R.dimen.network_check_manual_fix_networksetting_group_margin_top);
		lp.bottomMargin = (int) ResourceProvider
				.getDimension(R.dimen.network_check_manual_fix_networksetting_group_margin_buttom);
		container.addView(settingRow, lp);

		// The dial entry is a plain TextView made clickable through the shared listener; its icon
		// and colour are attached later in onLayerReady.
		dialButton = new TextView(mContext);
		dialButton.setText(ResourceProvider.getString(
				1521));
		dialButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		dialButton.setId(MOBILE_DIAL_BUTTON_ID);
		dialButton.setOnClickListener(clickListener);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;

		container.addView(dialButton, lp);
	}

	/**
	 * Applies theme colours, backgrounds and paddings to the views built in the constructor, each
	 * behind a null check; applyTheme calls it again before refreshing the app rows.
	 */
	@Override
	public final void onLayerReady() {
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();

		Utilities.setVerticalScrollbarThumb(scrollView, resources.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setScrollViewEdgeGlow(scrollView, resources.getDrawable("overscroll_edge.png"),
				resources.getDrawable("overscroll_glow.png"));

		if (getDivider() != null) {
			getDivider().setBackgroundColor(
					ResourceProvider.getColor("network_check_guide_window_background_color"));
		}

		if (titleView != null) {
			titleView.setTextColor(ResourceProvider.getColor("network_check_guide_window_text_color"));
		}

		if (textContainer != null) {
			// Padding is set after the nine-patch background because assigning a background that
			// carries its own padding replaces the view's padding.
			textContainer.setBackgroundDrawable(resources
					.getDrawable("network_check_text_background.9.png"));
			int padding = (int) ResourceProvider
					.getDimension(R.dimen.network_check_manual_fix_text_container_padding);
			textContainer.setPadding(padding, padding, padding, padding);
		}
		if (wifiHint != null) {
			wifiHint.setTextColor(ResourceProvider.getColor("network_check_guide_window_text_color"));
		}
		if (mobileHint != null) {
			mobileHint.setTextColor(ResourceProvider.getColor("network_check_guide_window_text_color"));
		}
		if (settingRow != null) {
			settingRow.setBackgroundDrawable(resources
					.getDrawable("network_check_text_background.9.png"));
			int padding = (int) ResourceProvider
					.getDimension(R.dimen.network_check_manual_fix_text_container_padding);
			settingRow.setPadding(padding, padding, padding, padding);
		}
		if (statusView != null) {
			statusView.setTextColor(ResourceProvider.getColor("network_check_guide_window_text_color"));
		}
		if (settingsLabel != null) {
			settingsLabel.setTextColor(ResourceProvider.getColor("network_check_guide_window_text_color"));
		}
		if (dialButton != null) {
			dialButton.setTextColor(ResourceProvider
					.getColor("network_check_guide_window_dial_color"));
			// setCompoundDrawables does not size the drawable, so explicit square bounds of
			// dial_icon_width are set first; with empty bounds nothing would show.
			Drawable phoneIcon = resources.getDrawable("network_check_dial_icon.png");
			int width = (int) ResourceProvider
					.getDimension(R.dimen.network_check_manual_fix_dial_icon_width);
			phoneIcon.setBounds(0, 0, width, width);
			dialButton.setCompoundDrawables(phoneIcon, null, null, null);
			dialButton.setCompoundDrawablePadding((int) ResourceProvider
					.getDimension(R.dimen.network_check_manual_fix_dial_icon_padding));
		}
		if (titleSeparator != null) {
			// loadDrawable tiles the separator bitmap horizontally so it stretches across the full
			// width.
			titleSeparator.setBackgroundDrawable(loadDrawable("network_check_title_separator.png"));
		}
		if (reasonSeparator != null) {
			reasonSeparator.setBackgroundDrawable(loadDrawable("network_check_reason_separator.png"));
		}
		if (fixButton != null) {
			// Background goes before padding again, so the horizontal button_left_padding
			// survives; vertical padding is zero.
			fixButton.setBackgroundDrawable(resources.getDrawable("dialog_highlight_button_bg_selector.xml"));
			int padding = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_button_left_padding);
			fixButton.setPadding(padding, 0, padding, 0);
			fixButton.setTextColor(ResourceProvider.getColor("dialog_highlight_button_text_default_color"));
		}
	}

	/**
	 * No title bar is created for this window.
	 */
	@Override
	protected final View createTitleBar() {
		return null;
	}

	/**
	 * Builds the scroll view and the vertical container inside it; the container is what the
	 * constructor fills, and the scroll view is added to the base layer here as well as returned.
	 */
	@Override
	protected final View createDivider() {
		scrollView = new ScrollView(mContext);
		getBaseLayer().addView(scrollView, createDividerLayoutParams());

		container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.VERTICAL);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		scrollView.addView(container, lp);
		return scrollView;
	}
	
	/**
	 * Only stores the list; the rows appear the next time applyTheme runs.
	 */
	final void setItems(List list) {
		this.items = list;
	}
	
	/**
	 * Refreshes the theme and the app rows. With a null or empty list, the hint box and its
	 * separator are hidden and statusView shows string 1515. Otherwise the box is shown,
	 * statusView shows 1516, and reasonContainer is emptied and rebuilt, so repeated calls do not
	 * duplicate rows.
	 */
	final void applyTheme() {
		onLayerReady();
		if (items == null || items.size() == 0) {
			ThemeManager.getInstance().getResourceProvider();
			textContainer.setVisibility(LinearLayout.GONE);
			reasonSeparator.setVisibility(LinearLayout.GONE);
			statusView.setText(ResourceProvider.getString(1515));
		} else if (reasonContainer != null) {
			ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
			reasonContainer.removeAllViews();
			textContainer.setVisibility(LinearLayout.VISIBLE);
			reasonSeparator.setVisibility(LinearLayout.VISIBLE);
			statusView.setText(ResourceProvider.getString(1516));
			// Row params: the app label is pinned left and its button pinned right, both centred
			// vertically within each row.
			RelativeLayout.LayoutParams appNameLayoutParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			appNameLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			appNameLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			RelativeLayout.LayoutParams buttonLayoutParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			buttonLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
			float labelTextSize = ResourceProvider.getDimension(R.dimen.network_check_manual_fix_window_text_size);
			float buttonTextSize = ResourceProvider.getDimension(R.dimen.network_check_manual_fix_window_button_text_size);
			int buttonPadding = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_button_left_padding);
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// index is the 1-based position in items and is advanced before the null check, so a
			// null entry still uses up a position and button ids stay in step with list indexes.
			int index = 0;
			for(NetworkAppInfo item : (List<NetworkAppInfo>)items) {
				index++;
				if (item == null) {
					continue;
				}
				int marginTop = 0;
				// Every row after position 1 is preceded by a separator line and uses a different
				// top margin dimension from the first row.
				if (index > 1) {
					ImageView itemDivider = new ImageView(mContext);
					itemDivider.setBackgroundDrawable(loadDrawable("network_check_reason_separator.png"));
					dividerParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_limited_item_spliteline_margin_top);
					reasonContainer.addView(itemDivider, dividerParams);
					marginTop = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_limited_first_item_margin_top);
				} else {
					marginTop = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_limited_item_margin_top);
				}
				RelativeLayout appInfoContainer = new RelativeLayout(mContext);
				TextView appNameLabel = new TextView(mContext);
				appNameLabel.setText(item.label);
				appNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
				appNameLabel.setTextColor(ResourceProvider.getColor("network_check_guide_window_text_color"));
				Bitmap icon = item.icon;
				if (icon == null) {
					ThemeManager.getInstance().getResourceProvider();
					icon = ResourceProvider.getBitmap("network_check_default_app_icon.png");
				}
				ThemeManager.getInstance().getResourceProvider();
				// The icon, or the default icon when item.icon is null, is scaled to a roundWidth
				// square and given matching bounds, which setCompoundDrawables needs in order to
				// draw it.
				int roundWidth = (int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_app_icon_width);
				BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(icon, roundWidth, roundWidth));
				iconDrawable.setBounds(0, 0, roundWidth, roundWidth);
				// In theme type 1 the icon alpha is set to 102 of 255, about 40 percent opacity.
				if (1 == ThemeManager.getInstance().getResourceProvider().getThemeType()) {
					iconDrawable.setAlpha(102);
				}
				appNameLabel.setCompoundDrawables(iconDrawable, null, null, null);
				appNameLabel.setCompoundDrawablePadding((int) ResourceProvider.getDimension(R.dimen.network_check_manual_fix_app_icon_left_padding));
				appNameLabel.setGravity(Gravity.CENTER_VERTICAL);
				appInfoContainer.addView(appNameLabel, appNameLayoutParam);

				Drawable buttonBg = resources.getDrawable("dialog_highlight_button_bg_selector.xml");
				Button appSettingButton = new Button(mContext);
				appSettingButton.setText(ResourceProvider.getString(1519));
				appSettingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
				appSettingButton.setBackgroundDrawable(buttonBg);
				appSettingButton.setPadding(buttonPadding, 0, buttonPadding, 0);
				appSettingButton.setTextColor(ResourceProvider.getColor("dialog_highlight_button_text_default_color"));
				// The button id encodes the position: the third entry gets 876103, which the click
				// listener turns back into list index 2.
				appSettingButton.setId(876100 + index);
				appSettingButton.setOnClickListener(clickListener);
				appInfoContainer.addView(appSettingButton, buttonLayoutParam);
				// rowParams is reused for every row, and only its topMargin changes here.
				rowParams.topMargin = marginTop;
				reasonContainer.addView(appInfoContainer, rowParams);
			}
		}
	}

	/**
	 * Returns null for a null or empty name; otherwise wraps the prepared bitmap in a drawable
	 * that repeats along X, so a thin separator image fills any width.
	 */
	private Drawable loadDrawable(String drawableName) {
		Drawable result = null;
		if (!TextUtils.isEmpty(drawableName)) {
			ThemeManager.getInstance().getResourceProvider();
			Bitmap b = BitmapUtils.prepareBitmap(ResourceProvider.getBitmap(drawableName));
			BitmapDrawable drawable = new BitmapDrawable(getResources(), b);
			drawable.setTileModeX(Shader.TileMode.REPEAT);
			result = drawable;
		}
		return result;
	}
}
