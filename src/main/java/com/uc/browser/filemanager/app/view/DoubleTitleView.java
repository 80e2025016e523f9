/*
 * Builds a title bar that shows two single-line texts side by side inside a centered container
 * whose width depends on screen orientation. The constructor nests the title and subtitle views in
 * the container, applies the theme colors and background, and registers for theme and orientation
 * events. notify reapplies colors on a theme change and recomputes the container's layout params
 * on an orientation change. The lazy getters create each child once, so repeated calls return the
 * same view.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class DoubleTitleView extends RelativeLayout implements NotificationListener {
	private RelativeLayout container;
	private TextView title;//第一个TextView
	private TextView subtitle;//第二个TextView

	public DoubleTitleView(Context context) {
		super(context);
		RelativeLayout layout = getContainer();
		LayoutParams params = createContainerParams();
		addView(layout, params);
		layout = getContainer();
		TextView textView = getSubtitleView();
		params = new LayoutParams(-2, -2);
		// Rule 11 is ALIGN_PARENT_RIGHT, so the subtitle is pinned to the container's right edge.
		params.addRule(11);
		layout.addView(textView, params);
		layout = getContainer();
		textView = getTitleView();
		params = new LayoutParams(-2, -2);
		// The title is laid out left of id 101011, the id getSubtitleView assigns, so changing
		// either id breaks the pairing.
		params.addRule(RelativeLayout.LEFT_OF, 101011);
		layout.addView(textView, params);
		applyTheme();
		EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
		EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_ORIENTATION_CHANGED);
	}

	private RelativeLayout getContainer(){
		if (container==null){
			container = new RelativeLayout(mContext);
			// Gravity 17 is CENTER, so the texts sit centered within the container.
			container.setGravity(17);
		}
		return container;
	}
	
	private TextView getTitleView(){
		if (this.title==null){
			title = new TextView(mContext);
			title.setId(101010);
			// Unit 0 is COMPLEX_UNIT_PX, so the themed dimension is applied as raw pixels.
			title.setTextSize(0,
					ThemeManager.getInstance().getResourceProvider().
					getDimension(R.dimen.property_title_text_size));
			title.setSingleLine();
			title.setEllipsize(TextUtils.TruncateAt.END);
		}
		return title;
	}
	
	private TextView getSubtitleView(){
		if (this.subtitle==null){
			subtitle = new TextView(this.mContext);
			subtitle.setId(101011);
			subtitle.setTextSize(0, 
					ThemeManager.getInstance().getResourceProvider().
					getDimension(R.dimen.property_title_text_size));
			subtitle.setSingleLine();
		}
		return subtitle;
	}
	
	private static RelativeLayout.LayoutParams createContainerParams(){
		int res;
		// Orientation 1 selects the portrait width; any other value falls back to the landscape
		// width.
		if (1 == Utilities.getOrientation())
			res = R.dimen.filemanager_classification_view_title_width_on_screen_portrait;
		else 
			res = R.dimen.filemanager_classification_view_title_width_on_screen_landscape;
		ThemeManager.getInstance().getResourceProvider();
		int v = (int) ResourceProvider.getDimension(res);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(v, -2);
		// Rule 13 centers the fixed-width container in this view, while its height wraps the
		// texts.
		params.addRule(13);
		return params;
	}

	private void applyTheme(){
		ResourceProvider resourceProvider = ThemeManager.getInstance().
				getResourceProvider();
		getTitleView().setTextColor(
				ResourceProvider.getColor("defaultwindow_title_text_color"));
		getSubtitleView().setTextColor(
				ResourceProvider.getColor("defaultwindow_title_text_color"));
		setBackgroundDrawable(resourceProvider.
				getDrawable("titlebar_bg.fixed.9.png"));
	}
	
	public final void setTitles(String left, String right){
		getTitleView().setText(left);
		getSubtitleView().setText(right);
	}
	
	@Override
	public final void notify(AppEvent appEvent) {
		if (EventDispatcher.EVENT_THEME_CHANGED == appEvent.type){
			applyTheme();
		}else if (EventDispatcher.EVENT_ORIENTATION_CHANGED == appEvent.type){
			// Freshly computed params are reapplied so the container width follows the new
			// orientation.
			updateViewLayout(getContainer(), 
					createContainerParams());
		}
	}
}
