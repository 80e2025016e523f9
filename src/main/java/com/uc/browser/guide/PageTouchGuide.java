/*
 * Shows a full-screen masked overlay split into two image rows with a 1-pixel dashed line between
 * them. The rows and the divider are stacked in a vertical LinearLayout that is added to the base
 * layer, and the mask colour is applied as the window background.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 页面上下触摸操作指引
 */
public final class PageTouchGuide extends GuideBaseView {

	private Context hostContext;

	public PageTouchGuide(Context c, WindowCallback wc) {
		super(c, wc);
		hostContext = c;
		LinearLayout container = new LinearLayout(hostContext);
		container.setOrientation(LinearLayout.VERTICAL);
		
		ResourceProvider reso = ThemeManager.getInstance().getResourceProvider();
		
		ImageView bic = new ImageView(getContext());
		// CENTER draws each image at its own size in the middle of its row, without scaling.
		bic.setScaleType(ImageView.ScaleType.CENTER);
		bic.setImageDrawable(reso.getDrawable("page_touch_up_down_bottom.png"));
		ImageView tic = new ImageView(getContext());
		tic.setScaleType(ImageView.ScaleType.CENTER);
		tic.setImageDrawable(reso.getDrawable("page_touch_up_down_top.png"));
		
		// Add order sets the vertical order: the image bic on top, then the divider, then tic
		// below.
		container.addView(bic, rowParams());
		PageTouchDashedLineView dividerView = new PageTouchDashedLineView(this, hostContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        param.gravity = Gravity.CENTER;
		container.addView(dividerView, param);
		container.addView(tic, rowParams());		
		getBaseLayer().addView(container,createBaseLayerParams());
		
        setBackgroundColor(ThemeManager.getInstance()
                .getResourceProvider().getColor("mask_bg_color"));
	}

	/**
	 * Both image rows use weight 1, so they share equally the height left after the 1-pixel
	 * divider; an 801-pixel container gives each row 400 pixels.
	 */
	private static LinearLayout.LayoutParams rowParams() {
		LinearLayout.LayoutParams _llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		_llp.weight = 1f;
		_llp.gravity = Gravity.CENTER;
		return _llp;
	}
}
