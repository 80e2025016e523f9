/*
 * Builds the fixed screen shown for a built-in add-on. It is an image, a title and a second text
 * line, stacked and centered in a scroll view, with no per-permission data or controls. Everything
 * is set once in the constructor from theme drawables, colors, dimensions and strings.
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

public final class UcAddonPermissionView extends BasePermissionView {
	private ImageView icon;
	private TextView titleView = null;
	private TextView trustView;
	
	public UcAddonPermissionView(Context context) {
		super(context);
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		
		int color = ResourceProvider.getColor("addon_permission_window_bg");
		this.setBackgroundColor(color);
		this.setOrientation(LinearLayout.VERTICAL);
		
		// The scroll view fills the whole view. Its scrollbar thumb and overscroll edge and glow
		// come from theme drawables, the same way as in the other permission views.
		ScrollView sv = new ScrollView(context);
		Utilities.setVerticalScrollbarThumb(sv, resourceProvider.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setScrollViewEdgeGlow(sv, resourceProvider.getDrawable("overscroll_edge.png"), resourceProvider.getDrawable("overscroll_glow.png"));
		
		this.addView(sv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		LinearLayout layout = new LinearLayout(context);
		// FrameLayout params because ScrollView lays out its single child as a FrameLayout does.
		// Gravity CENTER centers the column.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layoutParams.gravity = Gravity.CENTER;
		
		sv.addView(layout, layoutParams);
		
		// This local hides the ResourceProvider type for the rest of the constructor, so the
		// ResourceProvider.getColor and getDimension calls below go through it.
		ResourceProvider ResourceProvider = ThemeManager.getInstance().getResourceProvider();
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.gravity = Gravity.CENTER_HORIZONTAL;
		icon = new ImageView(context);
		icon.setLayoutParams(iconParams);
		icon.setImageDrawable(ResourceProvider.getDrawable("addon_permission_builtin.png"));
		layout.addView(icon);
		
		// The lowercase resourceProvider is fetched again here and used only for the text sizes,
		// while margins and colors go through the local above.
		resourceProvider = ThemeManager.getInstance().getResourceProvider();
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.addon_permission_window_uc_addon_title_marginTop);
		titleParams.gravity = Gravity.CENTER_HORIZONTAL;
		titleView = new TextView(context);
		titleView.setText(ThemeManager.getInstance().getResourceProvider().getString(1307));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceProvider.getDimension(R.dimen.addon_permission_window_uc_addon_title_text_size));
		titleView.setTextColor(ResourceProvider.getColor("addon_permission_window_uc_addon_title_color"));
		titleView.setGravity(Gravity.CENTER);
		titleView.setLayoutParams(titleParams);
		layout.addView(titleView);
		
		// The second line sits below the title, separated by its own top margin, and like the
		// title it is centered horizontally.
		LinearLayout.LayoutParams trustParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		trustParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.addon_permission_window_uc_addon_trust_marginTop);
		trustParams.gravity = Gravity.CENTER_HORIZONTAL;
		trustView = new TextView(context);
		trustView.setText(ThemeManager.getInstance().getResourceProvider().getString(1308));
		trustView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resourceProvider.getDimension(R.dimen.addon_permission_window_uc_addon_trust_text_size));
		trustView.setTextColor(ResourceProvider.getColor("addon_permission_window_uc_addon_trust_color"));
		trustView.setGravity(Gravity.CENTER);
		trustView.setLayoutParams(trustParams);
		layout.addView(trustView);
	}

}
