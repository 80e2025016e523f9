/*
 * Shows one permission as two stacked text lines, the name above the detail, with sizes and colors
 * taken from the theme.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class PermissionItemView extends LinearLayout {
	private TextView nameView;
	private TextView detailView;

	/**
	 * PermissionListView passes a PermissionEntry's name and detail here, and they are shown
	 * exactly as given.
	 */
	public PermissionItemView(Context context, String name, String detail) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);		
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		
		this.nameView = new TextView(getContext());
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceProvider.getDimension(R.dimen.addon_permission_window_permission_name_text_size));
		nameView.setTextColor(ResourceProvider.getColor("addon_permission_window_permission_name_color"));
		nameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.addView(nameView);
		
		resourceProvider = ThemeManager.getInstance().getResourceProvider();
		this.detailView = new TextView(getContext());
		detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceProvider.getDimension(R.dimen.addon_permission_window_permission_detail_text_size));
		detailView.setTextColor(ResourceProvider.getColor("addon_permission_dialog_permission_detail_color"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the detail line has margins. Its top margin spaces it from the name, and its bottom
		// margin separates this item from the next one in the list.
		layoutParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.addon_permission_window_permission_detail_marginTop);
		layoutParams.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.addon_permission_window_permission_item_marginBottom);
		detailView.setLayoutParams(layoutParams);
		this.addView(detailView);
		
		nameView.setText(name);
		detailView.setText(detail);
	}

}
