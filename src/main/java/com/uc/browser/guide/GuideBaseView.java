/*
 * Base window for guide overlays: stores the callback, cast to GuideListener, for subclasses, then
 * freezes the window, marks it drawn and disables window animation.
 */
package com.uc.browser.guide;

import android.content.Context;

import com.uc.framework.BaseWindow;
import com.uc.framework.LayerMode;
import com.uc.framework.WindowCallback;

public class GuideBaseView extends BaseWindow {

	protected GuideListener host;

	public GuideBaseView(Context context, WindowCallback cb) {
		super(context, cb, LayerMode.ONLY_USE_BASE_LAYER);
		host = (GuideListener)cb;
		
		freezeWindow();
		markWindowDrawn();
		disableWindowAnimating();
	}

}
