/*
 * Builds a dialog for an addon update: a title bar with the addon icon drawn over a mask image and
 * a fixed title, above a scrollable change-log text. Everything sits in one vertical layout that
 * is handed to the dialog wrapper. The constructor lays out all views first and only then fills
 * the icon and change log from the update info, so a null info still gives a complete dialog with
 * no icon and no text. Two button labels are set last. Sizes, colours, drawables and strings all
 * come from the theme's resource provider.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.addon.mgr.AddonUpdateInfo;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;

/**
 * Dialog showing an addon's icon and change log.
 */
public final class AddonUpdateDialog extends BaseDialog {
	
	/**
	 * Sized to the list icon dimension and centred in its relative layout; its image is set only
	 * when update info is given.
	 */
	ImageView iconView = null;
	TextView titleView = null;
	/**
	 * Stays empty when no update info is passed to the constructor.
	 */
	TextView changeLogView = null;
	/**
	 * Root vertical layout with the title bar on top and the weighted scroll view below; the
	 * wrapper receives it as one view.
	 */
	private LinearLayout contentLayout;

	public AddonUpdateDialog(Context context, AddonUpdateInfo info) {
		super(context);
		// Used for drawables looked up by file name; dimensions, colours and strings are read
		// through static calls instead.
		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();
        contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams  contentParams = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentParams);
        
        LinearLayout titleBarLayout = new LinearLayout(context);
        // The title bar height is fixed by a dimension rather than wrapping its content, so the
        // icon margins below must fit inside it.
        LinearLayout.LayoutParams titlebarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titlebar_height));
        titleBarLayout.setLayoutParams(titlebarParams);
        titleBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleBarLayout.setBackgroundDrawable(res.getDrawable("dialog_title_background.9.png"));  
        
        RelativeLayout iconLayout = new RelativeLayout (context);
        iconView = new ImageView(context);
        int iconSize = (int) ResourceProvider.getDimension(R.dimen.addon_mgr_list_icon_size);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconParams);
        
        ImageView iconMaskView = new ImageView(context);
        // Reuses iconSize for the mask's own dimension; the icon's params already hold the earlier
        // value, so overwriting it does not resize the icon.
        iconSize = (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_icon_mask_size);
        RelativeLayout.LayoutParams iconMaskParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconMaskView.setBackgroundDrawable(res.getDrawable("addon_mgr_listitem_icon_bg.png"));
        iconMaskView.setLayoutParams(iconMaskParams); 
        
        // The mask is added before the icon because a RelativeLayout draws later children on top,
        // so the icon appears over the mask.
        iconLayout.addView(iconMaskView);
        iconLayout.addView(iconView);
        
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left, top, right and bottom margins each come from their own dimension and space the
        // icon group inside the fixed-height bar.
        iconLayoutParams.setMargins((int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_left), (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_top), (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_right), (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_bottom));
        titleBarLayout.addView(iconLayout, iconLayoutParams);
        titleView = new TextView(context);
        titleView.setTextColor(ResourceProvider.getColor("addon_detail_title_color"));
        // The unit is raw pixels, so the dimension value is applied without further scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titlename_text_size));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText(ResourceProvider.getString(1685));
        // Filling the bar's height lets CENTER_VERTICAL gravity line the text up with the middle
        // of the icon.
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
        titleViewParams.gravity = Gravity.CENTER;
        titleBarLayout.addView(titleView, titleViewParams);

        contentLayout.addView(titleBarLayout);
        
        //body
        ScrollView detailScrollView = new ScrollView(context);
        // Lets the inner layout stretch to the viewport height when the change log is shorter than
        // the visible area.
        detailScrollView.setFillViewport(true);
        
        LinearLayout detailLayout = new LinearLayout(context);
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        int margin = (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_detail_margin);
        detailLayoutParams.setMargins(margin, (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_left), margin, (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_left));
        
        detailScrollView.addView(detailLayout);
        
        // Themed scrollbar thumb and overscroll edge and glow drawables are applied through the
        // Utilities helpers.
        Utilities.setVerticalScrollbarThumb(detailScrollView, res.getDrawable("scrollbar_thumb.9.png"));        
        Utilities.setScrollViewEdgeGlow(detailScrollView, res.getDrawable ("overscroll_edge.png"), res.getDrawable ("overscroll_glow.png"));

        // A height of 0 with weight 1 gives the scroll view the vertical space left after the
        // title bar, instead of its content's own height.
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        scrollViewParams.setMargins(margin, (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_left), margin, (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_left));
        scrollViewParams.weight = 1;
        contentLayout.addView(detailScrollView, scrollViewParams);        
        
        // CHANGELOG
        LinearLayout.LayoutParams llParam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam3.setMargins(0, (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_left), 0, 0);
        changeLogView = new TextView(context);
        changeLogView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceProvider.getDimension(R.dimen.dialog_item_text_size));
        changeLogView.setTextColor(ResourceProvider.getColor("dialog_text_color"));
        llParam3.setMargins(0, (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_titleicon_margin_left), 0, 0);
        // The change-log text is the only child of the scrolling layout.
        detailLayout.addView(changeLogView, llParam3);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Opens a centred, full-width row on the wrapper just before contentLayout is added to it.
		getWrapper().addRowWithParams(Gravity.CENTER, params);
        getWrapper().addView(contentLayout);
        //update
        if (info != null) {
        	// Building the drawable with the app resources gives it the display's density for
        	// scaling.
        	BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(),info.icon);
        	// Passes the drawable through the theme's transform before it is shown.
        	ThemeManager.getInstance().getResourceProvider().transformDrawable (drawable);
        	iconView.setImageDrawable(drawable); 
            changeLogView.setText(info.changeLog);
        } 
        //bottom
        setButtonLabels(ResourceProvider.getString(1686), ResourceProvider.getString(1687));
	}

}
