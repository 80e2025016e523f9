/*
 * Pops a grid of shortcuts down from an anchor point. Callers fill it with addItem, whose returned
 * index is the position later passed to ShortcutListener.onItemSelected. detachFromLayer sets the
 * column count and installs a fresh ShortcutAdapter over the item list. resizeToScreenWidth builds
 * the slide-in and slide-out animations and places the panel at the anchor's y. Theme changes,
 * arriving through notify or onThemeChanged, restyle the grid and frame and then rebuild the
 * adapter.
 */
package com.uc.widget.panel.shortcut;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutPanel extends AbstractPanel implements AdapterView.OnItemClickListener {
	private LinearLayout rootView; 
	private byte columnCount = 5;
	private Point anchor;

	private List items = new ArrayList();
	private GridView gridView = null;
	private static final Interpolator showInterpolator = new ShowInterpolator();
	private ShortcutListener itemListener = null;
	private TextView titleView = null;

	public ShortcutPanel(Context context, String title) {
		super(context);
		ThemeManager.getInstance().getResourceProvider();
		rootView = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.shortcut_panel, null);
		gridView = (GridView) rootView.findViewById(R.id.shortcut_panel_container);
        gridView.setVerticalFadingEdgeEnabled(false);
        gridView.setOnItemClickListener(this);
        setLongClickable(true);
        columnCount = 5;
        gridView.setHorizontalSpacing((int) ResourceProvider.getDimension(R.dimen.shortcut_panel_item_search_horizontalSpacing));
        gridView.setVerticalSpacing((int) ResourceProvider.getDimension(R.dimen.shortcut_panel_item_search_verticalSpacing));
        titleView = (TextView) rootView.findViewById(R.id.shortcut_panel_title);
        titleView.setText(title);
        // In the international build the title and its divider line are hidden.
        if (SettingModel.isInternationalVersion()) {
        	titleView.setVisibility(View.GONE);
        	rootView.findViewById(R.id.shortcut_panel_frame_line).setVisibility(View.GONE);
        }
        gridView.setPadding((int) ResourceProvider.getDimension(R.dimen.shortcut_panel_search_padding_left), (int) ResourceProvider.getDimension(R.dimen.shortcut_panel_search_padding_top), 
        		(int) ResourceProvider.getDimension(R.dimen.shortcut_panel_search_padding_right), (int) ResourceProvider.getDimension(R.dimen.shortcut_panel_search_padding_bottom));
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The root fills the panel's width and wraps its height.
        setContentView(rootView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public final void onThemeChanged() {
		ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
		Utilities.setVerticalScrollbarThumb(gridView, provider.getDrawable("scrollbar_thumb.9.png"));
        Utilities.setAbsListViewEdgeGlow(gridView, provider.getDrawable("overscroll_edge.png"), provider.getDrawable("overscroll_glow.png"));
        gridView.setSelector(provider.getDrawable("shortcut_panel_item_bg_selector.xml"));
        rootView.findViewById(R.id.shortcut_panel_frame_line).setBackgroundColor(ResourceProvider.getColor("shortcut_panel_divider_line_color"));
        titleView.setTextColor(ResourceProvider.getColor("shortcut_panel_title_color"));
        rootView.setBackgroundDrawable(provider.getDrawable("shortcut_panel_bg.fixed.9.png"));
        int padding = (int) ResourceProvider.getDimension(R.dimen.shortcut_panel_padding_horizontal);
        rootView.setPadding(padding, rootView.getPaddingTop(), padding, 
        		rootView.getPaddingBottom());
        // Reapplies the column count and a new adapter, so the grid asks for its cells again after
        // restyling.
        detachFromLayer();
	}
	
	public final void setAnchor(Point point) {
		anchor = point;
	}

	public final void setListener(ShortcutListener listener) {
		itemListener = listener;
	}

	public final int addItem(ShortcutItem item) {
		items.add(item);
		// The returned index is the position that onItemClick reports for this item.
		return items.size() - 1;
	}

	public final void initialize() {
		// Clears the item list that the current adapter also holds.
		items.clear();
	}

	public final void detachFromLayer() {
		boolean internationalVersion = SettingModel.isInternationalVersion();
		// The international version uses four columns unless the orientation is 2 (landscape)
		int columns = Utilities.getOrientation() != 2 && internationalVersion ? 4 : 5;
		gridView.setNumColumns(columns);
		ShortcutAdapter shortcutAdapter = new ShortcutAdapter(getContext());
		// The adapter holds the items list itself, so addItem and initialize change what it shows.
		shortcutAdapter.setItems(items);
		gridView.setAdapter(shortcutAdapter);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The panel closes before the listener runs.
		setOptionSelected(false);
		if (itemListener != null) {
			ShortcutListener listener = itemListener;
			ShortcutItem shortcutItem = (ShortcutItem) items.get(position);
			shortcutItem.getClickCount();
			listener.onItemSelected(position);
		}
	}
	
	public final void measureAndLayout() {
		// Measures with the cached screen size as an upper bound, then lays out at the origin, so
		// the panel has a measured size.
		measure(MeasureSpec.makeMeasureSpec(Utilities.cachedWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(Utilities.cachedHeight, MeasureSpec.AT_MOST));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());	
	}

	@Override
	public final void resizeToScreenWidth() {
		int anchorY;
		if (anchor != null)
			anchorY = anchor.y;
		else
			anchorY = 0;
		AnimationSet animationset = new AnimationSet(false);
		// Type 1 is Animation.RELATIVE_TO_SELF: the panel slides from one full height above its
		// place down into it over 400 ms.
		TranslateAnimation translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
		translateanimation.setDuration(400L);
		translateanimation.setInterpolator(showInterpolator);
		animationset.addAnimation(translateanimation);
		// fillAfter keeps the end position once the animation stops.
		animationset.setFillAfter(true);
		animationset.setAnimationListener(this);
		setShowAnimation(animationset);
		AnimationSet animationset1 = new AnimationSet(false);
		// The hide animation reverses the slide, moving the panel up by one full height over 250
		// ms.
		TranslateAnimation translateanimation1 = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
		translateanimation1.setDuration(250L);
		translateanimation1.setInterpolator(new DecelerateInterpolator());
		animationset1.addAnimation(translateanimation1);
		animationset1.setFillAfter(true);
		animationset1.setAnimationListener(this);
		setHideAnimation(animationset1);
		// Without an anchor the panel sits at the top, at y = 0.
		setPosition(0, anchorY);
	}

	@Override
	public final void notify(AppEvent appevent) {
		// A hide event deselects the panel only when its option is enabled; a theme event restyles
		// it.
		if (appevent.type == EventDispatcher.HIDE_PANEL) {
			if (isOptionEnabled())
				setOptionSelected(false);
		} else if (appevent.type == EventDispatcher.THEME_CHANGED)
			onThemeChanged();
	}

}
