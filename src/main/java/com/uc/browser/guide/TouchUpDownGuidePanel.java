/*
 * Full-screen guide over the mask colour, with two centred rows split by a dashed line; each row
 * shows an image beside two lines of themed text. It subscribes to EVENT_TYPE_1 as soon as it is
 * constructed, and when that event arrives it reports action id 106 to the host. Both rows use
 * rowParams, so they share the height left over by the line.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class TouchUpDownGuidePanel extends GuideBaseView implements NotificationListener {
	/**
	 * Fetched once when the class loads, so both images come from the theme that was current then,
	 * while the texts query the theme current at construction.
	 */
	private static final ResourceProvider resources = ThemeManager.getInstance().getCurrentTheme();
	private Context context;

	private int guideId = 0;
	@SuppressWarnings("deprecation")
	public TouchUpDownGuidePanel(Context context, WindowCallback callback) {
		super(context, callback);
		this.guideId = 106;
		this.context = context;
		EventDispatcher.getInstance();
		// Subscribing happens here rather than on attach, so events can reach notify before the
		// panel is shown.
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_1);
		LinearLayout mainContainer = new LinearLayout(this.context);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		
		// Upper row: the image, then a column of two text lines, padded from the image by
		// image_text_space.
		LinearLayout upContainer = new LinearLayout(this.context);
		upContainer.setOrientation(LinearLayout.HORIZONTAL);
		ImageView upImg = new ImageView(getContext());
		upImg.setImageDrawable(resources.getDrawable("intl_page_touch_up_down.png"));				
		LinearLayout tvContainer = new LinearLayout(this.context);
		tvContainer.setOrientation(LinearLayout.VERTICAL);
		TextView upText = new TextView(this.context);
		upText.setText(ThemeManager.getInstance().getCurrentTheme().getString(1187));
		// COMPLEX_UNIT_PX applies the dimension as pixels, with no further scaling.
		upText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceProvider.getDimension(R.dimen.page_up_down_text_size));
		upText.setTextColor(ResourceProvider.getColor("page_up_down_text_color"));
		TextView upTextAdd = new TextView(this.context);
		upTextAdd.setText(ThemeManager.getInstance().getCurrentTheme().getString(1188));
		upTextAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceProvider.getDimension(R.dimen.page_up_down_text_size));
		upTextAdd.setTextColor(ResourceProvider.getColor("page_up_down_text_color"));
		tvContainer.setPadding((int) ResourceProvider.getDimension(R.dimen.image_text_space), 0, 0, 0);
		tvContainer.addView(upText);
		tvContainer.addView(upTextAdd);
		upContainer.addView(upImg);
		upContainer.addView(tvContainer);
		upContainer.setGravity(Gravity.CENTER);
		
		// The lower row is built the same way with the next two strings, and it reuses the same
		// image resource as the upper row.
		LinearLayout lineContainer = new LinearLayout(this.context);
		lineContainer.setOrientation(LinearLayout.HORIZONTAL);
		ImageView downImg = new ImageView(getContext());
		downImg.setImageDrawable(resources.getDrawable("intl_page_touch_up_down.png"));				
		LinearLayout downTextContainer = new LinearLayout(this.context);
		downTextContainer.setOrientation(LinearLayout.VERTICAL);
		TextView downText = new TextView(this.context);
		downText.setText(ThemeManager.getInstance().getCurrentTheme().getString(1189));
		downText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceProvider.getDimension(R.dimen.page_up_down_text_size));
		downText.setTextColor(ResourceProvider.getColor("page_up_down_text_color"));
		TextView downTextAdd = new TextView(this.context);
		downTextAdd.setText(ThemeManager.getInstance().getCurrentTheme().getString(1190));
		downTextAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceProvider.getDimension(R.dimen.page_up_down_text_size));
		downTextAdd.setTextColor(ResourceProvider.getColor("page_up_down_text_color"));
		downTextContainer.setPadding((int) ResourceProvider.getDimension(R.dimen.image_text_space), 0, 0, 0);
		downTextContainer.addView(downText);
		downTextContainer.addView(downTextAdd);
		lineContainer.addView(downImg);
		lineContainer.addView(downTextContainer);
		lineContainer.setGravity(Gravity.CENTER);
		
		mainContainer.addView(upContainer, rowParams());
	    
	    DashedLineView lineView = new DashedLineView(this, this.context);
	    // The separator spans the full width and is 1 pixel tall.
	    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
	    lineParams.gravity = Gravity.CENTER;
	    mainContainer.addView(lineView,lineParams);
	    mainContainer.addView(lineContainer, rowParams());
	    getBaseLayer().addView(mainContainer, createBaseLayerParams());
	    // The mask colour is set on the panel itself, behind the main container.
	    setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getColor("mask_bg_color"));
	}
	
	/**
	 * Returns a new instance on each call, matching the parent in both directions with weight 1
	 * and centred gravity; with two such rows and the 1-pixel line, an 801-pixel container gives
	 * each row 400.
	 */
	private static LinearLayout.LayoutParams rowParams( ) {	
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentParams.weight = 1;
		contentParams.gravity = Gravity.CENTER;
		return contentParams;
	}
	
	@Override
	public void notify(AppEvent event) {
		// Only EVENT_TYPE_1 is acted on, and only when a host is set.
		if (event.type == EventDispatcher.EVENT_TYPE_1) {
			if (null != host) {
				host.onAction(guideId);
			}
		}
	}
}
