/*
 * Draws one shortcut cell: an icon with a state-dependent drawable, plus a title. The constructor
 * inflates the cell layout once and keeps its title and icon views. bind then fills those views
 * from a ShortcutItem each time the adapter shows or recycles this view.
 */
package com.uc.widget.panel.shortcut;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class ShortcutItemView extends LinearLayout {
	private TextView titleView;
	private ImageView iconView;
	
	public ShortcutItemView(Context context) {
		super(context);
		ThemeManager.getInstance().getResourceProvider();
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.shortcut_panel_item, null);
        titleView = (TextView)layout.findViewById(R.id.shortcut_panel_item_title);
        titleView.setTextColor(ResourceProvider.getColor("shortcut_panel_engine_name_color"));
        iconView = (ImageView)layout.findViewById(R.id.shortcut_panel_item_icon);
        setGravity(17);
        iconView.setLayoutParams(new LinearLayout.LayoutParams((int) ResourceProvider.getDimension(R.dimen.shortcut_panel_item_search_image_size),
        		(int) ResourceProvider.getDimension(R.dimen.shortcut_panel_item_search_image_size)));
        // The inflated layout becomes a child of this view, sized by the item width and height
        // dimensions.
        addView(layout, new LinearLayout.LayoutParams((int) ResourceProvider.getDimension(R.dimen.shortcut_panel_item_width),
        		(int) ResourceProvider.getDimension(R.dimen.shortcut_panel_item_height)));
	}

	public final void bind(ShortcutItem shortcutItem) {
		// The item's string fields are used as drawable names here: subtitle for the pressed,
		// focused and selected states, iconName for disabled, and title for the default state.
		StateListDrawable stateListDrawable = new StateListDrawable();
		ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
		stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, provider.getDrawable(shortcutItem.getSubtitle()));
		stateListDrawable.addState(FOCUSED_STATE_SET, provider.getDrawable(shortcutItem.getSubtitle()));
		stateListDrawable.addState(SELECTED_STATE_SET, provider.getDrawable(shortcutItem.getSubtitle()));
		// Without an icon name, a disabled item falls through to the default drawable.
		if(shortcutItem.getIconName() != null) {
			stateListDrawable.addState(new int[] {-android.R.attr.state_enabled}, provider.getDrawable(shortcutItem.getIconName()));
		}
		// The empty state set matches every state, so it must stay last, because a state list uses
		// the first entry that matches.
		stateListDrawable.addState(new int[0], provider.getDrawable(shortcutItem.getTitle()));
		if (shortcutItem.isCacheable()) {
			provider.transformDrawable(stateListDrawable);
		}
		iconView.setImageDrawable(stateListDrawable);
		titleView.setEnabled(shortcutItem.isEnabled());
		// The title text shows the item's itemId string.
		titleView.setText(shortcutItem.getItemId());
		iconView.setEnabled(shortcutItem.isEnabled());
		// The view id is set to the item's click count.
		setId(shortcutItem.getClickCount());
	}
}
