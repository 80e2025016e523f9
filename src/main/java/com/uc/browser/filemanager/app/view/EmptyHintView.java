/*
 * Shows a centered, themed text hint on a colored background for an empty state. The background
 * color and text are read from the theme's resource provider once, in the constructor, with no
 * theme listener.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;

public final class EmptyHintView extends RelativeLayout {

	public EmptyHintView(Context context) {
		super(context);
		setBackgroundColor(ThemeManager.getInstance().getResourceProvider()
				.getColor("filemanager_file_empty_background_color"));
		TextView desc = new TextView(context);
		desc.setText(ThemeManager.getInstance().getResourceProvider()
				.getString(582));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(desc, params);
	}
}
