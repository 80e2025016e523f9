/*
 * Builds one menu cell as a vertical LinearLayout, with an icon above a label; either part is
 * hidden when it is not given. The icon and the text color come either from a drawable passed in
 * directly or from names resolved through the theme's ResourceProvider when refreshResources is
 * called, so an item built from names shows no icon until that call. A static selector, keyed by
 * theme, is shared by all items and handed out as mutated copies for backgrounds. showTip and
 * hideTip toggle a small tip drawable, which onSizeChanged places at the top-right and onDraw
 * paints.
 */
package com.uc.widget.panel.menupanel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;

public final class MenuItemView extends LinearLayout {
	private int itemId = 0;
	private int tipWidth = 0;
	private int tipHeight = 0;
	/**
	 * Painted only while tipShown is true and this is non-null; its bounds come from tipBounds
	 * whenever the view size changes.
	 */
	private Drawable tipDrawable = null;
	private Rect tipBounds = new Rect();
	private boolean tipShown = false;
	/**
	 * Inset from the right and top edges used when placing the tip, read from dimension resources
	 * in initView.
	 */
	private int tipOffsetX = 0;
	private int tipOffsetY = 0;
	
	private TextView textView;
    private ImageView iconView;
	/**
	 * Shared by every instance; rebuilt only when it is still null or the theme key differs from
	 * sThemeKey.
	 */
	private static SelectorDrawable sBackgroundDrawable;
	private static String sThemeKey;
	private String iconResName;
	private String groupResName;
	private String bgSelectorName;
	private String textColorSelectorName;
	
	public MenuItemView(Context context, int itemId, Drawable iconDrawable, String label) {
		super(context);
		initView(context, itemId, iconDrawable, null, null, label);
	}
	
	public MenuItemView(Context context, int itemId, String iconName, String groupName, String label) {
		super(context);
		initView(context, itemId, null, iconName, groupName, label);
	}

