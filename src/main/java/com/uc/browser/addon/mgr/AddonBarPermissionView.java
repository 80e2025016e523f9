/*
 * Builds the permission screen for an add-on that declares permissions. The screen has a header
 * row with the add-on's icon and name on the left and a toggle button on the right, then a
 * divider, then a scrolling list of permissions. The constructor reads the add-on's permission map
 * once through buildPermissionItems. That pass collects name/detail entries for PermissionListView
 * and also sets the shared allowed flag. A click writes one state for all of the add-on's
 * permissions to the engine's ConfigStore, flips allowed, and has updateTrustButton restyle the
 * button. updateTrustButton depends on that earlier scan so the button matches the stored states.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.addon.adapter.PermissionRange;
import com.uc.addon.adapter.PermissionTable;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonWrapper;
import com.uc.addon.engine.ConfigStore;
import com.uc.addon.engine.EngineContext;
import com.uc.addon.engine.StringEntry;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

final class AddonBarPermissionView extends BasePermissionView implements View.OnClickListener {
	/**
	 * Starts true, so an empty or absent permission map leaves it true. It decides which style and
	 * text the button shows and which state the next click writes.
	 */
	private boolean allowed = true;
	private AddonWrapper addon;
	private Button trustButton;
	private ImageView addonIcon;
	private TextView addonName;
	
	public AddonBarPermissionView(Context context, AddonWrapper addon) {
		super(context);
		this.addon = addon;
		
		this.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout container = new RelativeLayout(getContext());
		container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int)ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.addon_permission_window_addonbar_height)));
		this.addView(container);
		
		ResourceProvider buttonProvider = ThemeManager.getInstance().getResourceProvider();
		Button button = new Button(getContext());
		button.setBackgroundDrawable(buttonProvider.getDrawable("dialog_highlight_button_bg_selector.xml"));
		button.setTextColor(ResourceProvider.getColor("dialog_highlight_button_text_default_color"));
		// This initial styling equals the not-allowed branch of updateTrustButton. The button is
		// restyled further down once the add-on info has been read.
		button.setText(ThemeManager.getInstance().getResourceProvider().getString(1303));
		button.setGravity(Gravity.CENTER);
		int buttonPadding = (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_trust_button_paddingHorizontal);
		button.setPadding(buttonPadding, 0, buttonPadding, (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_trust_button_paddingbot));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_permission_window_trust_button_text_size));
		trustButton = button;
		RelativeLayout.LayoutParams trustParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				(int)ResourceProvider.getDimension(R.dimen.addon_permission_window_trust_button_height));
		trustParams.setMargins(2, 0, (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_marginHorizontal), 0);
		trustParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		trustParams.addRule(RelativeLayout.CENTER_VERTICAL);
		trustButton.setLayoutParams(trustParams);
		container.addView(trustButton);
		trustButton.setOnClickListener(this);
		// The fixed id lets the info row be placed LEFT_OF the button, so a long add-on name is
		// cut with an ellipsis before it reaches the button.
		int trustButtonId = 101001;
		trustButton.setId(trustButtonId);
		
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		LinearLayout addonInfoLayout = new LinearLayout(getContext());
		addonInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		RelativeLayout iconLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconLayoutParams.setMargins((int)ResourceProvider.getDimension(R.dimen.addon_permission_window_addonbar_icon_marginLeft), 0,
				(int)ResourceProvider.getDimension(R.dimen.addon_permission_window_addonbar_icon_marginRight), 0);
		iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		addonInfoLayout.addView(iconLayout, iconLayoutParams);

		
		ImageView mask = new ImageView(getContext());
		int size = (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_addonbar_icon_mask_size);
		RelativeLayout.LayoutParams maskLayoutParams = new RelativeLayout.LayoutParams(size, size);
		maskLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mask.setBackgroundDrawable(resourceProvider.getDrawable("addon_mgr_listitem_icon_bg.png"));
		mask.setLayoutParams(maskLayoutParams);
		iconLayout.addView(mask);
		
		addonIcon = new ImageView(getContext());
		size = (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_addonbar_icon_size);
		RelativeLayout.LayoutParams addonIconLayoutParams = new RelativeLayout.LayoutParams(size, size);
		addonIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addonIcon.setLayoutParams(addonIconLayoutParams);
		iconLayout.addView(addonIcon);
		
		addonName = new TextView(getContext());
		addonName.setEllipsize(TextUtils.TruncateAt.END);
		addonName.setTextColor(ResourceProvider.getColor("addon_permission_window_addon_name_color"));
		addonName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_permission_window_addonbar_name_text_size));
		addonName.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams addonNameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the name whatever width the icon leaves in the row.
		addonNameLayoutParams.weight = 1;
		addonNameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		addonInfoLayout.addView(addonName, addonNameLayoutParams);
		
		RelativeLayout.LayoutParams addonInfoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addonInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		addonInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, trustButtonId);
		addonInfoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addonInfoLayout.setLayoutParams(addonInfoLayoutParams);
		container.addView(addonInfoLayout);
		
		ResourceProvider resourceProvider1 = ThemeManager.getInstance().getResourceProvider();
		ImageView v = new ImageView(getContext());
		LinearLayout.LayoutParams layoutParamns1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
		
		int margin = (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_divider_marginHorizontal);
		layoutParamns1.setMargins(margin, 0, margin, 0);
		
        v.setBackgroundDrawable(resourceProvider1.getDrawable("addon_permission_window_divider.9.png"));
        v.setLayoutParams(layoutParamns1);        
        this.addView(v);
        
        // The list is added only when at least one permission key maps to a PermissionRange.
        // buildPermissionItems returns null for a missing map, and it returns an empty list when
        // no key is recognized.
        if (addon != null) {
        	ArrayList permission = buildPermissionItems();
        	if (permission != null && permission.size() > 0) {
        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        		params.setMargins((int)ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.addon_permission_window_marginHorizontal), 0, 0, 0);
        		PermissionListView l = new PermissionListView(this.getContext());
        		l.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        		l.setPadding(0, (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_marginHorizontal), (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_marginHorizontal), 0);
        		this.addView(l, params);
        		l.setItems(permission);
        		l.renderItems();
        	}
        }
        
        int bgColor1 = ThemeManager.getInstance().getResourceProvider().getColor("addon_permission_window_bg");
        this.setBackgroundColor(bgColor1);
        
        // The icon is scaled one pixel larger in each direction, for example 48x48 becomes 49x49,
        // then passed through the theme's transformDrawable. updateTrustButton runs here, after
        // buildPermissionItems has already set allowed.
        if (addon != null && addon.getAddonInfo() != null) {
        	AddonInfo info = addon.getAddonInfo();
        	Bitmap bitmap = BitmapUtils.scaleBitmap(info.icon, info.icon.getWidth() + 1,
                    info.icon.getHeight() + 1);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            ThemeManager.getInstance().getResourceProvider().transformDrawable(drawable);
            addonIcon.setImageDrawable(drawable);
            addonName.setText(info.name);
            updateTrustButton();
        }
	}
	
	/**
	 * Chooses the plain style and string 1304 when allowed, otherwise the highlighted style and
	 * string 1303. Padding is set again afterwards because a new background drawable can replace
	 * the view's padding.
	 */
	private void updateTrustButton() {
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		if (allowed) {
			trustButton.setBackgroundDrawable(resourceProvider.getDrawable("dialog_button_bg_selector.xml"));
			trustButton.setTextColor(ResourceProvider.getColor("dialog_button_text_default_color"));
			trustButton.setText(resourceProvider.getString(1304));
		} else {
			trustButton.setBackgroundDrawable(resourceProvider.getDrawable("dialog_highlight_button_bg_selector.xml"));
			trustButton.setTextColor(ResourceProvider.getColor("dialog_highlight_button_text_default_color"));
			trustButton.setText(resourceProvider.getString(1303));
		}
		int marginBottom = (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_trust_button_paddingbot); 
		int padding = (int)ResourceProvider.getDimension(R.dimen.addon_permission_window_trust_button_paddingHorizontal);
		trustButton.setPadding(padding, 0, padding, marginBottom);
	}

	/**
	 * Walks only the values of the add-on's permission map. Each value's key is looked up in
	 * PermissionTable. A known key becomes a PermissionEntry whose name is the string at range.min
	 * and whose detail is the string at range.max. An unknown key adds no row but still counts
	 * toward allowed. Example: entries "always_allow" and "prohibit" give allowed false and at
	 * most two rows.
	 */
	private ArrayList buildPermissionItems() {
		HashMap p = this.addon.getPermissions();
    	
    	ArrayList items = null;
    	if (p != null) {
    		items = new ArrayList();
    		for (StringEntry entry : (Collection<StringEntry>) p.values()) {
    			// the add-on counts as allowed only while every permission is "always_allow"
    			allowed = (entry != null && "always_allow".equals(entry.getValue())) & allowed;
    			PermissionRange range = PermissionTable.getRange(entry.getKey());
    			if (range != null) {
    				PermissionEntry item = new PermissionEntry();
    				item.detail = ThemeManager.getInstance().getResourceProvider().getString(range.max);
    				item.name = ThemeManager.getInstance().getResourceProvider().getString(range.min);
    				
    				items.add(item);
    			}
    		}
    	}
    	
    	return items;
    }

	/**
	 * Writes the opposite of the current state for every permission of this add-on, keyed by its
	 * id, then flips the flag and restyles. Example: allowed true sends "prohibit", allowed
	 * becomes false, and the button takes the highlighted style with string 1303.
	 */
	@Override
	public final void onClick(View v) {
		if (v != trustButton) {
			return;
		}
		
		ConfigStore store = EngineContext.getAdapter().getEventBus();
		String enabled = "always_allow";
		if (allowed) {
			enabled = "prohibit";
		}
		store.setAllPermissionStates(addon.getAddonInfo().id, enabled);
		allowed = !allowed;
		updateTrustButton();
		
	}
}
