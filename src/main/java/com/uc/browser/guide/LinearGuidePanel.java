/*
 * Guide panel built around a vertical LinearLayout that fills the base layer and has the mask
 * colour as its background. Chained setters change the mask colour, add or replace one icon and
 * centre the content; subclasses add further views through addContentView. While attached, the
 * panel answers EVENT_TYPE_1 by reporting the id given at construction to the host.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public class LinearGuidePanel extends GuideBaseView implements NotificationListener {
	private Context context;
	/**
	 * Receives every added view in order; the icon is appended the first time one is set.
	 */
	protected LinearLayout content = null;
	private View iconView;
	LinearLayout.LayoutParams contentParams = null;
	private int guideId = 0;
	public LinearGuidePanel(int id, Context context, WindowCallback callback) {
		super(context, callback);
		this.context = context;
		this.guideId = id;
		this.content = new LinearLayout(this.context);
		this.content.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getColor("mask_bg_color"));
		this.content.setOrientation(LinearLayout.VERTICAL);
		getBaseLayer().addView(content, createBaseLayerParams());
		
	}
	/**
	 * 设置遮罩层颜色
	 * @return  LinearGuidePanel
	 */
	public final LinearGuidePanel setMaskColor( int color ){
		content.setBackgroundColor(color);
		return this;
	}
	
	public final LinearGuidePanel setIcon(String iconname) {
		// A null or empty name leaves the panel unchanged; later calls reuse the same ImageView
		// and only swap its background.
		if( null==iconname || "".equals(iconname) ) return this;
		if( iconView == null ){
			iconView = new ImageView(context);
			addContentView(iconView, null);
		}
		ResourceProvider theme = ThemeManager.getInstance().getCurrentTheme();
		iconView.setBackgroundDrawable(theme.getDrawable(iconname));
		return this;
	}
	
	public final LinearGuidePanel setIconDrawable(Drawable iconDrawable) {
		if( null==iconDrawable ) return this;
		if( iconView == null ){
			iconView = new ImageView(context);
			addContentView(iconView, null);
		}
		iconView.setBackgroundDrawable(iconDrawable);
		return this;
	}
	
	protected final void addContentView(View iconView2, LinearLayout.LayoutParams layoutParams) {
		if(null!=iconView2){
			// Views added without params wrap their content; a null view is ignored.
			if(null==layoutParams) layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			content.addView(iconView2,layoutParams);
		}
	}
	
	/**
	 * 内容居中
	 * @return  LinearGuidePanel
	 */
	public final LinearGuidePanel hideLoading( ) {	
		// Centring applies to all children of content, both horizontally and vertically.
		this.content.setGravity(Gravity.CENTER);
		return this;
	}
	
	@Override
	public void notify(AppEvent event) {
		if (event.type == EventDispatcher.EVENT_TYPE_1) {
			if (null != host) {
				host.onAction(guideId);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		EventDispatcher.getInstance();
		// Registers before the superclass attach and unregisters before the superclass detach, so
		// notifications arrive only while the panel is attached.
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_1);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_TYPE_1);
		super.onDetachedFromWindow();
	}
}