	/**
	 * Shared by both constructors. Passing a drawable skips the name lookup, while passing names
	 * leaves icon loading to refreshResources.
	 */
	private void initView(Context context, int itemId, Drawable iconDrawable, String iconName, String groupName, String label) {
		setOrientation(LinearLayout.VERTICAL);
    	setGravity(Gravity.CENTER_HORIZONTAL);
    	
		Resources res = this.getResources();
		this.itemId = itemId;
		this.iconResName = iconName;
		this.groupResName = groupName;
		this.bgSelectorName = "menuitem_bg_selector.xml";
		
		iconView = new ImageView(context);
		textView = new TextView(context);
		
		tipWidth = (int) res.getDimension(R.dimen.update_tip_size);
		tipHeight = (int) res.getDimension(R.dimen.update_tip_size);
		
		// GONE removes the icon from layout entirely; an icon given only by name stays visible but
		// empty until refreshResources loads it.
		if (this.iconResName==null && iconDrawable==null) {
			iconView.setVisibility(View.GONE);
		} else if(iconDrawable != null){
			setIconDrawable(iconDrawable);
		}
		if (label == null) {
			textView.setVisibility(View.GONE);
		} else {
			// The selector name is set only for labelled items, so refreshResources leaves the
			// text color of unlabelled items alone.
			textColorSelectorName = "menuitem_text_color_selector.xml";
			setLabel(label);
			textView.setMaxLines(2);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.mainmenu_item_textsize));
		}
		
		LayoutParams lParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		lParam.topMargin = (int) res.getDimension(R.dimen.mainmenu_item_image_margin_top);
		addView(iconView, lParam);
		LayoutParams lParam2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.MATCH_PARENT);
		lParam2.topMargin = (int) res.getDimension(R.dimen.mainmenu_item_text_margin_top);
		addView(textView, lParam2);
		tipOffsetX = (int) res.getDimension(R.dimen.update_tip_right_offset_menuitem);
		tipOffsetY = (int) res.getDimension(R.dimen.update_tip_top_offset_menuitem);
	}
	
	/**
	 * Resolves names against the current theme, so calling it again after a theme change reloads
	 * the icon and text color. With a group name, the icon is looked up inside that group's
	 * DrawableResource; otherwise the icon name is fetched directly. A null icon leaves the old
	 * one in place because setIconDrawable ignores null.
	 */
	public void refreshResources() {
		ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
		
		if (groupResName != null && iconResName != null) {
			DrawableResource dRes = (DrawableResource) rp.getDrawable(groupResName);
			Drawable d = dRes.getDrawable(iconResName);
			setIconDrawable(d);
		} else if (iconResName != null) {
			Drawable d = rp.getDrawable(iconResName);
			setIconDrawable(d);
		}
		
		if (textColorSelectorName != null) {
			ColorStateList textColor = createTextColorList();
			// Falls back to the named selector resource when createTextColorList returns null,
			// which happens whenever the selector name is not the one it builds in code.
			if (textColor == null) textColor = ResourceProvider.getColorStateList(textColorSelectorName);
			textView.setTextColor(textColor);
		}
	}
	
	public void setItemId(int id) {
		itemId = id;
	}
	
	public int getItemId() {
		return itemId;
	}
	
	public void setIconDrawable(Drawable drawable) {
		if (drawable != null) {
			iconView.setImageDrawable(drawable);
		}
	}
	
	public String getIconResName() {
		return iconResName;
	}
	
	public void setIconResName(String resName) {
		iconResName = resName;
	}
	
	public String getGroupResName() {
		return groupResName;
	}
	public String getBgSelectorName() {
		return bgSelectorName;
	}
	
    /**
     * This drawable IS NOT SHARED -- you can safely call setBounds() and setAlpha().
     */
	public SelectorDrawable createBackgroundDrawable() {
		// Only the built-in background name is handled here; any other name returns null.
		if (!"menuitem_bg_selector.xml".equals(bgSelectorName)) {
			return null;
		}
		
		ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
		String key = rp.getThemeKey();
		SelectorDrawable selector;
		// A null theme key keeps the cached selector, so only a real, different key forces a
		// rebuild.
		if (sBackgroundDrawable == null || (key != null && !key.equals(sThemeKey))) {
			sThemeKey = rp.getThemeKey();
			selector = new SelectorDrawable();
			// One touch drawable serves the pressed-and-enabled, focused and selected states.
			Drawable focus = rp.getDrawable("menuitem_bg_touch.9.png");
			selector.addStateDrawable(View.PRESSED_ENABLED_STATE_SET, focus);
			selector.addStateDrawable(new int[] {android.R.attr.state_focused}, focus);
			selector.addStateDrawable(new int[] {android.R.attr.state_selected}, focus);
			sBackgroundDrawable = selector;
		}
		
		return (SelectorDrawable) sBackgroundDrawable.getConstantState().newDrawable().mutate();
	}
	
	public ColorStateList createTextColorList() {
		if (!"menuitem_text_color_selector.xml".equals(textColorSelectorName)) {
			return null;
		}
		ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
		int defaultColor = ResourceProvider.getColor("mainmenu_item_text_default_color");
		
        // A ColorStateList uses the first entry whose states match, so order matters. A disabled
        // item that is also selected gets the default color because selected comes first, and the
        // empty set must stay last as the catch-all.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_selected }, // selected
                new int[] { android.R.attr.state_focused }, // focused
                new int[] { android.R.attr.state_pressed }, // pressed
                new int[] { -android.R.attr.state_enabled }, // disabled
                new int[] { } // enabled
        };
        int[] colors = new int[] {
        		defaultColor,
        		defaultColor,
        		defaultColor,
        		ResourceProvider.getColor("mainmenu_item_text_disabled_color"),
        		defaultColor,
        };
        return new ColorStateList(states, colors);
	}
	
	public void setLabel(String label) {
		textView.setText(label);
	}
	
	public void setLabelColor(ColorStateList color) {
		textView.setTextColor(color);
	}
	
	public String getTextColorSelectorName() {
		return textColorSelectorName;
	}
    
	/**
	 * Dims the icon to 64 of 255 alpha, about a quarter opacity, when disabled. The flag also goes
	 * to the label so its disabled color from the state list applies.
	 */
	@Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
        	iconView.setAlpha(255);
        } else {
        	iconView.setAlpha(64);
        }
        textView.setEnabled(enabled);
        super.setEnabled(enabled);
    }
    
    

	/**
	 * Only sets the flag and redraws; nothing appears unless tipDrawable is non-null.
	 */
	public void showTip() {
		tipShown = true;
		invalidate();
	}
	
	public void hideTip() {
		tipShown = false;
		invalidate();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Gravity.apply with RIGHT and TOP puts the tip's right edge tipOffsetX in from the right
		// and its top tipOffsetY down. For a 200 px wide view, a 20 px tip and a 5 px offset,
		// tipBounds spans x 175 to 195.
		if (tipDrawable != null && (w != oldw || h != oldh)) {
			// place the update tip at the top-right corner
			Rect bounds = new Rect(0, 0, getWidth(), getHeight());
			Gravity.apply(Gravity.RIGHT | Gravity.TOP, tipWidth, tipHeight, bounds, tipOffsetX, tipOffsetY, tipBounds);
			tipDrawable.setBounds(tipBounds);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// onDraw runs before the children are drawn, so the icon and label paint over the tip
		// where they overlap. The resource provider transforms the drawable on every draw before
		// it is painted.
		if (tipDrawable != null && tipShown) {
			ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
			rp.transformDrawable(tipDrawable);
			tipDrawable.draw(canvas);
		}
	}

}
