/*
 * Suggestion row showing a search icon and a themed string followed by the quoted query. Both
 * constructors run initContext, initView, refreshView and bindClickListener in that order, because
 * refreshView styles the view and the listener attaches to it. One constructor inflates a fresh
 * layout, the other wraps a recycled TextView.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.bp.R;

public final class SuggestTextItem extends SuggestionItemBase {
	private TextView textView = null;

	public SuggestTextItem(Context context, String title) {
		super();
		initContext(context);
		this.title = title;
		initView((View) null);
		refreshView();
		bindClickListener();
	}

	public SuggestTextItem(TextView view, String text) {
		super();
		textView = view;
		title = text;
		initContext(view.getContext());
		initView(view);
		refreshView();
		bindClickListener();
	}

	/**
	 * A null view means a new layout is inflated with no parent.
	 */
	private void initView(View view) {
		if (view == null) {
			textView = (TextView) inflater
					.inflate(R.layout.address_input_listview_bottom_item,
							null);
		} else {
			textView = (TextView) view;
		}
	}

	@Override
	public final View getView() {
		return textView;
	}

	@Override
	protected final void refreshView() {
		com.uc.framework.resources.ResourceProvider res = com.uc.framework.resources.ThemeManager
				.getInstance().getResourceProvider();
		// Rebuilds the view if it is missing, so styling never runs on null.
		if (textView == null) {
			initView((View) null);
		}
		Drawable searchIcon = res.getDrawable("search_bar_icon.png");
		searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(),
				searchIcon.getIntrinsicHeight());
		textView.setCompoundDrawables(searchIcon, null, null, null);
		com.uc.framework.resources.ThemeManager.getInstance().getResourceProvider();
		// String 306 followed by the title in double quotes, e.g. title abc gives the string then
		// "abc".
		textView.setText(com.uc.framework.resources.ResourceProvider.getString(306)
				+ "\"" + title + "\"");
		textView
				.setTextColor(createTextColorList(
						"address_input_view_bottom_text_default",
						"address_input_view_bottom_text_pressed"));
		// Background and text colors switch between default and pressed theme colors.
		setBackground(createColorStateDrawable(
				"address_input_view_listitem_default",
				"address_input_view_listitem_pressed"));
	}

	private void bindClickListener() {
		clickListener = new SuggestTextClickListener(this);
		textView.setOnClickListener(clickListener);
	}
}
