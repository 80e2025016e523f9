/*
 * Vertical container that builds the city dialog's list UI and writes each piece back onto the
 * owner dialog's fields. It makes a themed ListView with a CityListAdapter, placed inside a
 * RelativeLayout list holder, and a loading view with a centered ProgressBar. The list holder
 * starts hidden, so the dialog shows the loading view until showList is called.
 */
package com.uc.browser.homepage.weather.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.util.Utilities;

final class ListContainer extends LinearLayout {
	final CitySelectDialog owner;

	public ListContainer(CitySelectDialog owner, Context c) {
		super(c);
		this.owner = owner;
		setOrientation(1);
		ResourceProvider resourceProvider = owner.resources;
		int listHeight = (int) ResourceProvider.getDimension(
				R.dimen.weather_setting_listview_height);
		// MATCH_PARENT on both axes, used for the loading view.
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, -1);
        owner.listView = new ListView(this.mContext);
        owner.adapter = new CityListAdapter(owner);
        owner.listView.setAdapter(owner.adapter);
        // A zero cache colour hint keeps the list background transparent while scrolling, and a
        // zero divider height leaves rows unseparated.
        owner.listView.setCacheColorHint(0);
        owner.listView.setDividerHeight(0);
		ListView listView = owner.listView;
		owner.listView.setFadingEdgeLength(50);
		Utilities.setVerticalScrollbarThumb(listView, owner.resources.getDrawable("scrollbar_thumb.9.png"));
		ListView listView2 = owner.listView;
		Drawable top = owner.resources.getDrawable("overscroll_edge.png");
		Drawable bottom = owner.resources.getDrawable("overscroll_glow.png");
		Utilities.setAbsListViewEdgeGlow(listView2, top, bottom);
        owner.listHolder = new RelativeLayout(c);
		// The list's own height is the fixed listview dimension, separate from the container
		// height that the dialog changes with orientation.
		owner.listHolder.addView(owner.listView, new RelativeLayout.LayoutParams(-1, listHeight));
        owner.listHolder.setVisibility(8);
		addView(owner.listHolder);
        owner.loadingView = new RelativeLayout(this.mContext);
        ProgressBar progressBar = new ProgressBar(this.mContext);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(-2, -2);
        // 13 is RelativeLayout.CENTER_IN_PARENT.
        loadingParams.addRule(13);
		owner.loadingView.addView(progressBar, loadingParams);
		addView(owner.loadingView, listParams);
	}
}
