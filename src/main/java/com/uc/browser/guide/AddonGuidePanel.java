/*
 * Guide panel that shows an AddonGuideView over its base layer. A dispatched EVENT_TYPE_1 event
 * and a release on the view's button both reach hideLoading, which reports action id 111 to the
 * host. The subscription exists only while the panel is attached to a window.
 */
package com.uc.browser.guide;

import android.content.Context;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.WindowCallback;

public final class AddonGuidePanel extends GuideBaseView implements NotificationListener {
	private AddonGuideView addonView = null;
	
	private int guideId = 0;
	public AddonGuidePanel(Context context, WindowCallback callback) {
		super(context, callback);
		this.guideId = 111;
		setBackgroundColor(0x00000000);
		addonView = new AddonGuideView(this, getContext());
		getBaseLayer().addView(addonView, createBaseLayerParams());
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventDispatcher.getInstance();
		// Registered on attach and removed on detach, so notifications stop once the panel leaves
		// the window.
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_1);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_TYPE_1);
	}

	@Override
	public final void notify(AppEvent event) {
		if (event.type == EventDispatcher.EVENT_TYPE_1) hideLoading();
	}
	
	public final void hideLoading() {
		if (null != this.host) {
			host.onAction(guideId);
		}
	}
}
