/*
 * Builds a full-screen masked overlay with a centred guide image and four two-line text blocks
 * placed above, below, left of and right of that image. The image sits in a FrameLayout with a
 * fixed id, and each text block's RelativeLayout rules refer to that id for their position. The
 * view registers for EVENT_TYPE_1 during construction. When such an event arrives, notify forwards
 * the id 112 to the host listener's onAction.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 视频播放全屏时候的操作指引
 */
public final class MediaControllerGuide extends GuideBaseView {

	private FrameLayout frameLayout = null;
	private ImageView guideImage;
	/**
	 * Id given to the frame holding the image; the four text blocks name it in their ABOVE, BELOW,
	 * LEFT_OF and RIGHT_OF rules, so the setId call and those rules must keep using the same
	 * value.
	 */
	private int containerId = 19149379;
	private RelativeLayout rootLayout = null;
	/**
	 * Set to 112 in the constructor and passed unchanged to host.onAction each time notify
	 * receives EVENT_TYPE_1.
	 */
	private int windowId = 0;

	public MediaControllerGuide(Context context, WindowCallback callback) {
		super(context, callback);
		windowId = 112;
		// Both mContext and resources must be assigned before any view is built, because
		// createTextBlock reads them; moving these lines later would throw a NullPointerException.
		mContext = context;
		resources = ThemeManager.getInstance().getResourceProvider();
		// Registers this window with the dispatcher for EVENT_TYPE_1, the only event type notify
		// acts on.
		EventDispatcher.getInstance().registerObserver(this,
				EventDispatcher.EVENT_TYPE_1);
		setBackgroundColor(ResourceProvider.getColor("mask_bg_color"));

		rootLayout = new RelativeLayout(mContext);		
		frameLayout = new FrameLayout(mContext);
		frameLayout.setId(containerId);
		guideImage = new ImageView(mContext);
		guideImage.setBackgroundDrawable(resources
				.getDrawable("media_controller_fresher_guide_intl.png"));
		frameLayout.addView(guideImage, new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		
		RelativeLayout.LayoutParams relativeLayoutFrameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);		
		// -1 equals RelativeLayout.TRUE, so this switches the centre-in-parent rule on; the same
		// value turns on the other centring rules below.
		relativeLayoutFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		rootLayout.addView(frameLayout, relativeLayoutFrameParams);
		
		// Each text block pairs an action string with a gesture string taken from consecutive
		// string ids; this first block goes above the image.
		LinearLayout linearLayout = createTextBlock(ThemeManager.getInstance().getResourceProvider()
				.getString(1294),
				ThemeManager.getInstance().getResourceProvider()
				.getString(1295));
		
		RelativeLayout.LayoutParams relativeLayoutTextParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutTextParams1.addRule(RelativeLayout.ABOVE, containerId);
		relativeLayoutTextParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		rootLayout.addView(linearLayout,relativeLayoutTextParams1);
		
		linearLayout = createTextBlock(ThemeManager.getInstance().getResourceProvider()
				.getString(1296),
				ThemeManager.getInstance().getResourceProvider()
				.getString(1297));
		
		RelativeLayout.LayoutParams relativeLayoutTextParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutTextParams2.addRule(RelativeLayout.BELOW, containerId);
		relativeLayoutTextParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		rootLayout.addView(linearLayout,relativeLayoutTextParams2);
		
		linearLayout = createTextBlock(ThemeManager.getInstance().getResourceProvider()
				.getString(1298),
				ThemeManager.getInstance().getResourceProvider()
				.getString(1299));
		
		RelativeLayout.LayoutParams relativeLayoutTextParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The left and right blocks are vertically centred so they line up with the middle of the
		// image.
		relativeLayoutTextParams3.addRule(RelativeLayout.LEFT_OF, containerId);
		relativeLayoutTextParams3.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rootLayout.addView(linearLayout,relativeLayoutTextParams3);
		
		linearLayout = createTextBlock(ThemeManager.getInstance().getResourceProvider()
				.getString(1300),
				ThemeManager.getInstance().getResourceProvider()
				.getString(1301));
		
		RelativeLayout.LayoutParams relativeLayoutTextParams4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutTextParams4.addRule(RelativeLayout.RIGHT_OF, containerId);
		relativeLayoutTextParams4.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rootLayout.addView(linearLayout,relativeLayoutTextParams4);

		// Only the root layout is attached to the window; the frame and all four text blocks hang
		// off it.
		getBaseLayer().addView(rootLayout, createBaseLayerParams());
	}

	private ResourceProvider resources;

	@Override
	public final void notify(AppEvent event) {
		// Events of other types are ignored, and nothing is sent when no listener was supplied.
		if (event.type == EventDispatcher.EVENT_TYPE_1) {
			if (host != null) {
				host.onAction(windowId);
			}
		}
	}
	
	/**
	 * Returns a vertical block with the action text over the gesture text, both white and
	 * horizontally centred, with text sizes in raw pixels read from dimension resources.
	 */
	private LinearLayout createTextBlock(String action,String guesture){
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearLayoutParams_next = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams_next.gravity = Gravity.CENTER_HORIZONTAL;
		
		TextView iconTextNext = new TextView(mContext);
		iconTextNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.media_controller_guide_action_textsize));
		iconTextNext.setText(action);
		iconTextNext.setTextColor(0xffffffff);
		linearLayout.addView(iconTextNext,linearLayoutParams_next);
		
		TextView iconTextGuesture = new TextView(mContext);
		iconTextGuesture.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.media_controller_guide_guesture_textsize));
		iconTextGuesture.setText(guesture);
		iconTextGuesture.setTextColor(0xffffffff);		
		linearLayoutParams_next.topMargin = (int)resources.getDimension(R.dimen.media_controller_guide_guesture_margin_top);
		linearLayout.addView(iconTextGuesture,linearLayoutParams_next);
		
		return linearLayout;
	}
}
