/*
 * Base for title bar suggestion items: subclasses build their view in createView, using a lazily
 * created inflater, a callback, a click listener, and a shared helper for two-color pressed
 * backgrounds.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;

public abstract class TitleBarItem {

	/**
	 * Builds a selector from two named colors, using the highlight color for the pressed state and
	 * the normal color under an empty state set added after it. The result goes through the
	 * resource provider's transformDrawable before it is returned.
	 */
	protected static Drawable createStateDrawable(String normalColor, String highLightColor){
		ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
	    SelectorDrawable drawable = new SelectorDrawable();
	    Drawable focused = new ColorDrawable(ResourceProvider.getColor(highLightColor));
	    int[] state_focused = new int[] {android.R.attr.state_pressed};
	    drawable.addStateDrawable(state_focused, focused);
	    Drawable def = new ColorDrawable(ResourceProvider.getColor(normalColor));
	    drawable.addStateDrawable(new int[] {}, def);
	    rp.transformDrawable(drawable);
	    return drawable;
	    }
	protected LayoutInflater inflater;
	protected InputItemListener callback;
	protected String title = null;
	protected SuggestItem panel;
	protected View.OnClickListener clickListener = null;
	
	/**
	 * Creates the inflater once; later calls keep the first one even if they pass a different
	 * context.
	 */
	protected final void initInflater(Context context) {
		if (inflater == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	protected final void setCallback(InputItemListener cb) {
		this.callback = cb;
	}
	
	protected abstract View createView();
}
