/*
 * A list row that shows a synced tab's name, url and icon at a fixed height. The caller sets the
 * texts, the icon and four colors. At each draw the row picks the normal or selected colors by its
 * state, and it keeps the SyncedTab it shows so getTab can return it.
 */
package com.uc.browser.cloudsync;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.customview.container.ViewContainer;
import com.uc.customview.container.ViewGroupHolder;
import com.uc.customview.iconbar.SimpleTextView;

final class SyncedTabRowView extends ViewContainer {
	private SyncedTab tab = null;
	private SimpleTextView nameView;
	private SimpleTextView urlView;
	private SimpleTextView iconView;
	private Drawable icon;
	/**
	 * Height used by onMeasure; stays 0 until setFixedHeight is called.
	 */
	private int fixedHeight;
	/**
	 * All four colors are 0 until their setters are called.
	 */
	private int nameColor;
	private int selectedNameColor;
	private int urlColor;
	private int selectedUrlColor;

	public SyncedTabRowView(ViewGroupHolder parent) {
		super(parent);
		enableFadeBackground();
		this.nameView = ((SimpleTextView) findViewById(R.id.cloudsync_tab_device_web_name));
		this.iconView = ((SimpleTextView) findViewById(R.id.cloudsync_tab_web_icon));
		this.urlView = ((SimpleTextView) findViewById(R.id.cloudsync_tab_device_web_url));
	}

	public final void setName(String name) {
		this.nameView.setText(name);
	}

	public final void setUrl(String url) {
		this.urlView.setText(url);
	}

	public final void setNameColor(int color) {
		this.nameColor = color;
	}

	public final void setSelectedNameColor(int color) {
		this.selectedNameColor = color;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (getState() == 1) {
			this.nameView.setTextColor(this.selectedNameColor);
			this.urlView.setTextColor(this.selectedUrlColor);
		} else {
			this.nameView.setTextColor(this.nameColor);
			this.urlView.setTextColor(this.urlColor);
		}
		super.onDraw(canvas);
	}

	public final void setIcon(Drawable drawable) {
		// The drawable is kept in icon and shown as the icon view's background.
		this.icon = drawable;
		this.iconView.setBackgroundDrawable(this.icon);
	}

	public final void setFixedHeight(int height) {
		this.fixedHeight = height;
	}

	@Override
	public final boolean onMeasure(int widthSpec, int heightSpec) {
		// height is always exactly the fixed height
		return super.onMeasure(widthSpec,
				this.fixedHeight + 1073741824);
	}

	public final void setTab(SyncedTab cloudSyncTab) {
		this.tab = cloudSyncTab;
	}

	public final SyncedTab getTab() {
		return this.tab;
	}

	public final void setSelectedUrlColor(int color) {
		this.selectedUrlColor = color;
	}

	public final void setUrlColor(int color) {
		this.urlColor = color;
	}
}
