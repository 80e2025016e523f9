/*
 * Builds the empty-shelf guide: a search button and two text lines, each of which triggers the
 * action listener's onAddClick when tapped. The constructor inflates the layout, registers itself
 * as the click listener for all three views, fills in the texts and applies the theme. applyTheme
 * can be called again later to restyle the guide. setActionListener may come after construction,
 * because the listener is read only at click time.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class SearchGuideView implements View.OnClickListener {

	private BookActionListener listener = null;
	private int viewId = 0;

	private LinearLayout container = null;
	private ImageButton searchButton = null;

	private TextView line1 = null;
	private TextView line2 = null;

	private ResourceProvider theme = null;
	
	public SearchGuideView(Context context) {
		theme = ThemeManager.getInstance().getResourceProvider();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so callers place getView() themselves.
		container = (LinearLayout)inflater.inflate(R.layout.novel_bookshelf_searchguide, null);
		
		//search button
		searchButton = (ImageButton)container.findViewById(R.id.novel_bookshelf_searchguide);
		searchButton.setOnClickListener(this);
		
		//text
		line1 = (TextView)container.findViewById(R.id.novel_bookshelf_searchguide_line1);
		line2 = (TextView)container.findViewById(R.id.novel_bookshelf_searchguide_line2);		
		line1.setOnClickListener(this);
		line2.setOnClickListener(this);
		line1.setText(ResourceProvider.getString(166));
		line2.setText(ResourceProvider.getString(167));
		
		applyTheme();
	}
	
	public final void applyTheme() {
		//update resource provider
		theme = ThemeManager.getInstance().getResourceProvider();
		
		//background and image
		container.setBackgroundColor(ResourceProvider.getColor("novel_bookshelf_bg"));
		searchButton.setBackgroundDrawable(theme.getDrawable("bookshelf_empty_selector.xml"));
		
		//text
		line1.setTextColor(ResourceProvider.getColor("novel_bookshelf_non_text_color"));
		line2.setTextColor(ResourceProvider.getColor("novel_bookshelf_non_text_color"));
	}
	
	public final View getView() {
		return container;
	}
	
	public final void setActionListener(BookActionListener cbk) {
		listener = cbk;
	}

	/**
	 * Sets the fixed id on the root view; repeated calls have no further effect.
	 */
	public final void assignViewId() {
		viewId = 4102;
		if (container != null) {
			container.setId(viewId);
		}
	}

	@Override
	public final void onClick(View view) {
		if (listener != null) {
			listener.onAddClick();
		}
	}

}
