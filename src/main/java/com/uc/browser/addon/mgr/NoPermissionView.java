/*
 * Builds the fixed screen shown when an add-on has no permission list to display. It is an image
 * and a message centered inside a scroll view, with a low-version notice between them when the
 * caller passes lowVersion. All content is set once in the constructor from theme drawables,
 * colors, dimensions and strings, and nothing changes afterwards.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

final class NoPermissionView extends BasePermissionView {
	private boolean lowVersion = false;
	private ImageView icon;
	/**
	 * Stays null when lowVersion is false.
	 */
	private TextView lowVersionText;
	private TextView noPermissionText;

	public NoPermissionView(Context context, boolean lowVersion) {
		super(context);
		
		this.lowVersion = lowVersion;
		
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		int color = ResourceProvider.getColor("addon_permission_window_bg");
		this.setBackgroundColor(color);
		this.setOrientation(LinearLayout.VERTICAL);
		
		ScrollView sv = new ScrollView(context);
		Utilities.setVerticalScrollbarThumb(sv, resourceProvider.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setScrollViewEdgeGlow(sv, resourceProvider.getDrawable("overscroll_edge.png"), resourceProvider.getDrawable("overscroll_glow.png"));
		
		this.addView(sv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		LinearLayout layout = new LinearLayout(context);
		// FrameLayout params are used because ScrollView is a FrameLayout holding one child.
		// Gravity CENTER centers the content column within it.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layoutParams.gravity = Gravity.CENTER;
		
		sv.addView(layout, layoutParams);
		
		// From here on the name ResourceProvider means this local, because Java prefers a variable
		// over a type with the same name. The getColor and getDimension calls below written as
		// ResourceProvider.x are made through it.
		ResourceProvider ResourceProvider = ThemeManager.getInstance().getResourceProvider();
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		icon = new ImageView(context);
		iconParams.gravity = Gravity.CENTER_HORIZONTAL;
		icon.setLayoutParams(iconParams);
		icon.setImageDrawable(ResourceProvider.getDrawable("addon_permission_no_perimission.png"));
		layout.addView(icon);
		
		resourceProvider = ThemeManager.getInstance().getResourceProvider();
		LinearLayout.LayoutParams lowVersionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Without lowVersion, the icon is followed directly by the no-permission text.
		if (lowVersion) {
			lowVersionParams.gravity = Gravity.CENTER_HORIZONTAL;
			lowVersionParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.addon_permission_window_no_permission_low_version_text_marginTop);
			
			lowVersionText = new TextView(context);
			lowVersionText.setText(resourceProvider.getString(1306));
			lowVersionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceProvider.getDimension(R.dimen.addon_permission_window_no_permission_low_version_text_size));
			lowVersionText.setTextColor(ResourceProvider.getColor("addon_permission_window_no_permission_low_version_color"));
			lowVersionText.setGravity(Gravity.CENTER);
			lowVersionText.setLayoutParams(lowVersionParams);
			layout.addView(lowVersionText);
		} 
		
		// The no-permission text is always added last, below the icon and any low-version notice.
		LinearLayout.LayoutParams noPermissionTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		noPermissionTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		noPermissionTextParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.addon_permission_window_no_permission_text_marginTop);
		noPermissionText = new TextView(context);
		noPermissionText.setText(ThemeManager.getInstance().getResourceProvider().getString(1305));
		noPermissionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceProvider.getDimension(R.dimen.addon_permission_window_no_permission_text_size));
		noPermissionText.setTextColor(ResourceProvider.getColor("addon_permission_window_no_permission_color"));
		noPermissionText.setGravity(Gravity.CENTER);
		noPermissionText.setLayoutParams(noPermissionTextParams);
		layout.addView(noPermissionText);
	}

}
