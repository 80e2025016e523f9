/*
 * Builds one download bar button: an icon above a title of at most two lines, centred in a frame
 * with a themed background. bind stores the addon's icon bitmap so that updateTheme can later
 * rebuild a freshly themed drawable from it, along with the text colour and background, when the
 * grid refreshes.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class DownloadBarItem extends FrameLayout {

	/**
	 * Kept after bind because updateTheme needs the original bitmap to re-theme the icon.
	 */
	private Bitmap iconBitmap;
	private ImageView iconView;
	private TextView titleView;
	
	/***
	 * 下载工具栏的插件管理封装类
	 */
	final DownloadBar bar;

	public DownloadBarItem(DownloadBar bar, Context context) {
		super(context);
		this.bar = bar;
		LinearLayout linearlayout = new LinearLayout(getContext());
		// Orientation 1 is vertical, so the icon sits above the title; gravity 1 below centres
		// each of them horizontally.
		linearlayout.setOrientation(1);
		ThemeManager.getInstance().getResourceProvider();
		iconView = new ImageView(getContext());
		int i = (int) ResourceProvider
				.getDimension(R.dimen.download_addon_item_icon_size);
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(i, i);
		layoutparams.gravity = 1;
		linearlayout.addView(iconView, layoutparams);
		ThemeManager.getInstance().getResourceProvider();
		titleView = new TextView(getContext());
		android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparams1.leftMargin = (int) ResourceProvider
				.getDimension(R.dimen.download_addon_item_text_horizontal_margin);
		layoutparams1.rightMargin = (int) ResourceProvider
				.getDimension(R.dimen.download_addon_item_text_horizontal_margin);
		titleView.setGravity(1);
		// Unit 0 is pixels, which matches the raw pixel value read from the dimension resource.
		titleView.setTextSize(0, ResourceProvider
				.getDimension(R.dimen.download_addon_item_text_size));
		titleView.setTextColor(ResourceProvider
				.getColor("download_addon_item_text_color"));
		titleView.setMaxLines(2);
		layoutparams1.gravity = 1;
		linearlayout.addView(titleView, layoutparams1);
		android.widget.FrameLayout.LayoutParams layoutparams2 = new android.widget.FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Gravity 17 centres the icon-and-title column in both directions within the cell.
		layoutparams2.gravity = 17;
		addView(linearlayout, layoutparams2);
		setBackgroundDrawable(ThemeManager.getInstance()
				.getResourceProvider().getDrawable("download_addon_item.xml"));
	}

	public final void bind(BarItemData itemData) {
		iconBitmap = itemData.icon;
		BitmapDrawable bitmapdrawable = new BitmapDrawable(iconBitmap);
		ThemeManager.getInstance().getResourceProvider()
				.applyTheme(bitmapdrawable);
		iconView.setImageDrawable(bitmapdrawable);
		// The trailing newline means even a one-line title takes up two lines under the two-line
		// limit.
		titleView.setText((new StringBuilder()).append(itemData.title).append('\n')
				.toString());
	}

	public final void updateTheme() {
		// Called from the grid's refreshItems; it expects bind to have run, since it rebuilds the
		// icon from iconBitmap.
		ResourceProvider provider = ThemeManager.getInstance()
				.getResourceProvider();
		titleView.setTextColor(ResourceProvider
				.getColor("download_addon_item_text_color"));
		BitmapDrawable bitmapdrawable = new BitmapDrawable(iconBitmap);
		provider.applyTheme(bitmapdrawable);
		iconView.setImageDrawable(bitmapdrawable);
		setBackgroundDrawable(provider.getDrawable("download_addon_item.xml"));
	}
}
