/*
 * An image grid cell whose bottom bar is a single centered, ellipsized title text inside a frame.
 * The bottom bar and title are created lazily, once each, and the constructor calls initBottomBar
 * after the superclass constructor to set the title's size and color from the theme.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class ImageGridItemView extends ImageItemView {
	private TextView title;
	private FrameLayout container;
	
	public ImageGridItemView(Context context, FileEntry entry,
			ItemSelectionListener listener, boolean selectionEnabled) {
		super(context, entry, listener, selectionEnabled);
		initBottomBar();
	}

	@Override
	public final void initBottomBar() {
		// The superclass setup runs first; afterwards the title's text size and color are
		// overridden here.
		super.initBottomBar();
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		// Unit 0 sets the text size in pixels.
		getClickButton().setTextSize(0,
				(int) resourceProvider.
				getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_title_text_size));
		getClickButton().setTextColor(resourceProvider.getColor("filemanager_folder_grid_view_item_view_title_text_color"));
	}

	public final TextView getClickButton() {
		if (title == null) {
			title = new TextView(getContext());
			title.setGravity(Gravity.CENTER);
			title.setSingleLine();
			title.setEllipsize(TextUtils.TruncateAt.END);
		}
		return title;
	}

	@Override
	public final ViewGroup createBottomBar() {
		// Built once; later calls return the same frame with the title already inside.
		if (this.container == null) {
			this.container = new FrameLayout(this.getContext());
			FrameLayout container = this.container;
			TextView clickButton = this.getClickButton();
			// The title fills the frame, inset by themed left and right margins.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
			ThemeManager.getInstance().getResourceProvider();
			params.leftMargin = ((int) ResourceProvider
					.getDimension(R.dimen.filemanager_image_file_grid_view_item_view_title_left_margin));
			params.rightMargin = ((int) ResourceProvider
					.getDimension(R.dimen.filemanager_image_file_grid_view_item_view_title_right_margin));
			container.addView(clickButton, params);
		}
		return this.container;
	}
}
