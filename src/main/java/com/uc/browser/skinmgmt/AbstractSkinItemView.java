/*
 * Base tile for skin entries. The constructor clears its state, runs resetFields, buildViews and
 * bindData in that order, then sizes itself from width and height. Subclasses create views in
 * buildViews and fill them in bindData, and refresh runs bindData again. Within this class, the
 * ready, pending and done flags turn on only through their setters and off only through
 * resetFields.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;

public abstract class AbstractSkinItemView extends RelativeLayout {
	protected String title;
	protected Object data;
	protected int type;
	protected int height;
	protected int width;
	protected boolean ready;
	protected boolean selected;
	protected boolean pending;
	protected boolean done;
	
	protected String subtitle;
	protected String summary;
	protected String url;
	protected String path;
	protected String hint;
	
	protected ImageView imageView;
	protected ImageView badgeView;
	protected ImageView selectedView;
	protected TextView titleView;
	
	public AbstractSkinItemView(Context context, int type, Object data) {
		super(context);
		title = null;
		this.data = null;
		ready = false;
		selected = false;
		pending = false;
		done = false;
			
		subtitle = null;
		summary = null;
		url = null;
		path = null;
		hint = null;
		
		imageView = null;
		badgeView = null;
		selectedView = null;
		titleView = null;

		this.type = type;
		this.data = data;
		setGravity(Gravity.CENTER);
		// These hooks run inside this constructor, before a subclass's field initializers and
		// constructor body, so they must not rely on subclass fields being set.
		resetFields();
		buildViews();
		bindData();
		setClickable(true);
		setLongClickable(true);
		// width and height start at 0 and nothing here sets them, so a hook must set them or the
		// tile is laid out 0 by 0.
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}
	
	protected abstract void buildViews();
	
	protected abstract void bindData();
	
	protected void resetFields() {
		title = null;
		ready = false;
		selected = false;
		pending = false;
		done = false;
		
		subtitle = null;
		summary = null;
		url = null;
		path = null;
		hint = null;
	}
	
	public final void refresh() {
		// resetFields is not called first, so flags and text fields keep their current values.
		bindData();
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// This local done hides the field. The method returns super's result and sets the pressed
		// state by hand for down, up and cancel.
		boolean done = super.onTouchEvent(event);
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				setPressed(false);
				break;
		}
		return done;
	}

	public final int getType() {
		return type;
	}

	public final Object getData() {
		return data;
	}

	/**
	 * imageView must already exist from buildViews. A null icon is ignored, and a non-null one
	 * goes through the theme's transformDrawable before display.
	 */
	protected final void applyIcon(Drawable icon) {
		if(icon != null) {
			ThemeManager.getInstance().getResourceProvider().transformDrawable(icon);
			imageView.setImageDrawable(icon);
		}
	}
	
	protected final void applyBackground(Drawable bg) {
		if(bg != null) {
			imageView.setBackgroundDrawable(bg);
		}
	}

	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
		if(this.selected) {
			selectedView.setVisibility(View.VISIBLE);
		} else {
			selectedView.setVisibility(View.GONE);
		}
	}

	public final boolean isPending() {
		return pending;
	}

	protected final void setPending() {
		pending = true;
	}

	public final boolean isReady() {
		return ready;
	}

	protected final void setReady() {
		ready = true;
	}

	public abstract void setTitle(String title);
	
	public final boolean isDone() {
		return done;
	}

	protected final void setDone() {
		done = true;
	}
}
