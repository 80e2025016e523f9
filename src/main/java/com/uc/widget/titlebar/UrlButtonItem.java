/*
 * Suggestion row with one labelled button. The constructor inflates the layout, fixes it at full
 * width and item height, finds the label and attaches an ItemClickListener that calls the
 * callback's onShow. refreshView applies the theme: a delete icon through a SelectorDrawable,
 * string 391 as the label, the button text color, and a background that switches between default
 * and pressed colors.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;

public final class UrlButtonItem extends SuggestionItemBase {
	private RelativeLayout rootView = null;
	private int itemHeight;
	private TextView label;

	public UrlButtonItem(Context context) {
		initContext(context);
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.address_input_listview_urlbtn_item, null);
		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		itemHeight = (int) com.uc.framework.resources.ResourceProvider.getDimension(R.dimen.address_input_view_list_view_item_height);
		
		// -1 is MATCH_PARENT, so the row fills the list width.
		rootView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
		label = ((TextView) rootView.findViewById(R.id.text));
		clickListener = new ItemClickListener(this);
		rootView.setOnClickListener(clickListener);
	}

	@Override
	public final View getView() {
		return rootView;
	}

	@Override
	protected final void refreshView() {
		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		com.uc.framework.resources.ResourceProvider resources = com.uc.framework.resources.ThemeManager
				.getInstance().getResourceProvider();
		com.uc.framework.resources.SelectorDrawable selector = new com.uc.framework.resources.SelectorDrawable();
		if (("url_list_delete_icon.png").length() > 0) {
			// An empty state set matches every state, so the icon shows whether or not the row is
			// pressed.
			int states[] = new int[] {};
			selector.addState(states, resources.getDrawable("url_list_delete_icon.png"));
		}
		label.setCompoundDrawablesWithIntrinsicBounds(selector, null, null,
				null);
		label.setText(com.uc.framework.resources.ResourceProvider.getString(391));
		label.setTextColor(com.uc.framework.resources.ResourceProvider
				.getColor("address_input_view_top_btn_default"));
		android.graphics.drawable.Drawable listItemDrawable = createColorStateDrawable(
				"address_input_view_listitem_default",
				"address_input_view_listitem_pressed");
		rootView.setBackgroundDrawable(listItemDrawable);
	}
}
